/*
 * InitSdk in this stub never returns these codes, while the real SDK can report failures with
 * them.
 */
package com.bun.miitmdid.core;

/**
 * 替身：MSA 移动安全联盟 OAID SDK 的初始化返回码（真实 SDK 无法在这里获得）。
 */
public class ErrorCode {
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;
}
