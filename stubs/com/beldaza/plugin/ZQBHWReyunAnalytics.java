/*
 * Every method only logs its name and arguments under TAG, joined with commas, and sends nothing.
 */
package com.beldaza.plugin;

import android.util.Log;

/**
 * 替身：外部海外热云统计服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBHWReyunAnalytics {
    private static final String TAG = "ZQBHWReyunAnalytics";

    private static final ZQBHWReyunAnalytics instance = new ZQBHWReyunAnalytics();

    public static ZQBHWReyunAnalytics getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void login(String accountId, int level, String serverNo, String platformId, String gender, String roleName) {
        Log.d(TAG, "login：" + accountId + ", " + level + ", " + serverNo + ", " + platformId + ", " + gender + ", " + roleName);
    }

    public void register(String accountId, String registerType, String platformId, String gender, String serverNo, String roleName) {
        Log.d(TAG, "register：" + accountId + ", " + registerType + ", " + platformId + ", " + gender + ", " + serverNo + ", " + roleName);
    }

    public void setPaymentStart(String orderId, String payType, String currency, float amount, float gameMoney, String productName, int count, String productId, String userId, String roleName) {
        Log.d(TAG, "setPaymentStart：" + orderId + ", " + payType + ", " + currency + ", " + amount + ", " + gameMoney + ", " + productName + ", " + count + ", " + productId + ", " + userId + ", " + roleName);
    }

    public void setPayment(String orderId, String payType, String currency, float amount, float gameMoney, String productName, int count, int level, String productId, String userId, String roleName) {
        Log.d(TAG, "setPayment：" + orderId + ", " + payType + ", " + currency + ", " + amount + ", " + gameMoney + ", " + productName + ", " + count + ", " + level + ", " + productId + ", " + userId + ", " + roleName);
    }

    public void exitSdk() {
        Log.d(TAG, "exitSdk");
    }
}
