/*
 * Shared base for the Robolectric tests. Before each test it starts a fresh SdkServer on a free
 * port, and SdkServer.start points the JVM's HTTP proxy at it. startGame then launches
 * GameActivity, which initialises the SDK and logs in. The helpers poll the main looper until
 * results reach GameActivity.results or reports reach the server, and they build a fixed role and
 * order. After each test the server is stopped, and the sdkserver.* properties and the paid flag
 * are reset so tests do not affect one another.
 */
package com.beldaza;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * 测试共用：启动厂商服务器替身，像游戏那样启动（初始化并登录），等待结果与上报
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String[] ALL = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected SdkServer server;
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected SdkObject sdk;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so each test gets its own server.
        server = SdkServer.start(0);
        // results is static and would otherwise keep entries from the previous test.
        GameActivity.results.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        // System properties are JVM-wide and SdkServer reads them on each request, so any
        // sdkserver.* value a test set must go.
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("sdkserver."));
        // paid is a static flag in SdkObject and would otherwise carry over into the next test.
        SdkObject.setPaid(false);
    }

    /**
     * 授予给出的权限后启动游戏，并等防沉迷配置到达
     */
    protected void startGame(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The cast holds only while MainApplication builds SdkObject.
        sdk = (SdkObject) MainApplication.getInstance().getSdkInstance();
        await(() -> ShadowLog.getLogsForTag("SdkCommonObject").stream().anyMatch(log -> log.msg.contains("fflag:")));
    }

    /**
     * Polls every 50 ms and fails the test once 15 seconds have passed. fail throws, which is the
     * only way out of the loop besides the condition becoming true.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the main-thread tasks posted so far; under Robolectric they do not run on their
            // own, so no callback would arrive without this.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("等待超时");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 等游戏收到以 name 开头的结果，返回最新一条的内容
     */
    protected static String result(String name) {
        // Matching on name plus a space keeps, for example, "onResult" from matching "onResultX
        // ...". The wait passes as soon as any entry matches.
        await(() -> GameActivity.results.stream().anyMatch(r -> r.startsWith(name + " ")));
        String last = null;
        for (String r : GameActivity.results) {
            if (r.startsWith(name + " ")) {
                // Keeps the last match, so the newest answer wins. For "onLogoutResult 6" the cut
                // starts at 14 + 1 = 15, giving "6".
                last = r.substring(name.length() + 1);
            }
        }
        return last;
    }

    /**
     * 等服务器收到第 count 条 act 上报，返回它
     */
    protected JSONObject report(String act, int count) throws Exception {
        // Counts only reports whose do value is act. skip(count - 1) then picks the count-th one
        // in arrival order, so count 2 skips the first.
        await(() -> server.getReports().stream().filter(r -> r.startsWith(act + " ")).count() >= count);
        return new JSONObject(server.getReports().stream().filter(r -> r.startsWith(act + " ")).skip(count - 1)
                .findFirst().get().substring(act.length() + 1));
    }

    protected static String toast() {
        // Idles the looper first so a toast posted to the main thread has been shown before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static PlayerData role() {
        PlayerData pd = new PlayerData();
        pd.setRoleId(7);
        pd.setRoleName("勇者");
        pd.setLevel(3);
        pd.setServerNo("s1");
        return pd;
    }

    protected static PayData order(String orderId, int price) {
        PayData pd = new PayData();
        pd.setMyOrderId(orderId);
        pd.setProductId("p1");
        pd.setProductName("元宝");
        pd.setProductRealPrice(price);
        pd.setProductCount(1);
        pd.getEx().put("GameMoneyAmount", "10");
        pd.getEx().put("UserId", "u1");
        return pd;
    }

    /**
     * 像游戏那样下单，返回 onPayResult 的 Ex.status
     */
    protected static int pay(PayData order) throws Exception {
        // Cleared so the wait in result can be met only by this order's answer.
        GameActivity.results.clear();
        MainApplication.getInstance().pay(order);
        return new JSONObject(result("onPayResult")).getJSONObject("Ex").getInt("status");
    }
}
