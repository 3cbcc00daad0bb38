/*
 * Receives the success flag and order id the payment page passes to payFinish.
 */
package com.beldaza;

/**
 * 网页支付结果回调
 */
public interface WebViewCallback {
    void onWebviewPayFinish(boolean isSucc, String orderid);
}
