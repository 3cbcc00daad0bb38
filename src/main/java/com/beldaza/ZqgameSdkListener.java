/*
 * Implemented by the game. Each result arrives as a single string, and onLogoutResult receives its
 * code as text, which the tests compare to "6".
 */
package com.beldaza;

/**
 * 游戏接收 SDK 结果的接口，结果均为 JSON 字符串
 */
public interface ZqgameSdkListener {
    void onInitComplete(String initDataJson);

    void onLoginResult(String loginDataJson);

    void onPayResult(String payDataJson);

    void onLogoutResult(String code);

    void onExitAppResult();

    void onChangeAccountResult(String loginDataJson);

    void onResult(String ret);
}
