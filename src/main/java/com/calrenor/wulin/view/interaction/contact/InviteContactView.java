package com.calrenor.wulin.view.interaction.contact;

import com.calrenor.wulin.bean.ContactBean;
import com.calrenor.wulin.bean.ContactInfo;

import java.util.List;

/**
 * Invite list: the contacts with the registered and invited counts from the server.
 */
public interface InviteContactView {
    void setAdapter(List<ContactBean> contacts, ContactInfo contactInfo);

    void close();
}
