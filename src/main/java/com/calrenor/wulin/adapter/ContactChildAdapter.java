/*
 * Lists one contact's phone numbers, each with a checkbox that toggles the bean's clicked flag
 * when tapped. On selection the name and phone go to OnPhoneClickListener; on deselection only the
 * phone goes, and the list is then redrawn. ContactAdapter replaces that listener on each bind so
 * its item's picked-phone count stays in step.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ContactChildAdapter extends WlBaseAdapter<ContactChildBean> {

    private OnPhoneClickListener onPhoneClickListener;

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
    }

    public ContactChildAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_child_list_item, null);
            holder.childLay = convertView.findViewById(R.id.contact_child_layout);
            holder.childPhone = (TextView) convertView.findViewById(R.id.contact_child_phone);
            holder.childChecked = (ImageView) convertView.findViewById(R.id.contact_child_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactChildBean bean = getItem(position);
        // An unselected phone shows checkbox_normal, unlike the parent row, which shows no image.
        holder.childChecked.setImageResource(bean.isClicked() ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal);
        holder.childPhone.setText(bean.getPhone());
        // The bean is captured on each bind, so a recycled view's listener acts on the phone it
        // currently shows.
        holder.childLay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!bean.isClicked()) {
                    bean.setClicked(true);
                    // With no listener set, the flag still toggles; the change just goes
                    // unreported.
                    if (onPhoneClickListener != null) {
                        onPhoneClickListener.addItem(bean.getName(), bean.getPhone());
                    }
                } else {
                    bean.setClicked(false);
                    if (onPhoneClickListener != null) {
                        onPhoneClickListener.removeItem(bean.getPhone());
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        View childLay;
        TextView childPhone;
        ImageView childChecked;
    }

    /**
     * removeItem gets only the phone, which matches the phone key ContactAdapter uses for these
     * picks.
     */
    public interface OnPhoneClickListener {
        void addItem(String name, String phone);
        void removeItem(String phone);
    }
}
