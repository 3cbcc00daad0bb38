/*
 * Carries a player's role as both an int and a string id, with name, level, server number and
 * extras, and uses toString to produce its JSON form. Because toString is overridden, logging or
 * concatenating a PlayerData yields that JSON. setEx stores the caller's map itself.
 */
package com.beldaza.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 角色数据
 */
public class PlayerData {
    /**
     * Kept alongside roleIdStr; the two are written to the JSON independently.
     */
    private int roleId;
    private String roleIdStr;
    private String roleName;
    private int level;
    private String serverNo;
    private HashMap<String, String> ex = new HashMap<>();

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleIdStr() {
        return roleIdStr;
    }

    public void setRoleIdStr(String roleIdStr) {
        this.roleIdStr = roleIdStr;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getServerNo() {
        return serverNo;
    }

    public void setServerNo(String serverNo) {
        this.serverNo = serverNo;
    }

    public HashMap<String, String> getEx() {
        return ex;
    }

    public void setEx(HashMap<String, String> ex) {
        this.ex = ex;
    }

    @Override
    public String toString() {
        // RoleId and Level are always written, as 0 if never set; RoleIdStr, RoleName and ServerNo
        // are omitted while null.
        JSONObject json = new JSONObject();
        try {
            json.put("RoleId", roleId);
            json.put("RoleIdStr", roleIdStr);
            json.put("RoleName", roleName);
            json.put("Level", level);
            json.put("ServerNo", serverNo);
            json.put("Ex", new JSONObject(ex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
