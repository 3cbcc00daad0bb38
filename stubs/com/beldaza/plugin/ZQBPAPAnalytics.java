/*
 * Every method only logs its name and arguments under TAG.
 */
package com.beldaza.plugin;

import android.util.Log;

/**
 * 替身：外部PAP 上报服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBPAPAnalytics {
    private static final String TAG = "ZQBPAPAnalytics";

    private static final ZQBPAPAnalytics instance = new ZQBPAPAnalytics();

    public static ZQBPAPAnalytics getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void register(String method, boolean success) {
        Log.d(TAG, "register：" + method + ", " + success);
    }

    public void setPayment(String type, String productName, String productId, int count, String channel, String currency, boolean success, int amount) {
        Log.d(TAG, "setPayment：" + type + ", " + productName + ", " + productId + ", " + count + ", " + channel + ", " + currency + ", " + success + ", " + amount);
    }
}
