package com.calrenor.wulin.http.uploadfile;

import org.json.JSONObject;

/**
 * Result of an upload: code 0 = success, -1 = failure.
 */
public class RequestResultInfo {

    private int code;
    private String message;
    private JSONObject jsonObj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(JSONObject jsonObj) {
        this.jsonObj = jsonObj;
    }

    @Override
    public String toString() {
        return "RequestResultInfo{code=" + code +
                ", message='" + message + '\'' +
                ", jsonObj=" + jsonObj +
                '}';
    }
}
