package com.calrenor.wulin.http.bean;

/**
 * Envelope of every server answer; data is the payload kept as JSON text.
 */
public class RequestResultBean {

    private int status;
    private String errorMsg;
    private String data;
    private String token;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RequestResultBean{status=" + status +
                ", errorMsg='" + errorMsg + '\'' +
                ", data='" + data + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
