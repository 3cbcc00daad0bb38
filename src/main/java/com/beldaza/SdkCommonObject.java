/*
 * Bridges a game to a channel SDK and to a set of ZQB* reporting singletons, and applies age-based
 * spending and play-time limits. The constructor registers this object with MainApplication as the
 * SDK, request and lifecycle handler. Game calls such as enterGame, createRole and pay go out to
 * the analytics classes and the report* builders. Channel results arrive through onLoginedRequest,
 * onPaidRequest and onRequest, are turned into JSON and passed to
 * MainApplication.getZqgameSdkListener(). Settings come from assets/appConfig.properties and are
 * read through the static _parentActivity, so initCommonSdkObject must run before anything that
 * reads settings or shows UI. deviceId is taken from imei or else oaid; while it is empty, a
 * one-second oaidTimer holds back the pending report until getOAID's proxy callback fills it.
 */
package com.beldaza;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;
import com.beldaza.permissions.OnPermission;
import com.beldaza.permissions.ZQPermissions;
import com.beldaza.plugin.ZQBAnalytics;
import com.beldaza.plugin.ZQBChuangLiangAnalytics;
import com.beldaza.plugin.ZQBFeedback;
import com.beldaza.plugin.ZQBGDTAnalytics;
import com.beldaza.plugin.ZQBHWReyunAnalytics;
import com.beldaza.plugin.ZQBInternalAnalytics;
import com.beldaza.plugin.ZQBLbs;
import com.beldaza.plugin.ZQBPAPAnalytics;
import com.beldaza.plugin.ZQBPush;
import com.beldaza.plugin.ZQBReyunAnalytics;
import com.beldaza.plugin.ZQBShare;
import com.beldaza.plugin.ZQBTDAnalytics;
import com.beldaza.plugin.ZQBToutiaoAnalytics;
import com.beldaza.plugin.ZQBUpdate;
import com.beldaza.utils.CusProcessDialog;
import com.beldaza.utils.DeviceUtils;
import com.beldaza.utils.DigestUtil;
import com.beldaza.utils.HttpClientUtil;
import com.beldaza.utils.RSACrypt;
import com.beldaza.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most interface methods are left empty here, so a channel subclass overrides only the ones it
 * needs. The Activity and the timers are static and therefore shared by every instance; all other
 * state belongs to one instance.
 */
public abstract class SdkCommonObject implements SdkBase, RequestBase, ActivityLifeListener, WebViewCallback, WebViewListener {
    private String TAG = "SdkCommonObject";

    /**
     * Request code that startPermissionsActivity hands to PermissionsActivity together with
     * PERMISSIONS.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * The same two permissions that initCommonSdkObject requests through ZQPermissions.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // 防沉迷接口请求数据加密用的公钥
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";

    /**
     * Static, so it outlives any instance. setCurrentActivity, onActivityCreate and
     * initCommonSdkObject replace it. Property reads, permission checks, dialogs and toasts all
     * dereference it, so those calls need it to be set first.
     */
    private static Activity _parentActivity;

    private LoginData _loginData;
    private PayData _payData;
    /**
     * Set by enterGame, userUpLevel and createRole. getRoleId, isOther and the role report
     * builders dereference it, so they need one of those calls to have happened first.
     */
    private PlayerData _playerData;

    /**
     * mAccountId and mSessionId are copied from the LoginData given to onLoginedRequest and are
     * sent with both the analytics calls and the anti-indulgence requests. mPassId is filled only
     * when isZq() or isOppo() is true.
     */
    private String mAccountId = null;//账号id
    private String mSessionId = null;//会话id
    private String mPassId = null;//通行证账号

    /**
     * Updated by enterGame and userUpLevel. The pay-success tasks read it when they run, not when
     * they are queued.
     */
    private int mLevel = 0;
    /**
     * Cache for getAdCode: null means the APK has not been scanned yet; "" means it was scanned
     * and no matching entry was found.
     */
    private String adcode = null;
    private String providerName = "unknown";

    /**
     * Created and shown on the UI thread by isOther, then dismissed either in isOther's finally
     * block or by otherPay before the web page opens.
     */
    protected CusProcessDialog changePayDialog;
    private boolean pStatus = false;
    /**
     * urlHead and areaId are both filled from the isOther response and read only by otherPay.
     */
    private String urlHead = "";
    private String areaId = "";
    /**
     * Holds imei when that is present, otherwise oaid, as produced by getDeviceId. While it is
     * empty, the reports that depend on it wait on oaidTimer.
     */
    protected String deviceId = null;
    /**
     * oaid is written only by IdentifierListenerHandler; imei and androidid are refreshed by
     * getOAID and by that handler.
     */
    protected String oaid = null;
    protected String imei = null;
    protected String androidid = null;
    /**
     * Keyed by getMyOrderId() and filled by otherPay, so that onWebviewPayFinish can turn the
     * order id returned by the web page back into its PayData. Nothing in this class removes
     * entries.
     */
    private HashMap<String, PayData> allPayDatas = new HashMap<>();

    //屏蔽计费相关字段
    protected boolean isCreateOrder = false;
    /**
     * Result of the age check for the pay call in progress: false when a per-item or monthly limit
     * refused the order, true otherwise. isCreated(PayData) returns it.
     */
    private boolean isCreated = false;
    /**
     * Set once onLoginedRequest receives code 4, and never cleared in this class. Together with
     * fflag it decides whether onResume and onPause run the heartbeat.
     */
    private boolean isLogined = false;
    /**
     * Filled by onRequest from the msg of a code 29 or 30 result, or forced to 19 when aflag is 1.
     * The default 0 lets pay() go straight through.
     */
    private int userAge = 0;//-1:未实名认证
    private int fflag = 1;//0:防沉迷开关关闭 1:防沉迷开关开启
    /**
     * When lflag is 1, a heartbeat answer with pflag 0 only logs and does not log the user out.
     */
    private int lflag = 1;
    private int aflag = 0;//1:按成年用户处理
    /**
     * When pflag is 1, pay() skips every age check. The config request can change it; heartbeat
     * answers only use a local copy.
     */
    private int pflag = 1;
    private int dflag = 0;//0:游客不强制下线 1:游客强制下线
    /**
     * Seconds between heartbeats. onResume multiplies it by 1000, so the default 180 gives a
     * 180000 ms period.
     */
    private int interval = 180;
    /**
     * task and timer drive the repeating heartbeat: onResume creates them and onPause cancels the
     * timer.
     */
    private static TimerTask task;
    private static Timer timer;
    /**
     * oaidTimer and oaidTask are shared by every report that is waiting for a device id. Each new
     * wait replaces the static references.
     */
    private static Timer oaidTimer;
    private static TimerTask oaidTask;

    public SdkCommonObject() {
        // Any later instance replaces this one in all three MainApplication slots, so only the
        // newest instance receives callbacks.
        MainApplication.getInstance().setSdkInstance(this);
        MainApplication.getInstance().setRequestInstance(this);
        MainApplication.getInstance().setActivityLifeListener(this);
    }

    /**
     * 游戏Activity Context
     */
    public Activity getParentActivity() {
        return _parentActivity;
    }

    @Override
    public Activity getCurrentContext() {
        return _parentActivity;
    }

    @Override
    public void setCurrentActivity(Activity currentActivity) {
        // Lets the host switch the Activity used for settings, dialogs and permission checks
        // without running initialisation again.
        _parentActivity = currentActivity;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        _parentActivity = activity;
    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public LoginData getLoginData() {
        return _loginData;
    }

    @Override
    public void showToolBar() {
    }

    @Override
    public void destroyToolBar() {
    }

    @Override
    public void showUserCenter() {
    }

    @Override
    public void setLoginData(LoginData ld) {
        _loginData = ld;
    }

    @Override
    public PayData getPayData() {
        return _payData;
    }

    @Override
    public void setPayData(PayData pd) {
        _payData = pd;

    }

    @Override
    public void setRestartWhenSwitchAccount(boolean restartWhenSwitchAccount) {
    }

    @Override
    public LoginCode getLoginCode() {
        return null;
    }

    @Override
    public void onGameResume() {
    }

    @Override
    public void onGameFade() {
    }

    @Override
    public void onKeyBack() {
    }

    @Override
    public String getPlatformId() {
        Log.d(TAG, "call getPlatformId,pid=" + getPropertiesByKey("PlatformId"));
        // Each call opens and reads appConfig.properties again. The result is "" when the key is
        // missing and null when the read fails.
        return getPropertiesByKey("PlatformId");
    }

    public String getServerAppId() {
        // The anti-indulgence requests parse this value with Integer.valueOf, so SAppId must be a
        // plain integer for them to be sent.
        return getPropertiesByKey("SAppId");
    }

    @Override
    public String getAppKey() {
        return getPropertiesByKey("AppKey");
    }

    @Override
    public String getAppId() {
        return getPropertiesByKey("AppId");
    }

    @Override
    public String getAppSecret() {
        return getPropertiesByKey("AppSecret");
    }

    @Override
    public String getNotifyUri() {
        return getPropertiesByKey("NotifyUri");
    }

    @Override
    public void getIsAntiAddiction() {
        // Default answer for channels with no real-name check: a fixed code 29 with the text "19".
        // This is the same code that onRequest reads userAge from, and 19 is at least 18.
        MainApplication.getInstance().onResult(29, String.valueOf(19));
    }

    @Override
    public void enterGame(PlayerData pd) {
        // Stores the role before the reports run, because reportRoleLogin reads _playerData
        // through getRoleId and getServerNo.
        _playerData = pd;
        Log.d(TAG, "进入游戏：" + pd.toString());
        mLevel = pd.getLevel();
        //热云统计
        ZQBReyunAnalytics.getInstance().login(mAccountId, pd.getLevel(), pd.getServerNo(), "-1", pd.getRoleName());
        ZQBHWReyunAnalytics.getInstance().login(mAccountId, pd.getLevel(), pd.getServerNo(), getPlatformId(), "-1", pd.getRoleName());
        //TD统计
        ZQBTDAnalytics.getInstance().account(mAccountId, mLevel, pd.getServerNo(), pd.getRoleName());
        //头条后台数据上报
        ZQBToutiaoAnalytics.getInstance().login(mAccountId, "gamesdk", true);

        // The role-login report is sent at once when a device id is already known. Otherwise, only
        // on API 23 or higher with READ_PHONE_STATE granted, imei and oaid are tried again, and if
        // both are still empty a timer waits for one. With neither condition met, no role-login
        // report is sent for this entry.
        if (TextUtils.isEmpty(deviceId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                Log.d(TAG, "已经获取到权限，不需要再次申请了");
                imei = DeviceUtils.getDeviceID(getParentActivity());
                deviceId = getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    MainApplication.getInstance().getOAID();
                    // The polling task below only finishes after IdentifierListenerHandler sets
                    // deviceId. It cancels both the Timer and itself so that the report goes out
                    // exactly once.
                    oaidTimer = new Timer();
                    oaidTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(deviceId)) {
                                reportRoleLogin();
                                if (oaidTimer != null) {
                                    oaidTimer.cancel(); // 将原任务从队列中移除
                                    oaidTimer = null;
                                    this.cancel();
                                    oaidTask = null;
                                }

                            }
                        }
                    };
                    // No delay and a 1000 ms period: deviceId is checked at 0 s, 1 s, 2 s and so
                    // on, with no limit on the number of attempts.
                    oaidTimer.schedule(oaidTask, 0, 1000);
                } else {
                    reportRoleLogin();
                }
            }
        } else {
            //进入游戏
            reportRoleLogin();
        }

        // fflag starts at 1, so if enterGame runs before the config request returns, the status is
        // still requested.
        if (fflag == 1) {
            MainApplication.getInstance().getIsAntiAddiction();
        }
    }

    @Override
    public void userUpLevel(PlayerData pd) {
        _playerData = pd;
        Log.d(TAG, "角色升级：" + pd.toString());
        // Keeps mLevel current, so that later pay-success reports send the newest level.
        mLevel = pd.getLevel();
        //TD统计
        ZQBTDAnalytics.getInstance().account(mAccountId, mLevel, pd.getServerNo(), pd.getRoleName());
        //创量广告监测
        ZQBChuangLiangAnalytics.getInstance().levelUp(mLevel);
    }

    @Override
    public void uploadScore(String strScore, String topnid) {
        // Only logs. Scores are not forwarded anywhere by this class.
        Log.d(TAG, "上传积分: strScore：" + strScore + " topnid:" + topnid);
    }

    @Override
    public void createRole(PlayerData pd) {
        _playerData = pd;
        Log.d(TAG, "创建角色：" + pd.toString());
        //热云统计
        ZQBReyunAnalytics.getInstance().register(mAccountId, "registered", "-1", pd.getServerNo(), pd.getRoleName());
        ZQBHWReyunAnalytics.getInstance().register(mAccountId, "registered", getPlatformId(), "-1", pd.getServerNo(), pd.getRoleName());
        //PAP上报
        ZQBPAPAnalytics.getInstance().register("gamesdk", true);
        //TD统计
        ZQBTDAnalytics.getInstance().account(mAccountId, pd.getLevel(), pd.getServerNo(), pd.getRoleName());
        //头条上报
        ZQBToutiaoAnalytics.getInstance().register("gamesdk", true);
        //GDT上报
        ZQBGDTAnalytics.getInstance().register(mAccountId);
        //创量广告监测
        ZQBChuangLiangAnalytics.getInstance().createRole(getRoleId());

        // Same device-id wait as in enterGame, but the report sent is reportCreateRole, which
        // posts both a create-role event and a role-login event.
        if (TextUtils.isEmpty(deviceId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                Log.d(TAG, "已经获取到权限，不需要再次申请了");
                imei = DeviceUtils.getDeviceID(getParentActivity());
                deviceId = getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    MainApplication.getInstance().getOAID();
                    oaidTimer = new Timer();
                    oaidTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(deviceId)) {
                                reportCreateRole();
                                if (oaidTimer != null) {
                                    oaidTimer.cancel(); // 将原任务从队列中移除
                                    oaidTimer = null;
                                    this.cancel();
                                }
                            }
                        }
                    };
                    // Checks every second from the moment it is scheduled until deviceId is
                    // filled.
                    oaidTimer.schedule(oaidTask, 0, 1000);
                } else {
                    reportCreateRole();
                }

            }
        } else {
            reportCreateRole();
        }
    }

    @Override
    public void login() {
        // Only starts the update query; the actual login flow belongs to channel subclasses.
        ZQBUpdate.getInstance().queryUpdate();
    }

    @Override
    public void login(int mode) {
        Log.d(TAG, "登录选择方式：" + mode);
        ZQBUpdate.getInstance().queryUpdate();
    }

    @Override
    public void logout() {
    }

    @Override
    public void pay(final PayData payData) {
        // The analytics calls run first, whatever the age checks decide below. Price is divided by
        // 100 for them, so 600 is reported as 6.0. GameMoneyAmount must be present in getEx() and
        // must be numeric, because Float.valueOf parses it before any check runs.
        _payData = payData;
        ZQBReyunAnalytics.getInstance().setPaymentStart(payData.getMyOrderId(), "channel" + getPlatformId(), "CNY", (float) payData.getProductRealPrice() / 100, Float.valueOf(payData.getEx().get("GameMoneyAmount")), payData.getProductName(), payData.getProductCount());
        ZQBHWReyunAnalytics.getInstance().setPaymentStart(payData.getMyOrderId(), "channel" + getPlatformId(), "USD", (float) payData.getProductRealPrice() / 100, Float.valueOf(payData.getEx().get("GameMoneyAmount")), payData.getProductName(), payData.getProductCount(), payData.getProductId(), payData.getEx().get("UserId"), payData.getEx().get("UserRoleName"));
        ZQBTDAnalytics.getInstance().onChargeRequest(payData.getMyOrderId(), payData.getProductName(), "CNY", Double.valueOf(payData.getProductRealPrice() / 100), Double.valueOf(payData.getEx().get("GameMoneyAmount")), "channel" + getPlatformId());
        ZQBGDTAnalytics.getInstance().setPaymentStart(payData.getMyOrderId(), (float) payData.getProductRealPrice() / 100, payData.getProductName());
        // Order of checks: a disabled switch (fflag 0) lets the order through, then pflag 1 lets
        // it through, and only after that does userAge decide.
        if (fflag == 0) {
            // isCreateOrder is true only while MainApplication.pay runs, so a reader called during
            // that call sees both flags for this order.
            isCreateOrder = true;
            isCreated = true;
            MainApplication.getInstance().pay(payData);
            isCreateOrder = false;
            return;
        }
        if (pflag == 1) {
            isCreateOrder = true;
            isCreated = true;
            MainApplication.getInstance().pay(payData);
            isCreateOrder = false;
            return;
        }
        // Worked case: userAge 12 with price 6800 reaches the 8–15 branch; 6800 >= 5000, so a
        // toast is shown and pay runs with isCreated false. With price 3000 the decision moves to
        // reportAntiIndulgenceRecharge and is made asynchronously.
        switch (userAge) {
            case 0:
                isCreateOrder = true;
                isCreated = true;
                MainApplication.getInstance().pay(payData);
                isCreateOrder = false;
                break;
            // An unverified user gets no pay call at all. A toast is shown and the status is
            // requested again.
            case -1:
                toastMakeText("未实名认证用户不支持购买该商品，请尽快实名认证哦！");
                MainApplication.getInstance().getIsAntiAddiction();
                break;
            // Ages 1 to 7 are always refused. pay is still called, with isCreated false, so
            // MainApplication receives the refused order.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                isCreateOrder = true;
                isCreated = false;
                toastMakeText("小朋友不可以购买该商品哦！");
                MainApplication.getInstance().pay(payData);
                isCreateOrder = false;
                break;
            // Ages 8 to 15: a single item of 5000 or more (50*100) is refused; anything cheaper
            // waits on the monthly total query.
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if (_payData.getProductRealPrice() >= 50 * 100) {
                    isCreateOrder = true;
                    isCreated = false;
                    toastMakeText("该商品价格超过了您的单笔充值上限，请您选择其他商品消费。");
                    MainApplication.getInstance().pay(payData);
                    isCreateOrder = false;
                } else {
                    reportAntiIndulgenceRecharge();
                }
                break;
            // Ages 16 and 17: the single-item limit is 10000 (100*100); cheaper items go to the
            // monthly total query.
            case 16:
            case 17:
                if (_payData.getProductRealPrice() >= 100 * 100) {
                    isCreateOrder = true;
                    isCreated = false;
                    toastMakeText("该商品价格超过了您的单笔充值上限，请您选择其他商品消费。");
                    MainApplication.getInstance().pay(payData);
                    isCreateOrder = false;
                } else {
                    reportAntiIndulgenceRecharge();
                }
                break;
            default:
                // Any other value below 18, for example -2, falls through with no pay call and no
                // message.
                if (userAge >= 18) {
                    isCreateOrder = true;
                    isCreated = true;
                    MainApplication.getInstance().pay(payData);
                    isCreateOrder = false;
                }
                break;
        }
    }

    @Override
    public void changeAccount() {
    }

    @Override
    public void callMethod(String methodName) {
        // Only logs the name; no method is looked up or invoked.
        Log.d(TAG, "动态方法调用：call " + methodName);
    }

    @Override
    public void onApplicationStart(Application applicationContext) {

    }

    @Override
    public void onApplicationTerminate() {

    }

    @Override
    public void setMainActivity(Activity activity){

    }
    @Override
    public void setGameActivity(Activity activity){

    }

    // 读取assets/appConfig.properties中的配置项
    public String getPropertiesByKey(String key) {
        // Properties.load decodes the file as ISO-8859-1, so encoding the value back to ISO-8859-1
        // bytes and decoding them as UTF-8 recovers text written raw in UTF-8. Example:
        // "PlatformId= 2015 " yields "2015". A missing key gives "", and any exception (no
        // Activity, no file) gives null.
        String url = null;
        Properties properties = new Properties();
        try (InputStream in = getParentActivity().getAssets().open("appConfig.properties")) {
            properties.load(in);
            if (properties.getProperty(key) == null) {
                Log.d(TAG, "Properties is null:key" + key);
                return "";
            } else {
                url = properties.getProperty(key).trim();
                url = new String(url.getBytes("ISO-8859-1"), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 判断app是否在前台运行
     *
     * @return
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getParentActivity().getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true only when the process named after the package is listed with
        // IMPORTANCE_FOREGROUND. A null process list counts as background.
        String packageName = getParentActivity().getApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除单例对象
     */
    public void clearInstances() {
        // Only StartBaseActivity's instance is cleared; the static state here is left as it is.
        StartBaseActivity.clearInstance();

    }

    public String getInitJSONParams() {
        // JSONObject.put with a null value removes the key, so when getPlatformId() returns null
        // the output is just "{}".
        JSONObject jo = new JSONObject();
        try {
            jo.put("PlatformId", getPlatformId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public String getInitJSONParams(String isInit) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("PlatformId", getPlatformId());
            // Same object as the other overload, plus IsInit passed through as a string.
            jo.put("IsInit", isInit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    public void initCommonSdkObject(Activity activity) {
        // Stored first, because the permission request, the property reads and the device-id calls
        // below all go through getParentActivity().
        _parentActivity = activity;
        // Runtime permission requests are made only when both the device and the app target API 23
        // or higher. Otherwise the else branch reads the id directly and does not send an
        // activation report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // getOAID is started before the permission dialog so its asynchronous callback can
            // arrive while the user decides. Both callbacks below call it again.
            MainApplication.getInstance().getOAID();
            ZQPermissions.with(activity).permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    // If all permissions were granted, or at least READ_PHONE_STATE, imei is read
                    // at once and becomes deviceId when it is not empty.
                    if (all) {
                        Log.d(TAG, "获取权限成功");
                        imei = DeviceUtils.getDeviceID(getParentActivity());
                        Log.d(TAG, "i:" + imei);
                        deviceId = getDeviceId();
                    } else {
                        Log.d(TAG, "获取权限成功，部分权限未正常授予");
                        if (ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                            Log.d(TAG, "设备权限已经获取，准备获取IMEI");
                            imei = DeviceUtils.getDeviceID(getParentActivity());
                            Log.d(TAG, "i:" + imei);
                            deviceId = getDeviceId();
                        }
                    }
                    MainApplication.getInstance().getOAID();
                    // From here on, both callbacks follow the same path. A known deviceId sends
                    // the activation report at once. Otherwise, with READ_PHONE_STATE granted,
                    // imei and oaid are tried again and the timer waits. Without that permission
                    // nothing is reported.
                    if (TextUtils.isEmpty(deviceId)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                            Log.d(TAG, "已经获取到权限，不需要再次申请了");
                            imei = DeviceUtils.getDeviceID(getParentActivity());
                            deviceId = getDeviceId();
                            if (TextUtils.isEmpty(deviceId)) {
                                MainApplication.getInstance().getOAID();
                                oaidTimer = new Timer();
                                oaidTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(deviceId)) {
                                            Log.d(TAG, "did is not null");
                                            if (oaidTimer != null) {
                                                oaidTimer.cancel(); // 将原任务从队列中移除
                                                oaidTimer = null;
                                                this.cancel();
                                                oaidTask = null;
                                            }
                                            reportActivation();
                                        }
                                    }
                                };
                                // Checks once a second until IdentifierListenerHandler fills
                                // deviceId, then cancels itself and sends the activation report.
                                oaidTimer.schedule(oaidTask, 0, 1000);
                            } else {
                                reportActivation();
                            }
                        }
                    }else {
                        reportActivation();
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {

                    // quick distinguishes a permanent refusal from an ordinary one; it only
                    // changes the log message.
                    if (quick) {
                        Log.d(TAG, "被永久拒绝授权，请手动授予权限");
                    } else {
                        Log.d(TAG, "获取权限失败");
                    }
                    MainApplication.getInstance().getOAID();
                    // READ_PHONE_STATE is checked again even after a denial, since a partial
                    // refusal can still leave it granted.
                    if (TextUtils.isEmpty(deviceId)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                            Log.d(TAG, "已经获取到权限，不需要再次申请了");
                            imei = DeviceUtils.getDeviceID(getParentActivity());
                            deviceId = getDeviceId();
                            if (TextUtils.isEmpty(deviceId)) {
                                MainApplication.getInstance().getOAID();
                                oaidTimer = new Timer();
                                oaidTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(deviceId)) {
                                            Log.d(TAG, "did is not null");
                                            if (oaidTimer != null) {
                                                oaidTimer.cancel(); // 将原任务从队列中移除
                                                oaidTimer = null;
                                                this.cancel();
                                                oaidTask = null;
                                            }
                                            reportActivation();
                                        }
                                    }
                                };
                                oaidTimer.schedule(oaidTask, 0, 1000);
                            } else {
                                reportActivation();
                            }
                        }
                    }else {
                        reportActivation();
                    }
                }
            });

        } else {
            imei = DeviceUtils.getDeviceID(getParentActivity());
            deviceId = getDeviceId();
        }
        // Every ZQB* singleton is initialised on each call of this method, whichever permission
        // path was taken above.
        ZQBAnalytics.getInstance().init();
        ZQBTDAnalytics.getInstance().init();
        ZQBReyunAnalytics.getInstance().init();
        ZQBHWReyunAnalytics.getInstance().init();
        ZQBPAPAnalytics.getInstance().init();
        ZQBToutiaoAnalytics.getInstance().init();
        ZQBGDTAnalytics.getInstance().init();
        ZQBPush.getInstance().init();
        ZQBLbs.getInstance().init();
        ZQBShare.getInstance().init();
        ZQBFeedback.getInstance().init();
        ZQBUpdate.getInstance().init();
        ZQBChuangLiangAnalytics.getInstance().init();
        //反沉迷
        reportAntiIndulgenceConfig();

        // Built only for the log; the value is not sent anywhere here.
        String initParams = getInitJSONParams();
        Log.d(TAG, "getInitJSONParams:" + initParams);

        // Sets _parentActivity to the same Activity again, through the overridable hook, so a
        // subclass sees the creation.
        onActivityCreate(getParentActivity());
    }

    private void startPermissionsActivity() {
        // PermissionsActivity.startActivityForResult receives REQUEST_CODE and PERMISSIONS.
        PermissionsActivity.startActivityForResult(getParentActivity(), REQUEST_CODE, PERMISSIONS);
    }

    /**
     * 默认退出游戏提示框
     */
    public void defaultOnkeyBack() {
        // The dialog must be built on the UI thread. Confirming leads to onExitAppRequest;
        // cancelling only closes the dialog.
        getParentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog alertDialog = new AlertDialog.Builder(getParentActivity()).setTitle("退出游戏").setMessage("确定要退出游戏吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onExitAppRequest();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                alertDialog.show();
            }
        });

    }

    /**
     * TreeMap sorts keys, so the string is built in key order. Entries with empty values are
     * skipped, the last "&" is cut off, SAppKey is appended and the result is MD5-hashed. Example:
     * {a=1, b=, c=3} gives "a=1&c=3" plus the key. At least one non-empty value is needed, because
     * the last character is always removed.
     */
    public String getSign(TreeMap<String, String> maps) {
        StringBuilder sb = new StringBuilder();
        String noSign_str;
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        noSign_str = sb.toString();
        noSign_str = noSign_str.substring(0, noSign_str.length() - 1);
        noSign_str = noSign_str + getPropertiesByKey("SAppKey");

        String sign = DigestUtil.md5(noSign_str);
        Log.d(TAG, sign);
        return sign;
    }

    //******************Sdk 结果返回真实的回调方法
    @Override
    public void onInitComplete(int code, String msg) {
        // The listener receives code, msg and PlatformId as one JSON string.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("PlatformId", getPlatformId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String initDataJson = json.toString();
        Log.d(TAG, "initData:" + initDataJson);
        MainApplication.getInstance().getZqgameSdkListener().onInitComplete(initDataJson);
    }

    @Override
    public void onLoginedRequest(LoginData lg, int code) {
        // Order matters here: the incoming ex is checked for PlatformId before it is replaced by
        // the status map further down.
        _loginData = lg;
        // Only code 4 marks the user as logged in, which later enables the heartbeat in onResume.
        if (code == 4) {
            isLogined = true;
            ZQBChuangLiangAnalytics.getInstance().login(lg.getUserId(), "gamesdk", true);
        }

        mAccountId = lg.getUserId();
        mSessionId = lg.getSessionId();

        // For these channels the nickname, not the user id, is the account id sent in login, role
        // and pay reports.
        if (isZq() || isOppo()) {
            mPassId = lg.getNickName();
        }

        HashMap<String, String> ext = lg.getEx();
        if (ext != null && "35".equals(ext.get("PlatformId"))) {
            ZQBUpdate.getInstance().queryUpdate();
        }
        // The original ex is replaced, not merged, so the JSON given to the listener carries only
        // "status" in ex.
        HashMap<String, String> loginResult = new HashMap<String, String>();
        loginResult.put("status", code + "");
        lg.setEx(loginResult);

        String loginDataJsonStr = lg.toJSON();
        Log.d(TAG, "LoginData:" + loginDataJsonStr);
        MainApplication.getInstance().getZqgameSdkListener().onLoginResult(loginDataJsonStr);

        // The login report is sent only for code 4, with the same device-id wait used by
        // enterGame.
        if (code == 4) {
            if (TextUtils.isEmpty(deviceId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    Log.d(TAG, "已经获取到权限，不需要再次申请了");
                    imei = DeviceUtils.getDeviceID(getParentActivity());
                    deviceId = getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        MainApplication.getInstance().getOAID();
                        oaidTimer = new Timer();
                        oaidTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(deviceId)) {
                                    reportLogin();
                                    if (oaidTimer != null) {
                                        oaidTimer.cancel(); // 将原任务从队列中移除
                                        oaidTimer = null;
                                        this.cancel();
                                        oaidTask = null;
                                    }

                                }
                            }
                        };
                        // Checks every second until deviceId is set, then sends reportLogin and
                        // cancels itself.
                        oaidTimer.schedule(oaidTask, 0, 1000);
                    } else {
                        reportLogin();
                    }
                }
            } else {
                //登录成功
                reportLogin();
            }
        }
    }

    @Override
    public void onPaidRequest(final PayData payData, int code) {
        _payData = payData;

        Log.d(TAG, "code:" + code + " ,d:" + _payData.toJSON());
        // The internal pay report, reportPay, is sent only for code 10, with the same device-id
        // wait.
        if (code == 10) {
            if (TextUtils.isEmpty(deviceId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    Log.d(TAG, "已经获取到权限，不需要再次申请了");
                    imei = DeviceUtils.getDeviceID(getParentActivity());
                    deviceId = getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        MainApplication.getInstance().getOAID();
                        oaidTimer = new Timer();
                        oaidTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(deviceId)) {
                                    reportPay();
                                    if (oaidTimer != null) {
                                        oaidTimer.cancel(); // 将原任务从队列中移除
                                        oaidTimer = null;
                                        this.cancel();
                                        oaidTask = null;
                                    }

                                }
                            }
                        };
                        oaidTimer.schedule(oaidTask, 0, 1000);
                    } else {
                        reportPay();
                    }
                }
            } else {
                reportPay();
            }
        }

        // Each analytics call is a separate pool task, so one that throws does not stop the
        // others. They read mLevel and mAccountId at run time.
        if (code == 10) {//支付成功
            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ZQBReyunAnalytics.getInstance().setPayment(payData.getMyOrderId(), "channel" + getPlatformId(), "CNY", (float) payData.getProductRealPrice() / 100, Float.valueOf(payData.getEx().get("GameMoneyAmount")), payData.getProductName(), payData.getProductCount(), mLevel);
                }
            });
            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ZQBHWReyunAnalytics.getInstance().setPayment(payData.getMyOrderId(), "channel" + getPlatformId(), "USD", (float) payData.getProductRealPrice() / 100, Float.valueOf(payData.getEx().get("GameMoneyAmount")), payData.getProductName(), payData.getProductCount(), mLevel, payData.getProductId(), payData.getEx().get("UserId"), payData.getEx().get("UserRoleName"));
                }
            });
            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ZQBPAPAnalytics.getInstance().setPayment("pay", payData.getProductName(), payData.getProductId(), payData.getProductCount(), "wechat", "CNY", true, payData.getProductRealPrice() / 100);
                }
            });
            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ZQBTDAnalytics.getInstance().onChargeSuccess(payData.getMyOrderId());
                }
            });
            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ZQBToutiaoAnalytics.getInstance().setPurchase("pay", payData.getProductName(), payData.getProductId(), payData.getProductCount(), "wechat", "CNY", true, payData.getProductRealPrice() / 100);
                }
            });

            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ZQBGDTAnalytics.getInstance().setPayment(payData.getMyOrderId(), (float) payData.getProductRealPrice() / 100, payData.getProductName());
                }
            });

            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ZQBChuangLiangAnalytics.getInstance().setPurchase(mAccountId, (float) payData.getProductRealPrice() / 100, true);
                }
            });
        } else {
            // For any other code only ZQBToutiaoAnalytics is told, with the success flag false.
            ZQBToutiaoAnalytics.getInstance().setPurchase("pay", payData.getProductName(), payData.getProductId(), payData.getProductCount(), "wechat", "CNY", false, payData.getProductRealPrice() / 100);
        }

        // Unlike the login path, the existing ex map is kept and gains a "status" entry, so
        // getEx() must not be null here.
        Map<String, String> payResult = payData.getEx();
        payResult.put("status", code + "");
        payData.setEx(payResult);

        String payDataJsonStr = payData.toJSON();
        Log.d(TAG, "payData:" + payDataJsonStr);
        MainApplication.getInstance().getZqgameSdkListener().onPayResult(payDataJsonStr);

    }

    @Override
    public void onLogoutRequest(int code) {
        // The code is passed to the listener unchanged, as decimal text.
        String codestr = code + "";
        Log.d(TAG, code + "");
        MainApplication.getInstance().getZqgameSdkListener().onLogoutResult(codestr);
    }

    @Override
    public void onExitAppRequest() {
        // The exit notices go to the analytics classes before the game's listener is told.
        ZQBReyunAnalytics.getInstance().exitSdk();
        ZQBToutiaoAnalytics.getInstance().exitSdk();
        ZQBHWReyunAnalytics.getInstance().exitSdk();
        MainApplication.getInstance().getZqgameSdkListener().onExitAppResult();
    }

    @Override
    public void onChangeAccountRequest(LoginData lg, int code) {

        // Only the result is passed on; mAccountId, mSessionId and the analytics state are not
        // updated here.
        HashMap<String, String> loginResult = new HashMap<String, String>();
        loginResult.put("status", code + "");
        lg.setEx(loginResult);

        String loginDataJsonStr = lg.toJSON();
        Log.d(TAG, "onChangeAccountResult LoginData:" + loginDataJsonStr);
        MainApplication.getInstance().getZqgameSdkListener().onChangeAccountResult(loginDataJsonStr);
    }

    @Override
    public void onRequest(String methodName, String ret) {
        try {
            // Codes 29 and 30 set userAge only while fflag is 1. aflag 1 forces 19, otherwise msg
            // must hold the age as an integer. Other codes only go to the listener.
            JSONObject json = new JSONObject(ret);
            int code = json.optInt("code");
            if ((code == 29 || code == 30)
                    && fflag == 1) {
                if (aflag == 1) {
                    userAge = 19;
                } else {
                    userAge = Integer.valueOf(json.optString("msg"));
                }
                // For a guest (-1) with dflag 1, a toast is shown and the guest time limit request
                // is sent with ts 0.
                if (dflag == 1 && userAge == -1) {
                    toastMakeText("游客累计登录时间超过1小时将强制下线休息，请合理安排游戏时间，做适当身体活动。");
                    reportAntiIndulgenceDeviceTimeLimit(0);
                }
                // Every age from 0 to 17 gets the minor notice and one heartbeat.
                // reportAntiIndulgenceHeartbeat itself sends only for -1 or 1 to 17, so age 0 sees
                // the toast but no request is made.
                if (userAge >= 0 && userAge < 18) {
                    toastMakeText("经系统检测，您属于未成年人玩家，每天的22:00-8:00不能进行游戏，法定节假日每日累计游戏体验时长不超过3小时，其他时间每日累计时长不超过1.5小时，游戏累计时间超过限定时将强制下线休息，请合理安排游戏时间。");
                    reportAntiIndulgenceHeartbeat(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "onRequest ret:" + ret);
        // Every result, whether or not it was parsed, is passed on to the listener.
        MainApplication.getInstance().getZqgameSdkListener().onResult(ret);
    }

    // ***************Common Activity Lifecycle sdk register
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        ZQBAnalytics.getInstance().onResume(getParentActivity());
        ZQBTDAnalytics.getInstance().onResume(getParentActivity());
        ZQBToutiaoAnalytics.getInstance().onResume(getParentActivity());
        ZQBGDTAnalytics.getInstance().onResume(getParentActivity());
        ZQBChuangLiangAnalytics.getInstance().onResume(getParentActivity());

        // The heartbeat runs only after a code 4 login and while the switch is on. flag 0 is sent
        // on each tick while in the foreground.
        if (isLogined && fflag == 1) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "heartbeat " + 0);
                    reportAntiIndulgenceHeartbeat(0);
                }
            };
            // First run right away, then every interval*1000 ms; with the default of 180 that is
            // every 180000 ms.
            timer.schedule(task, 0, interval * 1000);
        }
    }

    @Override
    public void onPause() {
        ZQBAnalytics.getInstance().onPause(getParentActivity());
        ZQBTDAnalytics.getInstance().onPause(getParentActivity());
        ZQBToutiaoAnalytics.getInstance().onPause(getParentActivity());
        ZQBChuangLiangAnalytics.getInstance().onPause(getParentActivity());

        // flag 1 is sent once when leaving the foreground, then the repeating timer is stopped
        // until the next onResume.
        if (isLogined && fflag == 1) {
            Log.d(TAG, "heartbeat " + 1);
            reportAntiIndulgenceHeartbeat(1);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the share module receives activity results.
        ZQBShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only ZQBChuangLiangAnalytics receives permission results.
        ZQBChuangLiangAnalytics.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public String getRoleId() {
        // The string role id is preferred. When it is empty the numeric getRoleId() is used, so a
        // role id of 7 becomes "7". _playerData must already be set.
        String roleId = _playerData.getRoleIdStr();
        if (TextUtils.isEmpty(roleId))
            return _playerData.getRoleId() + "";
        else
            return roleId;
    }


    /**
     * 获取CP id，没有则返回默认值1
     *
     * @return
     */
    private String getCPid() {
        // "1" is the fallback when ZQCPID is missing, because getPropertiesByKey gives "" in that
        // case. The file is read twice when the key exists.
        String cpid = "1";
        if (!"".equals(getPropertiesByKey("ZQCPID"))) {
            return getPropertiesByKey("ZQCPID");
        }

        return cpid;
    }

    /**
     * 获取渠道名
     *
     * @return
     */
    public String getAdCode(Context context) {
        // The cached value is returned when present. Otherwise the APK, opened as a zip, is
        // scanned for the first entry whose name contains "META-INF/adcode_", and that prefix is
        // removed. Example: "META-INF/adcode_a1" gives "a1". No match or a read error caches "",
        // so the APK is not scanned again.
        if (adcode != null) {
            return adcode;
        } else {
            String start_flag = "META-INF/adcode_";

            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<? extends ZipEntry> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.contains(start_flag)) {
                        adcode = entryName.replace(start_flag, "");
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (zipfile != null) {
                        zipfile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null == adcode || adcode.length() <= 0) {
                adcode = "";
            }

        }
        return adcode;
    }

    /**
     * 判断是否屏蔽计费，网络请求
     *
     * @param payData
     */
    public void isOther(final PayData payData) {
        // The progress dialog is created on the UI thread, and the query runs on the pool. gid
        // missing, an empty answer, a status other than 200, monitor 0, or monitor 2 without url
        // or areaId all lead to defaultPay. Only monitor 2 with both values leads to otherPay. Any
        // other monitor value, or a parse error, makes no pay call.
        getParentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示进度条
                changePayDialog = new CusProcessDialog(getParentActivity(), "正在处理，请稍等···", false);
                changePayDialog.show();
                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        String response;
                        String changePayUrl;
                        try {
                            String gid = getPropertiesByKey("gid");
                            if (TextUtils.isEmpty(gid)) {
                                Log.d(TAG, "gid is null or ''");
                                defaultPay(payData);
                                return;
                            }
                            // Needs _playerData, so a role must have been entered or created
                            // before this method is used.
                            String serverNo = _playerData.getServerNo();
                            String roleId = getRoleId() + "";
                            String level = _playerData.getLevel() + "";
                            // money is the raw getProductRealPrice() value, not divided by 100.
                            changePayUrl = "http://m.gamesdk.example/sdk/getPayMonitor/" + gid + "/" + getPlatformId()
                                    + "?serverNo=" + serverNo + "&roleId=" + roleId + "&level=" + level + "&money=" + payData.getProductRealPrice();
                            Log.d(TAG, changePayUrl);
                            response = HttpClientUtil.getBody(changePayUrl);
                            Log.d(TAG, response);
                            if (TextUtils.isEmpty(response)) {
                                defaultPay(payData);
                                return;
                            }

                            /**
                             * status	int	200表示成功，其他表示失败
                             * url	String	其他支付的地址
                             * areaId	String	其他支付的areaId参数值
                             * monitor int		0表示默认支付；2表示其他支付
                             * **/

                            JSONObject payParams = new JSONObject(response);
                            // When status is missing it defaults to 403, which leads to
                            // defaultPay.
                            int status = payParams.optInt("status", 403);
                            // Stored in the fields before the status check so that otherPay can
                            // read them later on the UI thread.
                            urlHead = payParams.optString("url", "");
                            areaId = payParams.optString("areaId", "");
                            if (status == 200) {
                                int monitor = payParams.optInt("monitor", 0);

                                if (monitor == 0) {
                                    defaultPay(payData);
                                } else if (monitor == 2) {
                                    if ("".equals(urlHead) || "".equals(areaId)) {
                                        defaultPay(payData);
                                    } else {
                                        otherPay(payData);
                                    }
                                }
                            } else {
                                defaultPay(payData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "json err");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every exit from the task, including the early returns for a
                            // missing gid or an empty answer.
                            if (changePayDialog != null) {
                                changePayDialog.dismiss();
                                changePayDialog = null;
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * 默认支付
     *
     * @param payData
     */
    private void defaultPay(PayData payData) {
        // Marks the order with pWay "default" in its ex map before handing it to
        // MainApplication.pay; getEx() must not be null.
        Map<String, String> payResult = payData.getEx();
        payResult.put("pWay", "default");
        payData.setEx(payResult);
        MainApplication.getInstance().pay(payData);
    }

    /**
     * 屏蔽渠道支付
     *
     * @param payData
     */
    private void otherPay(final PayData payData) {
        getParentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Saved under its order id before the page opens, so onWebviewPayFinish can
                    // find this PayData again when the page reports back.
                    allPayDatas.put(payData.getMyOrderId(), payData);
                    // Format is "orderId|name|price|", URL-encoded as UTF-8 before it is put into
                    // the query string.
                    String remark = payData.getMyOrderId() + "|" + payData.getProductName() + "|"
                            + payData.getProductRealPrice() + "|";
                    Log.d(TAG, remark);
                    remark = URLEncoder.encode(remark, "UTF-8");
                    String url = "http://" + urlHead + "/pay/toPayModel/" + getPropertiesByKey("gid")
                            + "?accounts=1&areaId=" + areaId + "&remark=" + remark
                            + "&select=0&thirdtype=001&noDispame=1&autoSubmit=true";
                    Log.d(TAG, url);
                    // The dialog is closed before the web page starts so it does not stay above
                    // it.
                    if (changePayDialog != null) {
                        changePayDialog.dismiss();
                        changePayDialog = null;
                    }
                    // This object is passed as both the pay-result callback and the page listener,
                    // which is how onWebviewPayFinish and onWebviewFinish are reached.
                    WebViewActivity.startMe(getParentActivity(), url, SdkCommonObject.this, SdkCommonObject.this);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.e(TAG, "encode err");
                }
            }
        });

    }

    //***************************PayResultCallback ***********************************************
    @Override
    public void onWebviewPayFinish(boolean isSucc, String orderid) {
        Log.d(TAG, "pay result:" + isSucc + "  pay order:" + orderid);
        // isSucc is mapped onto the same codes onPaidRequest uses: 10 for success, 11 otherwise.
        // An order id not saved by otherPay gives null.
        PayData payData = allPayDatas.get(orderid);
        if (isSucc) {
            onPaidRequest(payData, 10);
        } else {
            onPaidRequest(payData, 11);
        }
    }

    @Override
    public void onWebviewFinish() {
        Log.d(TAG, "close webview");
    }


    private boolean isZq() {
        // True whenever GameMark is set to a non-empty value in appConfig.properties.
        return !TextUtils.isEmpty(getPropertiesByKey("GameMark"));
    }

    private boolean isOppo() {
        String pid = getRealPlatId();
        Log.d(TAG, "realid:" + pid);
        // Compares the last three digits of the platform id, as produced by getRealPlatId, with
        // "15".
        return "15".equals(pid);
    }

    private String getRealPlatId() {
        String pid = getPlatformId();
        if (TextUtils.isEmpty(pid)) {
            return "";
        } else {
            // PlatformId must be numeric. Example: "2015" gives 2015 % 1000 = 15, which becomes
            // "15"; "15" also gives "15".
            int pidNum = Integer.valueOf(pid);
            return pidNum % 1000 + "";
        }
    }

    //******************************************屏蔽计费相关方法**********************************************/
    public boolean isCreateOrder() {
        return isCreateOrder;
    }

    public boolean isCreated(PayData pd) {
        // The PayData argument is ignored; the answer is the flag left by the most recent age
        // check.
        return isCreated;
    }

    private void reportAntiIndulgenceHeartbeat(final int flag) {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so requests are sent for unverified users (-1) and for
                // ages 1 to 17; age 0 and adults send nothing.
                if (userAge == -1 || userAge >= 1 && userAge < 18) {
                    String url = "http://s.api.gamesdk.example/sdk/api?do=AccountHeartBeat";
                    String jsonStr = null;
                    try {
                        JSONObject jsonData = new JSONObject();
                        jsonData.put("appid", Integer.valueOf(getServerAppId()));
                        jsonData.put("platid", Integer.valueOf(getPlatformId()));
                        if (!TextUtils.isEmpty(mAccountId)) {
                            jsonData.put("plataccount", mAccountId);
                        }
                        if (!TextUtils.isEmpty(mSessionId)) {
                            jsonData.put("session", mSessionId);
                        }
                        // flag is 0 for foreground ticks and 1 for the pause report, as passed in
                        // by onResume, onPause and onRequest.
                        jsonData.put("flag", flag);
                        jsonStr = jsonData.toString();
                        byte[] data = jsonStr.getBytes();
                        // The JSON body is encrypted with the public key and then encoded into
                        // text by RSACrypt before it is posted.
                        byte[] encodedData = RSACrypt.encryptByPublicKey(data, PUBLIC_KEY);

                        String requestData = RSACrypt.encode(encodedData);
                        Log.d(TAG, "requestData:" + requestData);

                        String result = HttpClientUtil.postString(url, requestData);
                        JSONObject resultJson = new JSONObject(result);
                        String state = resultJson.optString("state");
                        // Any state other than "0" ends the task with no action.
                        if (!"0".equals(state)) {
                            return;
                        }
                        String msg = resultJson.optString("msg");
                        JSONObject dataJson = resultJson.optJSONObject("data");
                        int ts = dataJson.optInt("ts");
                        // This local pflag shadows the field, so a heartbeat answer never changes
                        // the pay() switch.
                        int pflag = dataJson.optInt("pflag", 1);
                        Log.d(TAG, "msg:" + msg + " ts:" + ts + " pflag:" + pflag);
                        // A guest with dflag 1 who has played for 3600 seconds or more (60*60)
                        // goes to the device time limit request instead, and the pflag below is
                        // not applied.
                        if (userAge == -1 && dflag == 1 && ts >= 60 * 60) {
                            reportAntiIndulgenceDeviceTimeLimit(ts);
                            return;
                        }
                        switch (pflag) {
                            case 0://0 强制下线
                                Log.d(TAG, "引导注销");
                                // The forced logout happens only when lflag is not 1; with lflag 1
                                // it is only logged.
                                if (lflag != 1) {
                                    toastMakeText("您处于禁用时间段登录，系统将强制下线休息，请合理安排游戏时间，注意休息。");
                                    MainApplication.getInstance().logout();
                                } else {
                                    Log.d(TAG, "终止注销");
                                }
                                break;
                            case 1://1 不做操作
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void reportAntiIndulgenceRecharge() {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Queries the account's recharge total for the order held in _payData, which is
                // the one pay() just stored.
                String url = "http://s.api.gamesdk.example/sdk/api?do=SearchAccountRecharge";
                String jsonStr = null;
                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("appid", Integer.valueOf(getServerAppId()));
                    jsonData.put("platid", Integer.valueOf(getPlatformId()));
                    // plataccoid is added only when the pending order carries a UserId in its ex
                    // map.
                    if (_payData != null && !TextUtils.isEmpty(_payData.getEx().get("UserId"))) {
                        jsonData.put("plataccoid", _payData.getEx().get("UserId"));
                    }
                    if (!TextUtils.isEmpty(mAccountId)) {
                        jsonData.put("plataccount", mAccountId);
                    }
                    if (!TextUtils.isEmpty(mSessionId)) {
                        jsonData.put("session", mSessionId);
                    }
                    jsonStr = jsonData.toString();
                    byte[] data = jsonStr.getBytes();
                    byte[] encodedData = RSACrypt.encryptByPublicKey(data, PUBLIC_KEY);

                    String requestData = RSACrypt.encode(encodedData);
                    Log.d(TAG, "requestData:" + requestData);

                    String result = HttpClientUtil.postString(url, requestData);
                    JSONObject resultJson = new JSONObject(result);
                    String state = resultJson.optString("state");
                    if (!"0".equals(state)) {
                        return;
                    }
                    String msg = resultJson.optString("msg");
                    JSONObject dataJson = resultJson.optJSONObject("data");
                    int amount = dataJson.optInt("amount");
                    Log.d(TAG, "msg:" + msg + " amount:" + amount);

                    // Both age bands compare the returned amount with 50*8*100 = 40000. Example:
                    // amount 42000 refuses the order, and pay still runs with isCreated false;
                    // amount 1000 lets it through with isCreated true.
                    if (userAge >= 8 && userAge < 16) {
                        isCreateOrder = true;
                        if (amount >= 50 * 8 * 100) {//当月充值超过上限
                            isCreated = false;
                            toastMakeText("您当月充值已达上限，请您理性消费。");
                        } else {
                            isCreated = true;
                        }
                        MainApplication.getInstance().pay(_payData);
                        isCreateOrder = false;
                    } else if (userAge >= 16 && userAge < 18) {
                        isCreateOrder = true;
                        if (amount >= 50 * 8 * 100) {//当月充值超过上限
                            isCreated = false;
                            toastMakeText("您当月充值已达上限，请您理性消费。");
                        } else {
                            isCreated = true;
                        }
                        MainApplication.getInstance().pay(_payData);
                        isCreateOrder = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from the network or from parsing, lets the order through with
                    // isCreated true.
                    isCreateOrder = true;
                    isCreated = true;
                    MainApplication.getInstance().pay(_payData);
                    isCreateOrder = false;
                }
            }
        });
    }

    private void reportAntiIndulgenceConfig() {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String url = "http://s.api.gamesdk.example/sdk/api?do=SearchAppConfig";
                String jsonStr = null;
                try {
                    JSONObject jsonData = new JSONObject();
                    // Only appid and platid are sent; the answer sets the switches that every
                    // later pay, heartbeat and onRequest check reads.
                    jsonData.put("appid", Integer.valueOf(getServerAppId()));
                    jsonData.put("platid", Integer.valueOf(getPlatformId()));
                    jsonStr = jsonData.toString();
                    byte[] data = jsonStr.getBytes();
                    byte[] encodedData = RSACrypt.encryptByPublicKey(data, PUBLIC_KEY);

                    String requestData = RSACrypt.encode(encodedData);
                    Log.d(TAG, "requestData:" + requestData);

                    String result = HttpClientUtil.postString(url, requestData);
                    JSONObject resultJson = new JSONObject(result);
                    String state = resultJson.optString("state");
                    if (!"0".equals(state)) {
                        return;
                    }
                    String msg = resultJson.optString("msg");
                    JSONObject dataJson = resultJson.optJSONObject("data");
                    // Each missing key falls back to the same default as the field's initial
                    // value, so a partial answer changes only the keys it contains.
                    fflag = dataJson.optInt("fflag", 1);
                    lflag = dataJson.optInt("lflag", 1);
                    aflag = dataJson.optInt("aflag", 0);
                    pflag = dataJson.optInt("pflag", 1);
                    dflag = dataJson.optInt("dflag", 0);
                    interval = dataJson.optInt("interval", 180);
                    Log.d(TAG, "msg:" + msg + " fflag:" + fflag + " lflag:" + lflag + " aflag:" + aflag + " pflag:" + pflag + " dflag:" + dflag + " interval:" + interval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void reportAntiIndulgenceDeviceTimeLimit(final int ts) {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String url = "http://s.api.gamesdk.example/sdk/api?do=DeviceTimeLimit";
                String jsonStr = null;
                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("appid", Integer.valueOf(getServerAppId()));
                    // The device is identified by the Android id here, not by deviceId.
                    jsonData.put("deviceid", DeviceUtils.getAndroidId(getParentActivity()));
                    // ts is the played time in seconds from the heartbeat answer, or 0 when called
                    // from onRequest.
                    jsonData.put("ts", ts);
                    jsonStr = jsonData.toString();
                    byte[] data = jsonStr.getBytes();
                    byte[] encodedData = RSACrypt.encryptByPublicKey(data, PUBLIC_KEY);

                    String requestData = RSACrypt.encode(encodedData);
                    Log.d(TAG, "requestData:" + requestData);

                    String result = HttpClientUtil.postString(url, requestData);
                    Log.d(TAG, "r:" + result);

                    JSONObject resultJson = new JSONObject(result);
                    String state = resultJson.optString("state");
                    if (!"0".equals(state)) {
                        return;
                    }
                    String msg = resultJson.optString("msg");
                    JSONObject dataJson = resultJson.optJSONObject("data");
                    int pflag = dataJson.optInt("pflag", 1);
                    Log.d(TAG, "msg:" + msg + " guest pflag:" + pflag);
                    // pflag 0 from this answer always logs the guest out; lflag is not consulted
                    // on this path.
                    if (pflag == 0) {
                        Log.d(TAG, "引导游客注销");
                        toastMakeText("您处于禁用时间段登录，系统将强制下线休息，请合理安排游戏时间，注意休息。");
                        MainApplication.getInstance().logout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void toastMakeText(final String text) {
        // Posted to the UI thread so it can be called from the pool threads used by the
        // anti-indulgence requests.
        getParentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getParentActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Built and sent at once on the calling thread, which may be the timer thread; getAdCode is
     * called twice but scans the APK only once.
     */
    private void reportActivation() {
        JSONObject activationJson = new JSONObject();
        try {
            // Time is epoch milliseconds as text. act_local_ip is always sent empty.
            activationJson.put("act_time", new Date().getTime() + "");
            activationJson.put("act_system", "android " + DeviceUtils.getReleaseVersion());
            activationJson.put("act_local_ip", "");
            activationJson.put("act_platform_id", getPlatformId());
            activationJson.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            activationJson.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            activationJson.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            activationJson.put("act_phone_info", TextUtils.isEmpty(DeviceUtils.getProductInfo()) ? "unknown" : DeviceUtils.getProductInfo());
            activationJson.put("act_operator", TextUtils.isEmpty(DeviceUtils.getProviderName(getParentActivity()) + "") ? "unknown" : DeviceUtils.getProviderName(getParentActivity()) + "");
            activationJson.put("act_mac_address", TextUtils.isEmpty(DeviceUtils.getMacAddressInfo(getParentActivity())) ? "unknown" : DeviceUtils.getMacAddressInfo(getParentActivity()));
            activationJson.put("act_unique_id",TextUtils.isEmpty( deviceId)?"unknown":deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ZQBInternalAnalytics.getInstance().activation(activationJson.toString());

    }

    /**
     * The JSON is built now, and only the sending is delayed. When mAccountId is still empty, the
     * pool task waits 30 s first, but the data it sends was already fixed before the wait.
     */
    private void reportLogin() {
        JSONObject loginJson = new JSONObject();
        try {
            loginJson.put("act_time", new Date().getTime() + "");
            loginJson.put("act_local_ip", "");
            loginJson.put("act_platform_id", getPlatformId());
            loginJson.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            loginJson.put("act_unique_id", TextUtils.isEmpty(deviceId) ? "unknown" : deviceId);
            // _loginData must be set; for isZq() or isOppo() the account id just written is
            // replaced by mPassId.
            loginJson.put("act_account_id", TextUtils.isEmpty(_loginData.getUserId()) ? "unknown" : _loginData.getUserId());
            if (isZq() || isOppo()) {
                loginJson.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            loginJson.put("act_session_id", TextUtils.isEmpty(_loginData.getSessionId()) ? "unknown" : _loginData.getSessionId());
            loginJson.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            loginJson.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String data = loginJson.toString();
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAccountId)) {
                    try {
                        Thread.sleep(1000 * 30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ZQBInternalAnalytics.getInstance().login(data);
            }
        });

    }

    /**
     * Builds two events from the same role: the creation event and an immediate role-login event.
     * Both are sent in that order from one pool task.
     */
    private void reportCreateRole() {
        JSONObject createRoleJson = new JSONObject();
        JSONObject loginRoleJson = new JSONObject();
        try {
            // roleCTime in ex is taken as seconds and turned into milliseconds: "1700000000" gives
            // 1700000000000. When the key is missing the time sent is 1.
            long createRoleTime = 1;
            if (_playerData.getEx() != null && _playerData.getEx().containsKey("roleCTime")) {
                createRoleTime = Long.valueOf(_playerData.getEx().get("roleCTime")) * 1000;
            }
            createRoleJson.put("act_time", createRoleTime + "");
            createRoleJson.put("act_local_ip", "");
            createRoleJson.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            createRoleJson.put("act_platform_id", getPlatformId());
            createRoleJson.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            createRoleJson.put("act_account_id", TextUtils.isEmpty(mAccountId) ? "unknown" : mAccountId);
            if (isZq() || isOppo()) {
                createRoleJson.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            createRoleJson.put("act_role_id", TextUtils.isEmpty(getRoleId() + "") ? "unknown" : getRoleId() + "");
            createRoleJson.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            createRoleJson.put("act_server_id", TextUtils.isEmpty(_playerData.getServerNo()) ? "unknown" : _playerData.getServerNo());
            createRoleJson.put("act_session_id", TextUtils.isEmpty(mSessionId) ? "unknown" : mSessionId);

            // The role-login event uses the current time, not roleCTime.
            long loginRoleTime = System.currentTimeMillis();
            loginRoleJson.put("act_time", loginRoleTime + "");
            loginRoleJson.put("act_local_ip", "");
            loginRoleJson.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            loginRoleJson.put("act_platform_id", getPlatformId());
            loginRoleJson.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            loginRoleJson.put("act_account_id", TextUtils.isEmpty(mAccountId) ? "unknown" : mAccountId);
            if (isZq() || isOppo()) {
                loginRoleJson.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            loginRoleJson.put("act_role_id", TextUtils.isEmpty(getRoleId() + "") ? "unknown" : getRoleId() + "");
            loginRoleJson.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            loginRoleJson.put("act_server_id", TextUtils.isEmpty(_playerData.getServerNo()) ? "unknown" : _playerData.getServerNo());
            loginRoleJson.put("act_session_id", TextUtils.isEmpty(mSessionId) ? "unknown" : mSessionId);
            loginRoleJson.put("act_phone_info", TextUtils.isEmpty(DeviceUtils.getProductInfo()) ? "unknown" : DeviceUtils.getProductInfo());
            loginRoleJson.put("act_operator", TextUtils.isEmpty(DeviceUtils.getProviderName(getParentActivity()) + "") ? "unknown" : DeviceUtils.getProviderName(getParentActivity()));
            loginRoleJson.put("act_mac_address", TextUtils.isEmpty(DeviceUtils.getMacAddressInfo(getParentActivity())) ? "unknown" : DeviceUtils.getMacAddressInfo(getParentActivity()));
            loginRoleJson.put("act_unique_id", TextUtils.isEmpty(deviceId) ? "unknown" : deviceId);
            loginRoleJson.put("act_system", TextUtils.isEmpty("android " + DeviceUtils.getReleaseVersion()) ? "unknown" : "android " + DeviceUtils.getReleaseVersion());
            loginRoleJson.put("act_package_name", TextUtils.isEmpty(DeviceUtils.getPackageName(getParentActivity())) ? "unknown" : DeviceUtils.getPackageName(getParentActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String data = createRoleJson.toString();
        final String datalogin = loginRoleJson.toString();
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Both payloads were built before this wait, so waiting 30 s for an empty
                // mAccountId does not change what is sent.
                if (TextUtils.isEmpty(mAccountId)) {
                    try {
                        Thread.sleep(1000 * 30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ZQBInternalAnalytics.getInstance().createRole(data);
                ZQBInternalAnalytics.getInstance().loginRole(datalogin);
            }
        });

    }

    /**
     * Same fields as the role-login half of reportCreateRole, stamped with the current time.
     */
    private void reportRoleLogin() {
        JSONObject loginRoleJson = new JSONObject();
        try {
            long loginRoleTime = System.currentTimeMillis();
            loginRoleJson.put("act_time", loginRoleTime + "");
            loginRoleJson.put("act_local_ip", "");
            loginRoleJson.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            loginRoleJson.put("act_platform_id", getPlatformId());
            loginRoleJson.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            loginRoleJson.put("act_account_id", TextUtils.isEmpty(mAccountId) ? "unknown" : mAccountId);
            if (isZq() || isOppo()) {
                loginRoleJson.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            loginRoleJson.put("act_role_id", TextUtils.isEmpty(getRoleId() + "") ? "unknown" : getRoleId() + "");
            loginRoleJson.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            loginRoleJson.put("act_server_id", TextUtils.isEmpty(_playerData.getServerNo()) ? "unknown" : _playerData.getServerNo());
            loginRoleJson.put("act_session_id", TextUtils.isEmpty(mSessionId) ? "unknown" : mSessionId);
            loginRoleJson.put("act_phone_info", TextUtils.isEmpty(DeviceUtils.getProductInfo()) ? "unknown" : DeviceUtils.getProductInfo());
            loginRoleJson.put("act_operator", TextUtils.isEmpty(DeviceUtils.getProviderName(getParentActivity()) + "") ? "unknown" : DeviceUtils.getProviderName(getParentActivity()));
            loginRoleJson.put("act_mac_address", TextUtils.isEmpty(DeviceUtils.getMacAddressInfo(getParentActivity())) ? "unknown" : DeviceUtils.getMacAddressInfo(getParentActivity()));
            loginRoleJson.put("act_unique_id", TextUtils.isEmpty(deviceId) ? "unknown" : deviceId);
            loginRoleJson.put("act_system", TextUtils.isEmpty("android " + DeviceUtils.getReleaseVersion()) ? "unknown" : "android " + DeviceUtils.getReleaseVersion());
            loginRoleJson.put("act_package_name", TextUtils.isEmpty(DeviceUtils.getPackageName(getParentActivity())) ? "unknown" : DeviceUtils.getPackageName(getParentActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String data = loginRoleJson.toString();
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // As in reportLogin, the 30 s wait delays sending but does not refresh the
                // already-built payload.
                if (TextUtils.isEmpty(mAccountId)) {
                    try {
                        Thread.sleep(1000 * 30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ZQBInternalAnalytics.getInstance().loginRole(data);
            }
        });

    }

    /**
     * Sent synchronously, with every field taken from _payData and its ex keys. act_amount is the
     * raw getProductRealPrice() value, not divided by 100 as in the analytics calls.
     */
    private void reportPay() {
        JSONObject payJson = new JSONObject();
        try {
            payJson.put("act_time", new Date().getTime() + "");
            payJson.put("act_local_ip", "");
            payJson.put("act_platform_id", getPlatformId());
            payJson.put("act_account_id", TextUtils.isEmpty(_payData.getEx().get("UserId")) ? "unknown" : _payData.getEx().get("UserId"));
            if (isZq() || isOppo()) {
                payJson.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            payJson.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            payJson.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            payJson.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            payJson.put("act_server_id", TextUtils.isEmpty(_payData.getEx().get("UserServerId")) ? "unknown" : _payData.getEx().get("UserServerId"));
            payJson.put("act_role_id", TextUtils.isEmpty(_payData.getEx().get("UserRoleId")) ? "unknown" : _payData.getEx().get("UserRoleId"));
            payJson.put("act_client_server", "1");
            payJson.put("act_plat_order", TextUtils.isEmpty(_payData.getEx().get("OutOrderID")) ? "unknown" : _payData.getEx().get("OutOrderID"));
            payJson.put("act_game_order", TextUtils.isEmpty(_payData.getMyOrderId()) ? "unknown" : _payData.getMyOrderId());
            payJson.put("act_goods_id", TextUtils.isEmpty(_payData.getProductId()) ? "unknown" : _payData.getProductId());
            payJson.put("act_gold", TextUtils.isEmpty(_payData.getEx().get("GameMoneyAmount")) ? "unknown" : _payData.getEx().get("GameMoneyAmount"));
            payJson.put("act_amount", TextUtils.isEmpty(_payData.getProductRealPrice() + "") ? "unknown" : _payData.getProductRealPrice() + "");
            payJson.put("act_role_level", TextUtils.isEmpty(_payData.getEx().get("UserLevel")) ? "unknown" : _payData.getEx().get("UserLevel"));
            payJson.put("act_vip_level", TextUtils.isEmpty(_payData.getEx().get("UserGamerVip")) ? "unknown" : _payData.getEx().get("UserGamerVip"));
            // act_plat_adcode is added only when the order's ex map has a PlatAdcode key.
            if (_payData.getEx().containsKey("PlatAdcode")) {
                payJson.put("act_plat_adcode", TextUtils.isEmpty(_payData.getEx().get("PlatAdcode")) ? "unknown" : _payData.getEx().get("PlatAdcode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String data = payJson.toString();
        ZQBInternalAnalytics.getInstance().pay(data);
    }

    @Override
    public void getOAID() {
        /* **************重点 **********
         * 调用接口获取oaid信息
         */
        int initResult = -1;
        try {
            // The classes are loaded by name, so this compiles without that library; a missing
            // class lands in the catch below.
            Class<?> IdentifierListener = Class.forName("com.bun.supplier.IIdentifierListener");
            InvocationHandler invocationHandler = new IdentifierListenerHandler();
            // Calls made through the listener interface reach IdentifierListenerHandler, which is
            // what eventually fills oaid and deviceId.
            Object o = Proxy.newProxyInstance(IdentifierListener.getClassLoader(), new Class[]{IdentifierListener}, invocationHandler);
            long startTime = System.currentTimeMillis();
            Class<?> MdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method InitSdk = MdidSdkHelper.getMethod("InitSdk",Context.class, boolean.class, IdentifierListener);
            // Static method, so the target is null; the Integer result is unboxed into initResult.
            initResult = (Integer) InitSdk.invoke(null,getParentActivity(), true, o);

            long costTime = System.currentTimeMillis() - startTime;

            Class<?> ErrorCode = Class.forName("com.bun.miitmdid.core.ErrorCode");

            // Each ErrorCode constant is read reflectively and compared by unboxing; the matches
            // are only logged.
            if (initResult == (Integer) ErrorCode.getField("INIT_ERROR_DEVICE_NOSUPPORT").get(null)) {//  不支持的设备
                Log.e(TAG, "不支持的设备");
            } else if (initResult == (Integer) ErrorCode.getField("INIT_ERROR_LOAD_CONFIGFILE").get(null)) {//  加载配置文件出错
                Log.e(TAG, "加载配置文件失败");
            } else if (initResult == (Integer) ErrorCode.getField("INIT_ERROR_MANUFACTURER_NOSUPPORT").get(null)) {//  不支持的设备厂商
                Log.e(TAG, "不支持的设备厂商");
            } else if (initResult == (Integer) ErrorCode.getField("INIT_ERROR_RESULT_DELAY").get(null)) {//  获取接口是异步的，结果会在回调中返回
                Log.e(TAG, "数据异步返回");
            } else if (initResult == (Integer) ErrorCode.getField("INIT_HELPER_CALL_ERROR").get(null)) {//  反射调用出错
                Log.e(TAG, "反射调用失败");
            }

            Log.d(TAG, "consume time:" + costTime + "ms");
            Log.d(TAG, "return value: " + initResult);

        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.getMessage());
        }

        // When initResult is neither 1008614 nor 0, including -1 left by an exception, imei and
        // androidid are gathered here and sent as result 33. deviceId is not set on this path, so
        // waiting timers keep polling until the handler runs.
        if ((initResult != 1008614) && (initResult!= 0)) {
            if (ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                imei = TextUtils.isEmpty(DeviceUtils.getDeviceID(getParentActivity())) ? "" :
                        DeviceUtils.getDeviceID(getParentActivity());
            }
            androidid = DeviceUtils.getAndroidId(getParentActivity());
            try {
                JSONObject deviceJson = new JSONObject();
                deviceJson.put("imei", imei);
                deviceJson.put("androidid", androidid);
                deviceJson.put("oaid", oaid);
                MainApplication.getInstance().onResult(33, deviceJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //interface method
    private class IdentifierListenerHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                Class<?> IdSupplier = args[1].getClass();
                // Reflection keeps this class free of a compile-time dependency on the supplier
                // type; failures are only logged.
                oaid = (String)IdSupplier.getMethod("getOAID").invoke(args[1]);
                Log.d(TAG, "OnSupport: oaid:" + oaid);
                Log.d(TAG, "OnSupport: deviceid:" + deviceId);
            }catch (Exception exception){
                Log.e(TAG, exception.getMessage());
            }
            if (ZQPermissions.isHasPermission(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                imei = TextUtils.isEmpty(DeviceUtils.getDeviceID(getParentActivity())) ? "" :
                        DeviceUtils.getDeviceID(getParentActivity());
            }
            androidid = DeviceUtils.getAndroidId(getParentActivity());
            // Setting deviceId here is what lets the one-second oaidTimer tasks send their pending
            // report and stop.
            deviceId = getDeviceId();
            try {
                JSONObject deviceJson = new JSONObject();
                deviceJson.put("imei", imei);
                deviceJson.put("androidid", androidid);
                deviceJson.put("oaid", oaid);
                // The same result 33 payload as in getOAID, now carrying the oaid just read.
                MainApplication.getInstance().onResult(33, deviceJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    private String getDeviceId() {
        // imei wins whenever it is non-empty; otherwise oaid is returned, which may still be null.
        if (!TextUtils.isEmpty(imei)) return imei;
        return oaid;
    }
}
