/*
 * Every method only logs its name and arguments under TAG and sends nothing.
 */
package com.beldaza.plugin;

import android.app.Activity;
import android.util.Log;

/**
 * 替身：外部GDT 上报服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBGDTAnalytics {
    private static final String TAG = "ZQBGDTAnalytics";

    private static final ZQBGDTAnalytics instance = new ZQBGDTAnalytics();

    public static ZQBGDTAnalytics getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void register(String accountId) {
        Log.d(TAG, "register：" + accountId);
    }

    public void setPaymentStart(String orderId, float amount, String productName) {
        Log.d(TAG, "setPaymentStart：" + orderId + ", " + amount + ", " + productName);
    }

    public void setPayment(String orderId, float amount, String productName) {
        Log.d(TAG, "setPayment：" + orderId + ", " + amount + ", " + productName);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume：" + activity);
    }
}
