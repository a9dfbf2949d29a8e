/*
 * Turns each CityBean returned by getItem into a section_list_item row that shows only the city
 * name. A row's two TextViews are looked up once, when the row is inflated, and kept in a
 * ViewHolder stored as the view's tag. Recycled rows read that holder back instead of searching
 * the layout again.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CityBean;

/**
 * City list for CitySelectActivity and PurposeCityActivity. Cities carry no first letter, so the
 * section row's letter stays hidden and only the name shows.
 */
public class CityAdapter extends WlBaseAdapter<CityBean> {

    public CityAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        TextView letterView;
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.section_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.section_name);
            holder.letterView = (TextView) convertView.findViewById(R.id.section_letter);
            // Hiding happens only at inflation, and this adapter never shows the letter view
            // again, so recycled rows keep it gone.
            holder.letterView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(getItem(position).getName());
        return convertView;
    }
}
