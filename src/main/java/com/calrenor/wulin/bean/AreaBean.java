package com.calrenor.wulin.bean;

/**
 * An area of a city; id 0 is the "all areas" entry.
 */
public class AreaBean {

    private long id;
    private String name;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
