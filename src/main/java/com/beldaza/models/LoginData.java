/*
 * Holds the user id, session id, nickname and extra key/value pairs of a login and turns them into
 * a JSON string. setEx keeps the caller's map itself, so later changes to that map show up in
 * toJSON.
 */
package com.beldaza.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 登录数据
 */
public class LoginData {
    private String userId;
    private String sessionId;
    private String nickName;
    private HashMap<String, String> ex = new HashMap<>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public HashMap<String, String> getEx() {
        return ex;
    }

    public void setEx(HashMap<String, String> ex) {
        this.ex = ex;
    }

    /**
     * Keys are capitalised, e.g. {"UserId":"u1","SessionId":"s1","NickName":"n","Ex":{}}; a null
     * field is left out, because JSONObject.put drops null values.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", userId);
            json.put("SessionId", sessionId);
            json.put("NickName", nickName);
            json.put("Ex", new JSONObject(ex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
