package com.calrenor.wulin.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null、空串或只含空白字符时为true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * null或空串时为true（空白字符不算空）
     */
    public static boolean IsNullOrEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉换行、回车和制表符，使结果可以作为一行传给JS
     */
    public static String filterStr(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[\\r\\n\\t]", "");
    }
}
