package com.calrenor.wulin.view.interaction.contact;

import com.calrenor.wulin.bean.ContactBean;

import java.util.List;

/**
 * Contact picker fed with the device contacts.
 */
public interface AddressBookView {
    void setAdapter(List<ContactBean> contacts);
}
