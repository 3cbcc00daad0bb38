/*
 * Every method only logs its name and arguments under TAG; no data leaves the process.
 */
package com.beldaza.plugin;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * 替身：外部创量广告监测服务的接入插件。真实的服务无法在这里获得，本类只记录收到的调用。
 */
public class ZQBChuangLiangAnalytics {
    private static final String TAG = "ZQBChuangLiangAnalytics";

    private static final ZQBChuangLiangAnalytics instance = new ZQBChuangLiangAnalytics();

    public static ZQBChuangLiangAnalytics getInstance() {
        return instance;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void login(String accountId, String method, boolean success) {
        Log.d(TAG, "login：" + accountId + ", " + method + ", " + success);
    }

    public void levelUp(int level) {
        Log.d(TAG, "levelUp：" + level);
    }

    public void createRole(String roleId) {
        Log.d(TAG, "createRole：" + roleId);
    }

    public void setPurchase(String accountId, float amount, boolean success) {
        Log.d(TAG, "setPurchase：" + accountId + ", " + amount + ", " + success);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume：" + activity);
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause：" + activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult：" + requestCode + ", " + Arrays.toString(permissions) + ", " + Arrays.toString(grantResults));
    }
}
