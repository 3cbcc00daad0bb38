/*
 * Receives the game Activity's lifecycle from StartBaseActivity, which calls onActivityCreate just
 * before onCreate and onDestroy just before onActivityDestroy, each after the framework's own
 * handling.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游戏 Activity 的生命周期，由 StartBaseActivity 转发
 */
public interface ActivityLifeListener {
    void onActivityCreate(Activity activity);

    void onActivityDestroy();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onNewIntent(Intent newIntent);

    void onDestroy();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
