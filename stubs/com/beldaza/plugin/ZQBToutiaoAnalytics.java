/*
 * getInstance always returns one eagerly built instance, and no method keeps state, so init, login
 * and exitSdk may come in any order.
 */
package com.beldaza.plugin;

import android.app.Activity;
import android.util.Log;

/**
 * 替身：外部头条上报服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBToutiaoAnalytics {
    private static final String TAG = "ZQBToutiaoAnalytics";

    private static final ZQBToutiaoAnalytics instance = new ZQBToutiaoAnalytics();

    public static ZQBToutiaoAnalytics getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void login(String accountId, String method, boolean success) {
        Log.d(TAG, "login：" + accountId + ", " + method + ", " + success);
    }

    public void register(String method, boolean success) {
        Log.d(TAG, "register：" + method + ", " + success);
    }

    public void setPurchase(String type, String productName, String productId, int count, String channel, String currency, boolean success, int amount) {
        Log.d(TAG, "setPurchase：" + type + ", " + productName + ", " + productId + ", " + count + ", " + channel + ", " + currency + ", " + success + ", " + amount);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume：" + activity);
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause：" + activity);
    }

    public void exitSdk() {
        Log.d(TAG, "exitSdk");
    }
}
