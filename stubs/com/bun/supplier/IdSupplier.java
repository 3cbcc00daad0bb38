package com.bun.supplier;

/**
 * 替身：MSA 移动安全联盟 OAID SDK 给出的设备标识（真实 SDK 无法在这里获得）。
 * 公开类，因为 SDK 以反射调用它的 getOAID。
 */
public class IdSupplier {
    private final String oaid;

    public IdSupplier(String oaid) {
        this.oaid = oaid;
    }

    public String getOAID() {
        return oaid;
    }
}
