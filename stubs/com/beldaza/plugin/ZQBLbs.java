/*
 * Init only writes a debug log.
 */
package com.beldaza.plugin;

import android.util.Log;

/**
 * 替身：外部定位服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBLbs {
    private static final String TAG = "ZQBLbs";

    private static final ZQBLbs instance = new ZQBLbs();

    public static ZQBLbs getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }
}
