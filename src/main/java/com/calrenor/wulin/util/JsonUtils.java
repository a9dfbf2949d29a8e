/*
 * Wraps a payload string into {"data":...} with an optional "errorMsg" field and passes every
 * result through StringUtils.filterStr. generateResult embeds text that looks like a JSON object
 * or array raw and encodes anything else as a JSON string.
 */
package com.calrenor.wulin.util;

import com.alibaba.fastjson.JSON;

/**
 * Json 结果生成器
 */
public class JsonUtils {

    private static JsonUtils instance;

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    /**
     * 生成数据
     */
    public String generateResult(String data, String errorMsg) {

        // The choice rests only on the first and last characters, without parsing, and data must
        // not be null. For example "[1,2]" gives {"data":[1,2]} while "ok" gives {"data":"ok"}.
        if ((data.startsWith("{") && data.endsWith("}")) || (data.startsWith("[") && data.endsWith("]"))) {
            return generateJsonResult(data, errorMsg);
        } else {
            return generateStringResult(data, errorMsg);
        }
    }

    /**
     * 生成数据
     */
    public String generateResult(String data) {
        return generateResult(data, "");
    }

    public String generateStringResult(String data) {

        return generateStringResult(data, "");
    }

    public String generateStringResult(String data, String errorMsg) {

        String result;

        // A blank errorMsg leaves the field out; otherwise fastjson encodes it so quotes and
        // special characters are escaped.
        if (StringUtils.isBlank(errorMsg)) {
            result = "{\"data\":" + JSON.toJSONString(data) + "}";
        } else {
            result = "{\"data\":" + JSON.toJSONString(data) + ",\"errorMsg\":" + JSON.toJSONString(errorMsg) + "}";
        }

        return StringUtils.filterStr(result);

    }

    public String generateJsonResult(String data) {

        return generateJsonResult(data, "");
    }

    public String generateJsonResult(String data, String errorMsg) {

        String result;

        if (StringUtils.isBlank(errorMsg)) {
            result = "{\"data\":" + data + "}";
        } else {
            result = "{\"data\":" + data + ",\"errorMsg\":" + JSON.toJSONString(errorMsg) + "}";
        }

        return StringUtils.filterStr(result);
    }
}
