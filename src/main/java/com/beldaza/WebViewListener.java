/*
 * Told whenever WebViewActivity finishes, after any payment result has been delivered.
 */
package com.beldaza;

/**
 * 网页关闭回调
 */
public interface WebViewListener {
    void onWebviewFinish();
}
