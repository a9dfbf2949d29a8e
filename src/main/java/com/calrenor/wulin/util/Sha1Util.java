package com.calrenor.wulin.util;

import java.security.MessageDigest;

/**
 * SHA1签名工具类
 */
public class Sha1Util {

    /**
     * 计算UTF-8字符串的SHA1值，结果为40位小写十六进制
     */
    public static String SHA1(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
