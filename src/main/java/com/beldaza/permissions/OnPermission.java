package com.beldaza.permissions;

import java.util.List;

/**
 * 权限申请结果
 */
public interface OnPermission {
    /**
     * 有权限被授予
     *
     * @param granted 已授予的权限
     * @param all     是否全部授予
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * 权限全部被拒绝
     *
     * @param denied 被拒绝的权限
     * @param quick  是否被永久拒绝（系统不会再询问）
     */
    void noPermission(List<String> denied, boolean quick);
}
