/*
 * House type entry with id, typeName and a checked flag; checked is plain per-item state, and
 * nothing in this class stops several entries from being checked at once.
 */
package com.calrenor.wulin.bean;

/**
 * A house type; id 0 is the "all types" entry.
 */
public class HouseTypeBean {

    private long id;
    private String typeName;
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
