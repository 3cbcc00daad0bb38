/*
 * Sends activation, login, role-creation, role-login and payment records as JSON bodies to a data
 * server, choosing the endpoint by appending the action name to one base URL. Each call only
 * queues a task on the shared thread pool and returns at once. The POST result is only logged, and
 * a failure shows up as an empty result.
 */
package com.beldaza.plugin;

import android.util.Log;

import com.beldaza.utils.HttpClientUtil;
import com.beldaza.utils.ThreadPoolUtils;

/**
 * 内部数据上报：把激活、登录、创角、角色登录、支付的 JSON 发到数据服务器
 */
public class ZQBInternalAnalytics {
    private static final String TAG = "ZQBInternalAnalytics";
    private static final String URL = "http://s.api.gamesdk.example/sdk/act?do=";

    private static final ZQBInternalAnalytics instance = new ZQBInternalAnalytics();

    public static ZQBInternalAnalytics getInstance() {
        return instance;
    }

    public void activation(String json) {
        report("Activation", json);
    }

    public void login(String json) {
        report("Login", json);
    }

    public void createRole(String json) {
        report("CreateRole", json);
    }

    public void loginRole(String json) {
        report("LoginRole", json);
    }

    public void pay(String json) {
        report("Pay", json);
    }

    private void report(final String act, final String json) {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String result = HttpClientUtil.postString(URL + act, json);
                Log.d(TAG, "上报 " + act + "：" + json + " 结果：" + result);
            }
        });
    }
}
