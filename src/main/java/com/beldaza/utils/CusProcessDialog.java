/*
 * A ProgressDialog whose message and cancelability are fixed when it is constructed.
 */
package com.beldaza.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框
 */
public class CusProcessDialog extends ProgressDialog {
    public CusProcessDialog(Context context, String message, boolean cancelable) {
        super(context);
        setMessage(message);
        setCancelable(cancelable);
    }
}
