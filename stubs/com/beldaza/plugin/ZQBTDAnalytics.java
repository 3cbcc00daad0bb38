/*
 * One instance is built when the class loads; no method keeps state, so onResume and onPause need
 * no pairing and onChargeSuccess needs no prior onChargeRequest.
 */
package com.beldaza.plugin;

import android.app.Activity;
import android.util.Log;

/**
 * 替身：外部TD 统计服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBTDAnalytics {
    private static final String TAG = "ZQBTDAnalytics";

    private static final ZQBTDAnalytics instance = new ZQBTDAnalytics();

    public static ZQBTDAnalytics getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void account(String accountId, int level, String serverNo, String roleName) {
        Log.d(TAG, "account：" + accountId + ", " + level + ", " + serverNo + ", " + roleName);
    }

    public void onChargeRequest(String orderId, String productName, String currency, double price, double gameMoney, String channel) {
        Log.d(TAG, "onChargeRequest：" + orderId + ", " + productName + ", " + currency + ", " + price + ", " + gameMoney + ", " + channel);
    }

    public void onChargeSuccess(String orderId) {
        Log.d(TAG, "onChargeSuccess：" + orderId);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume：" + activity);
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause：" + activity);
    }
}
