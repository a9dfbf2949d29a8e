/*
 * Customer record of id, name and phone plus a selected flag. It is not Serializable, so it cannot
 * be passed in an Intent as a Serializable extra.
 */
package com.calrenor.wulin.bean;

public class CustomerBean {

    private long id;
    private String custName;
    private String custPhone;
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
