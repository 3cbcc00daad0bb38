/*
 * Records everything the SDK hands back to the game and starts the SDK the way a game would. On
 * creation it registers a listener on the application that turns each of the seven callbacks into
 * a "name value" string. It then initialises the SDK on this activity and starts a login. Each
 * result is printed with a [game] prefix and added to the static results list, which tests read
 * and clear between steps.
 */
package com.beldaza;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 示例游戏的 Activity：打印并记下 SDK 交回的每个结果，启动时初始化 SDK 并登录
 */
public class GameActivity extends StartBaseActivity {
    // 收到的结果，每条为 "回调名 + 空格 + 内容"
    public static final List<String> results = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before initCommonSdkObject and login below, so no result
        // those calls report is lost.
        MainApplication.getInstance().setZqgameSdkListener(new ZqgameSdkListener() {
            @Override
            public void onInitComplete(String initDataJson) {
                result("onInitComplete", initDataJson);
            }

            @Override
            public void onLoginResult(String loginDataJson) {
                result("onLoginResult", loginDataJson);
            }

            @Override
            public void onPayResult(String payDataJson) {
                result("onPayResult", payDataJson);
            }

            @Override
            public void onLogoutResult(String code) {
                result("onLogoutResult", code);
            }

            @Override
            public void onExitAppResult() {
                // This callback carries no data, so it is stored as "onExitAppResult " and
                // SdkTestBase.result reads it back as an empty string.
                result("onExitAppResult", "");
            }

            @Override
            public void onChangeAccountResult(String loginDataJson) {
                result("onChangeAccountResult", loginDataJson);
            }

            @Override
            public void onResult(String ret) {
                result("onResult", ret);
            }
        });
        SdkBase sdk = MainApplication.getInstance().getSdkInstance();
        sdk.initCommonSdkObject(this);
        sdk.login();
    }

    /**
     * Runs on whatever thread delivers the callback; the list's copy-on-write type lets a test
     * iterate it while another entry is added.
     */
    private static void result(String name, String value) {
        System.out.println("[game] " + name + " " + value);
        results.add(name + " " + value);
    }
}
