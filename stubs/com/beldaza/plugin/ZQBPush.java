/*
 * Init only writes a debug log.
 */
package com.beldaza.plugin;

import android.util.Log;

/**
 * 替身：外部推送服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBPush {
    private static final String TAG = "ZQBPush";

    private static final ZQBPush instance = new ZQBPush();

    public static ZQBPush getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }
}
