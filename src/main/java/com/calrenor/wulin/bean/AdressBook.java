package com.calrenor.wulin.bean;

/**
 * Name and phone of a contact picked from the address book, handed to H5 as JSON.
 */
public class AdressBook {

    private String name;
    private String phone;

    public AdressBook() {
    }

    public AdressBook(String name, String phone) {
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
}
