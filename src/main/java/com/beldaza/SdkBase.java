/*
 * Everything the game can ask of the channel, from login and payment to player events and app
 * keys. Many calls return void and deliver their outcome later through RequestBase.
 * MainApplication forwards pay, logout, getOAID and getIsAntiAddiction here and calls
 * onApplicationStart and onApplicationTerminate from its own lifecycle.
 */
package com.beldaza;

import android.app.Activity;
import android.app.Application;

import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;

/**
 * 游戏调用 SDK 的接口，由渠道对象（SdkCommonObject 的子类）实现
 */
public interface SdkBase {
    Activity getCurrentContext();

    void setCurrentActivity(Activity currentActivity);

    LoginData getLoginData();

    void showToolBar();

    void destroyToolBar();

    void showUserCenter();

    void setLoginData(LoginData ld);

    PayData getPayData();

    void setPayData(PayData pd);

    void setRestartWhenSwitchAccount(boolean restartWhenSwitchAccount);

    LoginCode getLoginCode();

    void onGameResume();

    void onGameFade();

    void onKeyBack();

    String getPlatformId();

    String getAppKey();

    String getAppId();

    String getAppSecret();

    String getNotifyUri();

    void getIsAntiAddiction();

    void enterGame(PlayerData pd);

    void userUpLevel(PlayerData pd);

    void uploadScore(String strScore, String topnid);

    void createRole(PlayerData pd);

    void login();

    void login(int mode);

    void logout();

    void pay(PayData payData);

    void changeAccount();

    void callMethod(String methodName);

    void onApplicationStart(Application applicationContext);

    void onApplicationTerminate();

    void setMainActivity(Activity activity);

    void setGameActivity(Activity activity);

    void initCommonSdkObject(Activity activity);

    /**
     * Returns nothing; the tests read the OAID from the JSON inside the msg of the following
     * onResult.
     */
    void getOAID();
}
