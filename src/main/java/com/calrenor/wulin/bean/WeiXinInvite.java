/*
 * Holds a single code string, which stays null until setCode is called.
 */
package com.calrenor.wulin.bean;

public class WeiXinInvite {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
