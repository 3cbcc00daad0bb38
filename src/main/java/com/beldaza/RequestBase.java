/*
 * Callbacks through which the channel hands results back; MainApplication.onResult uses onRequest
 * with the name onResult and a JSON string of code and msg.
 */
package com.beldaza;

import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;

/**
 * 渠道把结果交回 SDK 的回调
 */
public interface RequestBase {
    void onInitComplete(int code, String msg);

    void onLoginedRequest(LoginData lg, int code);

    void onPaidRequest(PayData payData, int code);

    void onLogoutRequest(int code);

    void onExitAppRequest();

    void onChangeAccountRequest(LoginData lg, int code);

    void onRequest(String methodName, String ret);
}
