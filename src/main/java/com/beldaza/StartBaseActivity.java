/*
 * Base class for game Activities that relays every lifecycle callback, activity result, saved
 * state and permission result to the ActivityLifeListener held by MainApplication. Each override
 * calls the framework first and the listener second. The listener is looked up anew on every call,
 * so it must be registered before the first onCreate, and a replacement takes effect at the next
 * callback.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游戏 Activity 的基类：把生命周期转发给 MainApplication 的 ActivityLifeListener
 */
public class StartBaseActivity extends Activity {
    /**
     * Points at the most recently created game Activity until clearInstance resets it.
     */
    private static StartBaseActivity instance;

    private ActivityLifeListener listener() {
        return MainApplication.getInstance().getActivityLifeListener();
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The listener receives the Activity before its onCreate, so it can already hold it during
        // creation.
        listener().onActivityCreate(this);
        listener().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        listener().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        listener().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        listener().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        listener().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        listener().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy runs before onActivityDestroy, mirroring the order used at creation.
        listener().onDestroy();
        listener().onActivityDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        listener().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        listener().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        listener().onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        listener().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
