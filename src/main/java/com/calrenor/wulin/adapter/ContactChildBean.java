/*
 * Holds one name/phone pair with a clicked flag; the no-argument constructor leaves both strings
 * null, and each field changes only through its own setter, with no checks.
 */
package com.calrenor.wulin.adapter;

/**
 * One phone number of a contact.
 */
public class ContactChildBean {

    private String name;
    private String phone;
    /**
     * Starts false and is not set by either constructor.
     */
    private boolean clicked;

    public ContactChildBean() {
    }

    public ContactChildBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
