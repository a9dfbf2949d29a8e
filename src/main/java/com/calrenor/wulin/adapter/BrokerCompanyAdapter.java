/*
 * Shows companies in a ListView grouped by the first character of each firstChar string, with a
 * letter header on the first row of each group. getView asks getSectionForPosition for the row's
 * char code and shows the header only when getPositionForSection finds this row to be the first
 * with that code. Equal first characters must sit next to each other for each run to start with
 * its header.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CompanyBean;

import java.util.Locale;

public class BrokerCompanyAdapter extends WlBaseAdapter<CompanyBean> implements SectionIndexer {

    public BrokerCompanyAdapter(Context context) {
        super(context);
        mContext = context;
    }

    class ViewHolder {
        TextView letterView;
        TextView nameView;
        View layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.section_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.section_name);
            holder.letterView = (TextView) convertView.findViewById(R.id.section_letter);
            holder.layout = convertView.findViewById(R.id.section_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CompanyBean item = getItem(position);
        int section = getSectionForPosition(position);
        // Example: firstChar values "B", "B", "C" give section 66 for position 1, whose first
        // match is position 0, so its header hides. Position 2 is the first 'C' and shows "C".
        if (position == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);
            // The header is uppercased with Locale.ENGLISH, but matching is case-sensitive, so "b"
            // and "B" form two separate groups that both display "B".
            holder.letterView.setText(item.getFirstChar().substring(0, 1).toUpperCase(Locale.ENGLISH));
        } else {
            holder.letterView.setVisibility(View.GONE);
        }

        holder.nameView.setText(item.getName());

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Sections are char codes rather than array entries, so null is returned.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan on every call, and getView calls it once per bound row. Returns -1 when no
        // item starts with that char.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = getItem(i).getFirstChar().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The char code is returned as the section; an empty firstChar string makes charAt(0)
        // throw.
        return getItem(position).getFirstChar().charAt(0);
    }

}
