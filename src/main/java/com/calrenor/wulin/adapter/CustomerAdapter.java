/*
 * Shows customers with name, phone and a checkbox. Tapping a row flips the bean's selected flag,
 * redraws the list, then tells OnCustomerSelectedListener whether the customer was selected or
 * unselected. Selection state lives only on the beans, so recycled views redraw correctly from
 * them.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CustomerBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Description: 客户
 */
public class CustomerAdapter extends WlBaseAdapter<CustomerBean> {
    public CustomerAdapter() {
    }

    public CustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.customer_item_layout, null);
            // ViewHolder binds its fields through Butter Knife in its constructor, once per
            // inflated view.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomerBean bean = getItem(position);
        // A null name or phone shows as empty text.
        holder.name.setText(bean.getCustName());
        holder.tel.setText(bean.getCustPhone());
        // The checkbox image follows the bean's selected flag on every bind, so a reused view
        // never keeps another row's state.
        holder.checked.setImageResource(bean.isSelected() ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal);

        // A new listener on each bind keeps the tap tied to the bean now shown in this view.
        holder.cusLay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (bean.isSelected()) {
                    bean.setSelected(false);
                    // The redraw happens before the callback, so the listener receives a bean that
                    // is already flipped.
                    notifyDataSetChanged();
                    if (onCustomerSelectedListener != null)
                        onCustomerSelectedListener.onUnSelected(bean);
                } else {
                    bean.setSelected(true);
                    notifyDataSetChanged();
                    if (onCustomerSelectedListener != null)
                        onCustomerSelectedListener.onSelected(bean);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.customer_name)
        TextView name;
        @BindView(R.id.customer_tel)
        TextView tel;
        @BindView(R.id.customer_checked)
        ImageView checked;
        @BindView(R.id.customer_layout)
        View cusLay;

         public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * When this is null, taps still toggle selection but nothing is reported.
     */
    OnCustomerSelectedListener onCustomerSelectedListener;
    public void setOnCustomerSelectedListener(OnCustomerSelectedListener onCustomerSelectedListener) {
        this.onCustomerSelectedListener = onCustomerSelectedListener;
    }

    public interface OnCustomerSelectedListener {
        void onSelected(CustomerBean bean);
        void onUnSelected(CustomerBean bean);
    }
}
