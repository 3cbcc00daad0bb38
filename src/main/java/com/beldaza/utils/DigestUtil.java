/*
 * Computes MD5 hex digests of strings.
 */
package com.beldaza.utils;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class DigestUtil {
    /**
     * 字符串 UTF-8 字节的 md5，小写十六进制
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0–255, so each of the 16 digest bytes becomes
                // two hex digits, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
