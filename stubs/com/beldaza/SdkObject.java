/*
 * Answers each common-layer call at once with fixed codes. Every login or account change makes a
 * new guest, and pay succeeds only for a created order after setPaid(true).
 */
package com.beldaza;

import android.app.Activity;

import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;

import java.util.UUID;

/**
 * 替身：渠道（应用商店）的登录与计费 SDK。
 * 真实的渠道无法在这里获得；本类只让 SDK 的通用层能跑起来：
 * 登录为游客登录（每次新的账号与会话 id），计费默认回答未支付，只有测试自己的调用可设为已支付。
 */
public class SdkObject extends SdkCommonObject {
    private static final int INIT_SUCCESS = 1;
    private static final int LOGIN_SUCCESS = 4;
    private static final int LOGOUT_SUCCESS = 6;
    private static final int PAY_SUCCESS = 10;
    private static final int PAY_FAIL = 11;

    private static boolean paid = false;

    /**
     * 仅供测试：让计费替身回答已支付
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    public void initCommonSdkObject(Activity activity) {
        super.initCommonSdkObject(activity);
        onInitComplete(INIT_SUCCESS, "初始化成功");
    }

    @Override
    public void login() {
        super.login();
        onLoginedRequest(guestLogin(), LOGIN_SUCCESS);
    }

    @Override
    public void login(int mode) {
        super.login(mode);
        onLoginedRequest(guestLogin(), LOGIN_SUCCESS);
    }

    @Override
    public void changeAccount() {
        onChangeAccountRequest(guestLogin(), LOGIN_SUCCESS);
    }

    @Override
    public void logout() {
        onLogoutRequest(LOGOUT_SUCCESS);
    }

    @Override
    public void onKeyBack() {
        defaultOnkeyBack();
    }

    @Override
    public void pay(PayData payData) {
        if (!isCreateOrder()) {
            // 先走防沉迷规则，规则通过后会再次调用 MainApplication.pay
            super.pay(payData);
            return;
        }
        onPaidRequest(payData, isCreated(payData) && paid ? PAY_SUCCESS : PAY_FAIL);
    }

    private LoginData guestLogin() {
        LoginData data = new LoginData();
        data.setUserId("guest" + UUID.randomUUID().toString().substring(0, 8));
        data.setSessionId(UUID.randomUUID().toString());
        data.setNickName("游客");
        return data;
    }
}
