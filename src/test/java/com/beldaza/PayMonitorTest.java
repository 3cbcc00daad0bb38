/*
 * Covers the pay-monitor branch of isOther, request signing, and reading the channel code from the
 * APK. The sdkserver.monitor system property, read by SdkServer on each request, picks the branch.
 * At its default of 0 the order goes to default pay behind a progress dialog. With 2 a
 * WebViewActivity is started, and its page reports back through the zqsdk JavaScript interface.
 * Every test calls startGame first, because the sdk and activity fields are only set there.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beldaza.utils.CusProcessDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 支付监控与网页支付、签名、渠道号
 */
public class PayMonitorTest extends SdkTestBase {
    @Test
    public void monitor0GoesToDefaultPay() throws Exception {
        startGame(ALL);
        sdk.createRole(role());
        // Cleared so the waits below can only be met by the answer to this order.
        GameActivity.results.clear();
        sdk.isOther(order("m1", 600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CusProcessDialog && dialog.isShowing());
        JSONObject ex = new JSONObject(result("onPayResult")).getJSONObject("Ex");
        assertEquals("default", ex.getString("pWay"));
        // 11 is the failed-pay code SdkObject answers with, because setPaid was not called in this
        // test.
        assertEquals("11", ex.getString("status"));
        // The dialog has to close by itself within await's 15-second limit.
        await(() -> !dialog.isShowing());
    }

    @Test
    public void monitor2OpensWebPayAndItsResultReachesGame() throws Exception {
        // Removed again in SdkTestBase.stopServer, so other tests keep monitor 0.
        System.setProperty("sdkserver.monitor", "2");
        startGame(ALL);
        sdk.createRole(role());
        GameActivity.results.clear();
        sdk.isOther(order("m2", 600));
        // The web page starts only after the monitor answer arrives over HTTP, so the test polls
        // instead of checking once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the page's content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Host and areaId come from the server's defaults, m.gamesdk.example and 1, and remark is
        // the order id m2.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://m.gamesdk.example/pay/toPayModel/1?accounts=1&areaId=1&remark=m2"));
        // 网页的支付结果：测试自己的调用回答已支付
        ((WebViewActivity.JsInterface) shadowOf(webView).getJavascriptInterface("zqsdk")).payFinish(true, "m2");
        // Paying through the page gives status 10, the success code, without setPaid.
        JSONObject paid = new JSONObject(result("onPayResult"));
        assertEquals("m2", paid.getString("MyOrderId"));
        assertEquals("10", paid.getJSONObject("Ex").getString("status"));
        assertTrue(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("SdkCommonObject").stream().anyMatch(log -> log.msg.equals("close webview")));
        // No result holds "pWay", which shows the default-pay path of the first test was not also
        // taken.
        assertFalse(GameActivity.results.stream().anyMatch(r -> r.contains("\"pWay\"")));
    }

    @Test
    public void signSortsKeysSkipsEmptyValuesAndAppendsAppKey() {
        // Needed only so that sdk is set and initialised.
        startGame(ALL);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        // md5("a=1&b=2sappkey")
        assertEquals("20647a8d8bbbe93fbd07468e1849916b", sdk.getSign(params));
    }

    @Test
    public void adCodeComesFromApkEntry() throws Exception {
        // A minimal APK: one empty zip entry whose name ends in the code after "adcode_".
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/adcode_7788"));
            zip.closeEntry();
        }
        // Must be set before startGame, because the Activation report sent during start already
        // carries the code.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        startGame(ALL);
        assertEquals("7788", sdk.getAdCode(activity));
        assertEquals("7788", report("Activation", 1).getString("act_adcode"));
    }
}
