/*
 * Serializable id/name/firstChar record, built either empty or from an id and a name.
 */
package com.calrenor.wulin.bean;

import java.io.Serializable;

public class PurposePropertyBean implements Serializable {

    private long id;
    private String name;
    private String firstChar;

    public PurposePropertyBean() {
    }

    /**
     * Leaves firstChar null, so any grouping by it must handle null for items built this way.
     */
    public PurposePropertyBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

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
