/*
 * Shows contacts in an alphabetical ListView, where the first row of each initial letter carries a
 * letter header and contacts with more than one phone expand into a nested list of numbers.
 * getView binds each row. The section methods use the lowercased first char of each item's letter
 * string as the section code, and a row shows the header only when it is the first position with
 * that code. Tapping a single-phone contact, or one phone inside an expanded contact, hands the
 * name and phone to the OnContactClickListener. Tapping a multi-phone contact flips its clicked
 * flag and redraws the list to show or hide its phones.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.ContactBean;
import com.calrenor.wulin.util.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Locale;

public class AdressBookAdapter extends WlBaseAdapter<ContactBean> implements SectionIndexer {

    /**
     * Optional; while it is null, contact and phone taps are dropped.
     */
    private OnContactClickListener onContactClickListener;

    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        this.onContactClickListener = onContactClickListener;
    }

    public AdressBookAdapter(Context context) {
        super(context);
        mContext = context;
    }

    class ViewHolder {
        TextView letterView;
        TextView nameView;
        View contactLay;
        ListView childList;
        /**
         * Each row view has its own nested adapter. Each bind of an expandable row replaces its
         * items and its phone listener.
         */
        AdressBookChildAdapter childAdapter;
    }

    /**
     * Receives the chosen name and phone, either from a single-phone row or from one phone inside
     * an expanded child list.
     */
    public interface OnContactClickListener {
        void addItem(String name, String phone);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adress_book_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
            holder.letterView = (TextView) convertView.findViewById(R.id.contact_letter);
            holder.contactLay = convertView.findViewById(R.id.contact_layout);
            holder.childList = (ListView) convertView.findViewById(R.id.contact_childlist);
            holder.childAdapter = new AdressBookChildAdapter(mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactBean item = getItem(position);

        // Only multi-phone contacts get the nested list set up. Its height is fixed at 50dp per
        // phone, so three phones give 150dp converted to pixels by UIUtils.dip2px, enough room for
        // every phone row.
        if (item.getPhoneList().size() > 1) {
            holder.childList.setAdapter(holder.childAdapter);
            ViewGroup.LayoutParams params = holder.childList.getLayoutParams();
            params.height = item.getPhoneList().size() * UIUtils.dip2px(mContext, 50);
            holder.childList.setLayoutParams(params);
            holder.childAdapter.refreshItems(item.getPhoneList());
            // The child listener reads onContactClickListener at click time, so an outer listener
            // set after binding still receives the phone taps.
            holder.childAdapter.setOnPhoneClickListener(new AdressBookChildAdapter.OnPhoneClickListener() {
                @Override
                public void addItem(String name, String phone) {
                    if (onContactClickListener != null) {
                        onContactClickListener.addItem(name, phone);
                    }
                }
            });
        }
        // Visibility comes from the item's clicked flag on every bind, so a recycled row that last
        // showed an expanded contact is hidden again for a collapsed or single-phone item.
        holder.childList.setVisibility(item.isClicked() ? View.VISIBLE : View.GONE);
        holder.contactLay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A multi-phone contact only toggles expansion and redraws the whole list; the
                // actual phone choice happens in the child list.
                if (item.getPhoneList().size() > 1) {
                    if (!item.isClicked())
                        item.setClicked(true);
                    else
                        item.setClicked(false);

                    AdressBookAdapter.this.notifyDataSetChanged();
                } else {
                    if (onContactClickListener != null) {
                        onContactClickListener.addItem(item.getName(), item.getPhone());
                    }
                }
            }
        });

        // Example: with letters starting "a", "a", "b", position 1 gets section 'a', whose first
        // position is 0, so its header is hidden. Position 2 is the first 'b' and shows "B".
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(item.getLetter().substring(0, 1).toUpperCase(Locale.ENGLISH));
        } else {
            holder.letterView.setVisibility(View.GONE);
        }

        holder.nameView.setText(item.getName());

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Sections are raw char codes rather than entries of an array, so no section objects are
        // returned.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        char firstChar;
        for (int i = 0; i < getCount(); i++) {
            // Lowercases before comparing, so the section passed in must be a lowercase char code:
            // 'A' (65) never matches 'a' (97) and gives -1. The scan is linear, and getView calls
            // it once per bound row.
            firstChar = getItem(i).getLetter().toLowerCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The char code itself is the section; an empty letter string makes charAt(0) throw.
        return getItem(position).getLetter().toLowerCase().charAt(0);
    }

}
