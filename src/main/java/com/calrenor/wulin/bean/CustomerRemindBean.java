/*
 * Serializable reminder record: id, text, customer name and two times kept in different types,
 * remindTime as a String and lastTime as a Date.
 */
package com.calrenor.wulin.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A follow-up reminder; remindTime holds milliseconds as text.
 */
public class CustomerRemindBean implements Serializable {

    private long id;
    private String content;
    /**
     * Must be parsed, for example with Long.parseLong, before it can be compared with
     * lastTime.getTime(); a null or non-numeric string makes that parse throw
     * NumberFormatException.
     */
    private String remindTime;
    private Date lastTime;
    private String custName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }
}
