/*
 * getInstance always returns one eagerly built instance, and no call keeps state.
 */
package com.beldaza.plugin;

import android.content.Intent;
import android.util.Log;

/**
 * 替身：外部分享服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBShare {
    private static final String TAG = "ZQBShare";

    private static final ZQBShare instance = new ZQBShare();

    public static ZQBShare getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult：" + requestCode + ", " + resultCode + ", " + data);
    }
}
