/*
 * Builds the channel object by reflection when the app starts, then sits between game and channel.
 * pay, logout, getOAID and getIsAntiAddiction go straight to the registered SdkBase, while
 * onResult wraps a code and message as JSON for the registered RequestBase. The SdkBase,
 * RequestBase, lifecycle listener and game listener are all filled in from outside through the
 * setters and reached through the static instance.
 */
package com.beldaza;

import android.app.Application;
import android.util.Log;

import com.beldaza.models.PayData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 的 Application：创建渠道对象，并连接游戏、渠道与 SDK
 */
public class MainApplication extends Application {
    private static final String TAG = "MainApplication";
    // 渠道对象的类名，其构造方法会把自己注册到这里
    private static final String SDK_OBJECT_CLASS = "com.beldaza.SdkObject";

    private static MainApplication instance;

    private SdkBase sdkInstance;
    private RequestBase requestInstance;
    private ActivityLifeListener activityLifeListener;
    private ZqgameSdkListener zqgameSdkListener;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the reflective construction so that the channel object's constructor can
        // already call getInstance() and register itself.
        instance = this;
        // Any exception from creating the channel object or from onApplicationStart is only
        // logged, so the app still finishes starting.
        try {
            Class.forName(SDK_OBJECT_CLASS).newInstance();
            sdkInstance.onApplicationStart(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "创建渠道对象失败：" + SDK_OBJECT_CLASS);
        }
    }

    @Override
    public void onTerminate() {
        sdkInstance.onApplicationTerminate();
        super.onTerminate();
    }

    public SdkBase getSdkInstance() {
        return sdkInstance;
    }

    public void setSdkInstance(SdkBase sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void setRequestInstance(RequestBase requestInstance) {
        this.requestInstance = requestInstance;
    }

    public ActivityLifeListener getActivityLifeListener() {
        return activityLifeListener;
    }

    public void setActivityLifeListener(ActivityLifeListener activityLifeListener) {
        this.activityLifeListener = activityLifeListener;
    }

    public ZqgameSdkListener getZqgameSdkListener() {
        return zqgameSdkListener;
    }

    public void setZqgameSdkListener(ZqgameSdkListener zqgameSdkListener) {
        this.zqgameSdkListener = zqgameSdkListener;
    }

    public void pay(PayData payData) {
        sdkInstance.pay(payData);
    }

    public void logout() {
        sdkInstance.logout();
    }

    public void getOAID() {
        sdkInstance.getOAID();
    }

    public void getIsAntiAddiction() {
        sdkInstance.getIsAntiAddiction();
    }

    /**
     * 把渠道或 SDK 的通用结果以 {"code":code,"msg":msg} 交给 RequestBase.onRequest
     */
    public void onResult(int code, String msg) {
        // For example onResult(29, "12") delivers {"code":29,"msg":"12"} under the method name
        // onResult; a null msg is dropped by JSONObject.put, leaving only code.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestInstance.onRequest("onResult", json.toString());
    }
}
