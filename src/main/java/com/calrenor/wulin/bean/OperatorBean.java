/*
 * Holds a code and shortName pair as given; either stays null until its setter is called.
 */
package com.calrenor.wulin.bean;

/**
 * A tenant (operator) the phone is registered with.
 */
public class OperatorBean {

    private String code;
    private String shortName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
