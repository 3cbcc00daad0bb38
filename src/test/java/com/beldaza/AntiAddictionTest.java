/*
 * Checks the anti-addiction rules against values the test server is told to serve: age and monthly
 * limits on payments, periodic heartbeats that stop while the game is paused, and forced logout
 * past a daily or guest time limit. The helpers set served values before startGame, inject an age
 * through MainApplication.onResult and count the heartbeat calls the server saw.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 防沉迷：服务器下发的配置、年龄与支付规则、心跳与强制下线
 */
public class AntiAddictionTest extends SdkTestBase {
    private static void serve(String key, int value) {
        // Stored as a system property under the sdkserver. prefix; each test sets these before
        // startGame.
        System.setProperty("sdkserver." + key, String.valueOf(value));
    }

    private static void age(String age) {
        // Feeds the age as the msg of result code 29, the same path the SDK's own results take.
        MainApplication.getInstance().onResult(29, age);
    }

    private long heartbeats() {
        return server.getApiCalls().stream().filter("AccountHeartBeat"::equals).count();
    }

    @Test
    public void servedPflag0AppliesAgeAndPriceRules() throws Exception {
        serve("pflag", 0);
        startGame(ALL);
        SdkObject.setPaid(true);
        age("5");
        // By age: at 5 even 100 fen is refused, at 12 5000 is refused, and at 16 10000 is refused
        // but 9900 passes. The assertions pair 11 with a refusal toast and 10 with an order that
        // goes on to the recharge check.
        assertEquals(11, pay(order("a1", 100)));
        assertEquals("小朋友不可以购买该商品哦！", toast());
        age("12");
        assertEquals(11, pay(order("a2", 5000)));
        assertEquals("该商品价格超过了您的单笔充值上限，请您选择其他商品消费。", toast());
        age("16");
        assertEquals(11, pay(order("a3", 10000)));
        assertEquals(10, pay(order("a4", 9900)));
        assertTrue(server.getApiCalls().contains("SearchAccountRecharge"));
        report("Pay", 1);
        age("19");
        assertEquals(10, pay(order("a5", 30100)));
        report("Pay", 2);
        // 当月已充 400 元
        age("12");
        // 9900 and 30100 add up to 40000 fen, the 400 yuan noted above, so even a 100 fen order is
        // now refused.
        assertEquals(11, pay(order("a6", 100)));
        assertEquals("您当月充值已达上限，请您理性消费。", toast());
        // 未实名：提示，并再次查询年龄
        age("-1");
        GameActivity.results.clear();
        MainApplication.getInstance().pay(order("a7", 100));
        assertEquals("未实名认证用户不支持购买该商品，请尽快实名认证哦！", toast());
        // The fresh age query is expected to deliver 19 as the onResult msg.
        assertEquals("19", new JSONObject(result("onResult")).getString("msg"));
    }

    @Test
    public void servedAflag1TreatsMinorAsAdult() throws Exception {
        serve("pflag", 0);
        serve("aflag", 1);
        startGame(ALL);
        SdkObject.setPaid(true);
        age("5");
        assertEquals(10, pay(order("b1", 100)));
    }

    @Test
    public void heartbeatRunsAtServedIntervalWhileResumed() throws Exception {
        serve("interval", 1);
        serve("dailyLimit", 0);
        startGame(ALL);
        age("12");
        controller.pause();
        assertTrue(ShadowLog.getLogsForTag("SdkCommonObject").stream().anyMatch(log -> log.msg.equals("heartbeat 1")));
        controller.resume();
        long start = heartbeats();
        await(() -> heartbeats() >= start + 3);
        controller.pause();
        // The 300 ms lets a heartbeat already in flight land before counting; the count must then
        // stay fixed through the next 1500 ms.
        Thread.sleep(300);
        long stopped = heartbeats();
        Thread.sleep(1500);
        assertEquals(stopped, heartbeats());
        // lflag 为 1：时长用完也不强制下线
        assertFalse(GameActivity.results.stream().anyMatch(r -> r.startsWith("onLogoutResult")));
    }

    @Test
    public void heartbeatPastDailyLimitForcesLogoutWhenLflag0() {
        serve("lflag", 0);
        serve("dailyLimit", 0);
        startGame(ALL);
        age("12");
        assertEquals("6", result("onLogoutResult"));
        assertEquals("您处于禁用时间段登录，系统将强制下线休息，请合理安排游戏时间，注意休息。", toast());
    }

    @Test
    public void guestPastDeviceTimeLimitIsLoggedOut() {
        serve("dflag", 1);
        serve("guestLimit", 0);
        startGame(ALL);
        age("-1");
        assertEquals("6", result("onLogoutResult"));
        assertTrue(server.getApiCalls().contains("DeviceTimeLimit"));
        assertTrue(ShadowToast.showedToast("游客累计登录时间超过1小时将强制下线休息，请合理安排游戏时间，做适当身体活动。"));
    }
}
