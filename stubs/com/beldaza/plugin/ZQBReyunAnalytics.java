/*
 * A single instance is built when the class loads and getInstance always returns it; no method
 * keeps state, so init need not come first.
 */
package com.beldaza.plugin;

import android.util.Log;

/**
 * 替身：外部热云统计服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBReyunAnalytics {
    private static final String TAG = "ZQBReyunAnalytics";

    private static final ZQBReyunAnalytics instance = new ZQBReyunAnalytics();

    public static ZQBReyunAnalytics getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void login(String accountId, int level, String serverNo, String gender, String roleName) {
        Log.d(TAG, "login：" + accountId + ", " + level + ", " + serverNo + ", " + gender + ", " + roleName);
    }

    public void register(String accountId, String registerType, String gender, String serverNo, String roleName) {
        Log.d(TAG, "register：" + accountId + ", " + registerType + ", " + gender + ", " + serverNo + ", " + roleName);
    }

    public void setPaymentStart(String orderId, String payType, String currency, float amount, float gameMoney, String productName, int count) {
        Log.d(TAG, "setPaymentStart：" + orderId + ", " + payType + ", " + currency + ", " + amount + ", " + gameMoney + ", " + productName + ", " + count);
    }

    public void setPayment(String orderId, String payType, String currency, float amount, float gameMoney, String productName, int count, int level) {
        Log.d(TAG, "setPayment：" + orderId + ", " + payType + ", " + currency + ", " + amount + ", " + gameMoney + ", " + productName + ", " + count + ", " + level);
    }

    public void exitSdk() {
        Log.d(TAG, "exitSdk");
    }
}
