/*
 * One eagerly built instance; queryUpdate keeps no state.
 */
package com.beldaza.plugin;

import android.util.Log;

/**
 * 替身：外部更新服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBUpdate {
    private static final String TAG = "ZQBUpdate";

    private static final ZQBUpdate instance = new ZQBUpdate();

    public static ZQBUpdate getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void queryUpdate() {
        Log.d(TAG, "queryUpdate");
    }
}
