/*
 * Each method only logs its call under TAG.
 */
package com.beldaza.plugin;

import android.app.Activity;
import android.util.Log;

/**
 * 替身：外部统计分析服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBAnalytics {
    private static final String TAG = "ZQBAnalytics";

    private static final ZQBAnalytics instance = new ZQBAnalytics();

    public static ZQBAnalytics getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume：" + activity);
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause：" + activity);
    }
}
