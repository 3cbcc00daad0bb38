/*
 * Walks a game session against SdkObject and SdkServer. Each step checks both what reaches the
 * game's listener and what is posted to /sdk/act. The codes asserted are the ones SdkObject
 * answers with: 1 for init, 4 for login and account change, 6 for logout, and 10 or 11 for pay.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 启动、初始化、登录、切换账号、注销、角色事件、支付、退出
 */
public class SdkFlowTest extends SdkTestBase {
    @Test
    public void startInitsChannelAndReportsActivation() throws Exception {
        startGame(ALL);
        // Confirms the application built the SdkObject class that the other tests cast the
        // instance to.
        assertTrue(MainApplication.getInstance().getSdkInstance() instanceof SdkObject);
        JSONObject init = new JSONObject(result("onInitComplete"));
        assertEquals(1, init.getInt("code"));
        assertEquals("1001", init.getString("PlatformId"));
        // The call is listed only if its body decoded to whole 128-byte blocks.
        assertTrue(server.getApiCalls().contains("SearchAppConfig"));
        assertEquals("1001", report("Activation", 1).getString("act_platform_id"));
    }

    @Test
    public void loginReachesGameAndDataServer() throws Exception {
        startGame(ALL);
        JSONObject login = new JSONObject(result("onLoginResult"));
        assertEquals("4", login.getJSONObject("Ex").getString("status"));
        JSONObject report = report("Login", 1);
        // guestLogin makes new random ids on every call, so matching proves the report came from
        // this very login.
        assertEquals(login.getString("UserId"), report.getString("act_account_id"));
        assertEquals(login.getString("SessionId"), report.getString("act_session_id"));
    }

    @Test
    public void changeAccountReachesGame() throws Exception {
        startGame(ALL);
        sdk.changeAccount();
        assertEquals("4", new JSONObject(result("onChangeAccountResult")).getJSONObject("Ex").getString("status"));
    }

    @Test
    public void logoutReachesGame() {
        startGame(ALL);
        MainApplication.getInstance().logout();
        assertEquals("6", result("onLogoutResult"));
    }

    @Test
    public void roleEventsAskAgeAndReport() throws Exception {
        startGame(ALL);
        sdk.createRole(role());
        sdk.enterGame(role());
        sdk.userUpLevel(role());
        assertEquals(19, new JSONObject(result("onResult")).getInt("msg"));
        JSONObject createRole = report("CreateRole", 1);
        assertEquals("7", createRole.getString("act_role_id"));
        assertEquals("s1", createRole.getString("act_server_id"));
        assertEquals("7", report("LoginRole", 2).getString("act_role_id"));
    }

    @Test
    public void payWithDefaultFlagsBillsThroughChannel() throws Exception {
        startGame(ALL);
        // The first order fails with 11 because paid is still false; after setPaid(true) the same
        // flow answers 10.
        assertEquals(11, pay(order("o1", 600)));
        SdkObject.setPaid(true);
        assertEquals(10, pay(order("o2", 600)));
        // Count 1 returns o2, so the failed o1 produced no Pay report.
        JSONObject report = report("Pay", 1);
        assertEquals("o2", report.getString("act_game_order"));
        assertEquals("600", report.getString("act_amount"));
    }

    @Test
    public void exitDialogConfirmedReachesGame() {
        startGame(ALL);
        sdk.onKeyBack();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the exit dialog is what sends onExitAppResult to the game.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("", result("onExitAppResult"));
    }
}
