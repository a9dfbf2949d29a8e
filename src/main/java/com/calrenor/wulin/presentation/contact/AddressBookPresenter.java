package com.calrenor.wulin.presentation.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.calrenor.wulin.adapter.ContactChildBean;
import com.calrenor.wulin.bean.ContactBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.view.interaction.contact.AddressBookView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录：读取手机联系人，按人分组，按字母排序，按姓名或号码搜索
 */
public class AddressBookPresenter extends Presenter {

    private AddressBookView bookView;
    /**
     * Read once per screen; searches filter this list.
     */
    private List<ContactBean> contacts;

    public void setBookView(AddressBookView bookView) {
        this.bookView = bookView;
        setpContext((Context) bookView);
        contacts = null;
    }

    /**
     * Null name and phone list everyone; a name matches part of the contact's name, a phone part
     * of any of its numbers.
     */
    public void getAllContact(String name, String phone) {
        if (contacts == null) {
            contacts = readContacts(getContext());
        }
        bookView.setAdapter(filter(contacts, name, phone));
    }

    /**
     * One ContactBean per person with all its numbers (whitespace and dashes removed, no
     * repeats). The letter is the first letter of the contact's sort key (the pinyin on Chinese
     * phones), "#" when it is no latin letter; "#" sorts last.
     */
    static List<ContactBean> readContacts(Context context) {
        LinkedHashMap<Long, ContactBean> people = new LinkedHashMap<>();
        final IdentityHashMap<ContactBean, String> sortKeys = new IdentityHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY},
                    null, null, null);
        } catch (SecurityException e) {
            LogUtil.i(">>>>没有读取联系人的权限：" + e.getMessage());
        }
        if (cursor != null) {
            int idIndex = cursor.getColumnIndex(Phone.CONTACT_ID);
            int nameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
            int numberIndex = cursor.getColumnIndex(Phone.NUMBER);
            int sortIndex = cursor.getColumnIndex(Phone.SORT_KEY_PRIMARY);
            while (cursor.moveToNext()) {
                String number = cursor.getString(numberIndex);
                number = number == null ? "" : number.replaceAll("[\\s-]+", "");
                if (number.length() == 0) {
                    continue;
                }
                String name = cursor.getString(nameIndex);
                if (StringUtils.isBlank(name)) {
                    name = number;
                }
                long id = cursor.getLong(idIndex);
                ContactBean bean = people.get(id);
                if (bean == null) {
                    bean = new ContactBean();
                    bean.setName(name);
                    bean.setPhone(number);
                    bean.setPhoneList(new ArrayList<ContactChildBean>());
                    String sortKey = sortIndex >= 0 ? cursor.getString(sortIndex) : null;
                    if (StringUtils.isBlank(sortKey)) {
                        sortKey = name;
                    }
                    char first = Character.toUpperCase(sortKey.trim().charAt(0));
                    bean.setLetter(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
                    sortKeys.put(bean, sortKey.toUpperCase(Locale.ENGLISH));
                    people.put(id, bean);
                }
                boolean known = false;
                for (ContactChildBean child : bean.getPhoneList()) {
                    known |= number.equals(child.getPhone());
                }
                if (!known) {
                    bean.getPhoneList().add(new ContactChildBean(name, number));
                }
            }
            cursor.close();
        }
        List<ContactBean> list = new ArrayList<>(people.values());
        Collections.sort(list, new Comparator<ContactBean>() {
            @Override
            public int compare(ContactBean a, ContactBean b) {
                boolean aOther = "#".equals(a.getLetter());
                boolean bOther = "#".equals(b.getLetter());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                return sortKeys.get(a).compareTo(sortKeys.get(b));
            }
        });
        return list;
    }

    static List<ContactBean> filter(List<ContactBean> contacts, String name, String phone) {
        if (StringUtils.isBlank(name) && StringUtils.isBlank(phone)) {
            return contacts;
        }
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean bean : contacts) {
            boolean match;
            if (!StringUtils.isBlank(name)) {
                match = bean.getName().toLowerCase(Locale.ENGLISH).contains(name.trim().toLowerCase(Locale.ENGLISH));
            } else {
                match = false;
                for (ContactChildBean child : bean.getPhoneList()) {
                    match |= child.getPhone().contains(phone.trim());
                }
            }
            if (match) {
                result.add(bean);
            }
        }
        return result;
    }
}
