/*
 * Serializable id/name/firstChar record; the setters store values as given, so firstChar may be
 * null or longer than one character.
 */
package com.calrenor.wulin.bean;

import java.io.Serializable;

/**
 * A broker company; firstChar is its index letter.
 */
public class CompanyBean implements Serializable {

    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long id;
    private String name;
    private String firstChar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
