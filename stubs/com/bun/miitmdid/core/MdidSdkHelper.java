/*
 * Ignores its arguments, calls the listener at once with support true and a per-process random
 * UUID as the OAID, and returns 0, whereas the real SDK gets the identifier from the device and
 * can fail.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

/**
 * 替身：MSA 移动安全联盟 OAID SDK 的入口（真实 SDK 无法在这里获得）。
 * 每次运行生成一个 OAID，通过回调交回，并返回 0（成功）。
 */
public class MdidSdkHelper {
    private static final String OAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isSupport, IIdentifierListener listener) {
        listener.OnSupport(true, new IdSupplier(OAID));
        return 0;
    }
}
