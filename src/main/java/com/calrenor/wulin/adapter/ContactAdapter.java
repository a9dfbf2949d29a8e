/*
 * Binds contact rows that come in two kinds: contacts with one phone and contacts with several
 * phones. A letter header marks the start of each initial-letter group, and a title sits above the
 * first registered contact. Tapping a one-phone contact toggles its selection and reports it to
 * OnContactClickListener, keyed by name. Tapping a multi-phone contact expands or collapses a
 * nested ListView, whose ContactChildAdapter reports each phone pick keyed by phone. childMap
 * tracks expanded rows so a later one-phone tap can collapse them, and every state change calls
 * notifyDataSetChanged so rows are redrawn from the beans' flags.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.ContactBean;
import com.calrenor.wulin.util.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Description: 通讯录列表
 */
public class ContactAdapter extends WlBaseAdapter<ContactBean> implements SectionIndexer {
    /**
     * Set when the first registered or unregistered item is bound; nothing here resets them, so
     * the recorded positions stay for the adapter's lifetime.
     */
    private boolean firstReg = false;
    private boolean firstUnreg = false;
    // 第一个注册的人设置为列表头部
    private int firstRegPos = -1;
    /**
     * Position of the first unregistered item seen while binding; -1 until one is bound.
     */
    private int firstUnregPos = -1;

    /**
     * Expanded multi-phone rows keyed by list position; row taps add and remove entries, and any
     * one-phone tap empties it.
     */
    private HashMap<Integer, ContactBean> childMap;
    private OnContactClickListener onContactClickListener;

    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        this.onContactClickListener = onContactClickListener;
    }

    public ContactAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.childMap = new HashMap<Integer, ContactBean>();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.contact_title);
            holder.regView = convertView.findViewById(R.id.contact_reg);
            holder.letterView = (TextView) convertView.findViewById(R.id.contact_letter);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.contact_checked);
            holder.contactLay = convertView.findViewById(R.id.contact_layout);
            holder.childList = (ListView) convertView.findViewById(R.id.contact_childlist);
            // Created once per inflated row view and reused with that view for whatever position
            // it is later bound to.
            holder.childAdapter = new ContactChildAdapter(mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactBean item = getItem(position);

        if (item.isChecked()) {
            holder.checkedView.setImageResource(R.mipmap.checkbox_pressed);
        }

        // For one-phone contacts, the checked image and red name follow isSingleClicked; resource
        // 0 shows no image.
        holder.checkedView.setImageResource(item.isSingleClicked() ? R.mipmap.checkbox_pressed : 0);
        holder.nameView.setTextColor(item.isSingleClicked() ?
                mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.default_six_gray_color));

        // Contacts with more than one phone get the nested list, and their checked look follows
        // getChild, the count of picked phones, instead of isSingleClicked.
        if (item.getPhoneList().size() > 1) {
            holder.childList.setAdapter(holder.childAdapter);
            ViewGroup.LayoutParams linearParams = holder.childList.getLayoutParams();
            // Height is fixed at 50dp per phone so the nested ListView shows every number without
            // scrolling inside the outer list; for example, three phones give 150dp converted to
            // pixels.
            linearParams.height = item.getPhoneList().size() * UIUtils.dip2px(mContext, 50f);
            holder.childList.setLayoutParams(linearParams);
            holder.childAdapter.refreshItems(item.getPhoneList());

            holder.checkedView.setImageResource(item.getChild() > 0 ? R.mipmap.checkbox_pressed : 0);
            holder.nameView.setTextColor(item.getChild() > 0 ?
                    mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.default_six_gray_color));

            // The listener is replaced on each bind so it acts on this position's item, because
            // the holder's child adapter is reused across rows.
            holder.childAdapter.setOnPhoneClickListener(new ContactChildAdapter.OnPhoneClickListener() {
                @Override
                public void addItem(String name, String phone) {
                    // The row shows as checked while this count is above zero; picked phones are
                    // reported keyed by phone number.
                    item.setChild(item.getChild()+1);
                    notifyDataSetChanged();
                    if (onContactClickListener != null) {
                        ContactBean bean = new ContactBean();
                        bean.setName(name);
                        bean.setPhone(phone);
                        onContactClickListener.addItem(phone, bean);
                    }
                }

                @Override
                public void removeItem(String phone) {
                    item.setChild(item.getChild() - 1);
                    notifyDataSetChanged();

                    if (onContactClickListener != null) {
                        onContactClickListener.removeItem(phone);
                    }
                }
            });
        }

        // Expansion state lives on the bean, so a recycled view shows the nested list only when
        // the item now bound has isClicked set.
        holder.childList.setVisibility(item.isClicked() ? View.VISIBLE : View.GONE);

        holder.contactLay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Multi-phone taps only expand or collapse; selecting such a contact happens
                // through its nested phone list.
                if (item.getPhoneList().size() > 1) {
                    if (!item.isClicked()) {
                        item.setClicked(true);
                        childMap.put(position, item);
                    } else {
                        item.setClicked(false);
                        if (childMap.containsKey(position)) {
                            childMap.remove(position);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // One-phone contacts are keyed by name in the listener, while phones from the
                    // nested list are keyed by number.
                    if (!item.isSingleClicked()) {
                        item.setSingleClicked(true);
                        if (onContactClickListener != null) {
                            onContactClickListener.addItem(item.getName(), item);
                        }
                    } else {
                        item.setSingleClicked(false);
                        if (onContactClickListener != null) {
                            onContactClickListener.removeItem(item.getName());
                        }
                    }

                    // Any one-phone tap collapses every expanded multi-phone row and empties
                    // childMap.
                    Set<Map.Entry<Integer, ContactBean>> set = childMap.entrySet();
                    Iterator<Map.Entry<Integer, ContactBean>> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, ContactBean> entry = iterator.next();
                        entry.getValue().setClicked(false);
                    }
                    childMap.clear();
                    notifyDataSetChanged();
                }
            }
        });
        // The section is the char code of the lowercased first letter; a header shows only on the
        // first row with that letter. For example, letters a, a, b show headers at positions 0 and
        // 2.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);
            // Shows only the first character, upper-cased with the English locale.
            holder.letterView.setText(item.getLetter().substring(0, 1).toUpperCase(Locale.ENGLISH));
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.getName());

        // Registered contacts show the reg marker instead of the checkbox and never show a letter
        // header.
        if (item.isReg()) {
            if (!firstReg) {
                firstRegPos = position;
                firstReg = true;
            }
            holder.regView.setVisibility(View.VISIBLE);
            holder.checkedView.setVisibility(View.GONE);
            holder.letterView.setVisibility(View.GONE);
        } else {
            if (!firstUnreg) {
                firstUnregPos = position;
                firstUnreg = true;
            }
            holder.regView.setVisibility(View.GONE);
            holder.checkedView.setVisibility(View.VISIBLE);
        }

        // Only the first registered position shows the title; the first unregistered position
        // hides it like every other row.
        if (position == firstRegPos){
            holder.titleView.setText(mContext.getString(R.string.invite_contacts_have_reg));
            holder.titleView.setVisibility(View.VISIBLE);
        } else if (position == firstUnregPos){
            holder.titleView.setText(mContext.getString(R.string.invite_contacts_have_reg));
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered; sections are plain char codes used by the two methods
        // below.
        return null;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that compares each item's lowercased first char to sectionIndex as a code,
        // so 98 matches 'b'; returns -1 when no item matches.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = getItem(i).getLetter().toLowerCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // An empty letter string makes charAt(0) throw.
        return getItem(position).getLetter().toLowerCase().charAt(0);
    }

    class ViewHolder {
        TextView nameView;
        TextView letterView;
        TextView titleView;
        View contactLay;
        ImageView checkedView;
        View regView;
        ListView childList;
        /**
         * Each row view has its own child adapter. Each bind of a multi-phone row refills it with
         * that row's phones and replaces its listener with one tied to that row's item.
         */
        ContactChildAdapter childAdapter;
    }

    /**
     * Receives selection changes; the key is a contact name for one-phone contacts or a phone
     * number for picks from the nested list.
     */
    public interface OnContactClickListener {
        void addItem(String key, ContactBean bean);
        void removeItem(String key);
    }
}
