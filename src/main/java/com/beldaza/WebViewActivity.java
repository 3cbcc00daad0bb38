/*
 * Shows a payment page in a full-screen WebView and lets the page report the outcome through a
 * JavaScript object named zqsdk. startMe keeps the callback and listener in static fields, so each
 * launch replaces the previous pair. The page's payFinish reaches the callback first and then
 * closes the activity, and finish in turn notifies the listener.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 打开支付网页；网页通过 JS 接口 zqsdk.payFinish(isSucc, orderid) 交回支付结果
 */
public class WebViewActivity extends Activity {
    private static final String TAG = "WebViewActivity";
    private static final String EXTRA_URL = "url";

    private static WebViewCallback webViewCallback;
    private static WebViewListener webViewListener;

    public static void startMe(Activity activity, String url, WebViewCallback callback, WebViewListener listener) {
        webViewCallback = callback;
        webViewListener = listener;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsInterface(), "zqsdk");
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        Log.d(TAG, "打开支付页面：" + url);
        webView.loadUrl(url);
    }

    @Override
    public void finish() {
        super.finish();
        webViewListener.onWebviewFinish();
    }

    /**
     * 网页调用的 JS 接口
     */
    public class JsInterface {
        @JavascriptInterface
        public void payFinish(boolean isSucc, String orderid) {
            webViewCallback.onWebviewPayFinish(isSucc, orderid);
            finish();
        }
    }
}
