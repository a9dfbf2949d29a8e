package com.calrenor.wulin.presentation.contact;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.ContactChildBean;
import com.calrenor.wulin.bean.ContactBean;
import com.calrenor.wulin.bean.ContactInfo;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.contact.InviteContactView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 邀请通讯录好友：手机联系人，已注册/已邀请人数，发送邀请
 */
public class InviteContactPresenter extends Presenter {

    private InviteContactView contactView;
    /**
     * Read once per screen; the same beans are shown again on every search, so their checks stay.
     */
    private List<ContactBean> contacts;
    /**
     * Null until /agent/v1/to_invite has answered.
     */
    private ContactInfo contactInfo;
    private String searchName;
    private String searchPhone;
    /**
     * Chosen contacts keyed as ContactAdapter keys them (name for one phone, phone for several).
     */
    private LinkedHashMap<String, ContactBean> selected = new LinkedHashMap<>();

    public void setContactView(InviteContactView contactView) {
        this.contactView = contactView;
        setpContext((Context) contactView);
        contacts = null;
        contactInfo = null;
        selected.clear();
    }

    /**
     * The first call reads the phone's contacts and sends all their numbers to
     * /agent/v1/to_invite; the list shows when it answers. Later calls filter at once.
     */
    public void getAllContact(String name, String phone) {
        searchName = name;
        searchPhone = phone;
        if (contacts == null) {
            contacts = AddressBookPresenter.readContacts(getContext());
            Set<String> phones = new LinkedHashSet<>();
            for (ContactBean bean : contacts) {
                for (ContactChildBean child : bean.getPhoneList()) {
                    phones.add(child.getPhone());
                }
            }
            Map<String, String> paramMap = ObjectUtil.newHashMap();
            paramMap.put("phones", TextUtils.join(",", phones));
            HttpUtils.exec("/agent/v1/to_invite", paramMap, toInviteListener);
        } else if (contactInfo != null) {
            showContacts();
        }
    }

    RequestListener toInviteListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (getContext() == null || contacts == null) {
                return;
            }
            if (resultInfo.getStatus() == 200) {
                contactInfo = JSON.parseObject(resultInfo.getData(), ContactInfo.class);
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
            if (contactInfo == null) {
                contactInfo = new ContactInfo();
            }
            if (contactInfo.getRegisterStaff() == null) {
                contactInfo.setRegisterStaff(new ArrayList<String>());
            }
            // A contact with any registered number counts as registered; registered contacts
            // follow the others, each part keeping its letter order.
            List<ContactBean> registered = new ArrayList<>();
            List<ContactBean> others = new ArrayList<>();
            for (ContactBean bean : contacts) {
                boolean reg = false;
                for (ContactChildBean child : bean.getPhoneList()) {
                    reg |= contactInfo.getRegisterStaff().contains(child.getPhone());
                }
                bean.setReg(reg);
                (reg ? registered : others).add(bean);
            }
            others.addAll(registered);
            contacts = others;
            showContacts();
        }
    };

    private void showContacts() {
        contactView.setAdapter(AddressBookPresenter.filter(contacts, searchName, searchPhone), contactInfo);
    }

    public void addItem(String itemId, ContactBean contact) {
        selected.put(itemId, contact);
    }

    public void removeItem(String itemId) {
        selected.remove(itemId);
    }

    public int getContactCount() {
        return selected.size();
    }

    /**
     * Sends the chosen numbers to /agent/v1/invite, which sends the invitations; success closes
     * the screen.
     */
    public void sendInvite() {
        if (selected.isEmpty()) {
            UIUtils.showToast(getContext(), getContext().getString(R.string.invite_contacts_no_select));
            return;
        }
        Set<String> phones = new LinkedHashSet<>();
        for (ContactBean bean : selected.values()) {
            phones.add(bean.getPhone());
        }
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("phones", TextUtils.join(",", phones));
        HttpUtils.exec("/agent/v1/invite", paramMap, inviteListener);
    }

    RequestListener inviteListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (getContext() == null) {
                return;
            }
            if (resultInfo.getStatus() == 200) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.invite_contacts_send_success));
                contactView.close();
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }
    };
}
