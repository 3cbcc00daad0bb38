/*
 * Init only writes a debug log.
 */
package com.beldaza.plugin;

import android.util.Log;

/**
 * 替身：外部客服反馈服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBFeedback {
    private static final String TAG = "ZQBFeedback";

    private static final ZQBFeedback instance = new ZQBFeedback();

    public static ZQBFeedback getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }
}
