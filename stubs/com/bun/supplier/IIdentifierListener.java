package com.bun.supplier;

/**
 * 替身：MSA 移动安全联盟 OAID SDK 的回调接口（真实 SDK 无法在这里获得）。
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
