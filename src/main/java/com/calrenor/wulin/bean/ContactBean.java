/*
 * Per-contact state for a list: the contact's name and phone, its ContactChildBean phones, and
 * flags that callers set. getPhoneList returns the stored list itself, so changes made through it
 * show up in this bean.
 */
package com.calrenor.wulin.bean;

import com.calrenor.wulin.adapter.ContactChildBean;

import java.util.List;

/**
 * A contact with its phones. clicked = row expanded, child = count of checked phones,
 * letter = index letter, reg = already registered.
 */
public class ContactBean {

    private String name;
    /**
     * Independent of phoneList; nothing here keeps the single phone and the list in step.
     */
    private String phone;
    /**
     * Null until setPhoneList is called.
     */
    private List<ContactChildBean> phoneList;
    private boolean clicked;
    /**
     * checked and singleClicked are separate flags, each changed only by its own setter.
     */
    private boolean checked;
    private boolean singleClicked;
    /**
     * Not recomputed from phoneList in this class, so it stays a true count only if callers update
     * it whenever a child's flag changes.
     */
    private int child;
    private String letter;
    private boolean reg;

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

    public List<ContactChildBean> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<ContactChildBean> phoneList) {
        this.phoneList = phoneList;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSingleClicked() {
        return singleClicked;
    }

    public void setSingleClicked(boolean singleClicked) {
        this.singleClicked = singleClicked;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isReg() {
        return reg;
    }

    public void setReg(boolean reg) {
        this.reg = reg;
    }
}
