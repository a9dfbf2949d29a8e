/*
 * Lists properties by name and shows a letter header above the first row of each initial. Sections
 * are the raw char code of each bean's getFirstChar. getView compares a row's position with the
 * first position holding that code to decide whether the row shows its header.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.PurposePropertyBean;

import java.util.Locale;

public class PurposePropertyAdapter extends WlBaseAdapter<PurposePropertyBean> implements SectionIndexer {


    public PurposePropertyAdapter() {

    }

    public PurposePropertyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.purpose_property_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PurposePropertyBean bean = getItem(position);
        holder.propertyName.setText(bean.getName());
        // Example: for first chars a, a, b the sections are 97, 97, 98; row 1 maps back to row 0,
        // so only rows 0 and 2 show a header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.propertyLetter.setVisibility(View.VISIBLE);
            // Locale.ENGLISH keeps the upper-casing independent of the device locale.
            holder.propertyLetter.setText(bean.getFirstChar()
                    .substring(0, 1).toUpperCase(Locale.ENGLISH));
        } else {
            holder.propertyLetter.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.property_name)
        TextView propertyName;
        @BindView(R.id.property_letter)
        TextView propertyLetter;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan for the first row whose initial equals the section, or -1 if none does.
        // Headers group correctly only when rows with the same initial are adjacent, and 'a' and
        // 'A' count as different sections.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = getItem(i).getFirstChar().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getFirstChar().charAt(0);
    }
}
