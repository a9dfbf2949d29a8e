/*
 * Lists the phone numbers of one contact as rows inside an expanded contact row. A tapped number
 * is reported together with its contact name to the OnPhoneClickListener. The parent adapter
 * supplies both the items and the listener on each bind.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AdressBookChildAdapter extends WlBaseAdapter<ContactChildBean> {
    private OnPhoneClickListener onPhoneClickListener;

    public AdressBookChildAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
    }

    class ViewHolder {
        TextView childPhone;
        View childLay;
    }

    public interface OnPhoneClickListener {
        void addItem(String name, String phone);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adress_book_child_list_item, null);
            holder.childLay = convertView.findViewById(R.id.contact_child_layout);
            holder.childPhone = (TextView) convertView.findViewById(R.id.contact_child_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click handler captures this bean, and a new listener is set on every bind, so a
        // recycled row reports only its current item.
        final ContactChildBean bean = getItem(position);
        holder.childPhone.setText(bean.getPhone());
        holder.childLay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, taps on a phone row are ignored.
                if (onPhoneClickListener != null) {
                    onPhoneClickListener.addItem(bean.getName(), bean.getPhone());
                }
            }
        });
        return convertView;
    }

}
