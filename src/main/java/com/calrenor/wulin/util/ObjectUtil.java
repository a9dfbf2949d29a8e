package com.calrenor.wulin.util;

import java.util.HashMap;

/**
 * 对象创建工具类
 */
public class ObjectUtil {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}
