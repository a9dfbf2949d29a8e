/*
 * Lists customer reminders with a formatted time and the content text, and reports a row tap to
 * OnRemindItemClickListener with that row's bean. setPastdue switches rows bound after it to gray
 * text for the whole list.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CustomerRemindBean;
import com.calrenor.wulin.util.DateUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Description: 提醒适配器
 */
public class CustomerRemindAdapter extends WlBaseAdapter<CustomerRemindBean> {
    public CustomerRemindAdapter() {
    }

    /**
     * One flag covers the whole adapter rather than each item; set it before rows are bound, or
     * call notifyDataSetChanged afterwards.
     */
    private boolean isPastdue;
    private OnRemindItemClickListener onRemindItemClickListener;

    public void setOnRemindItemClickListener(OnRemindItemClickListener onRemindItemClickListener) {
        this.onRemindItemClickListener = onRemindItemClickListener;
    }

    public CustomerRemindAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.customer_remind_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomerRemindBean bean = getItem(position);
        // The remind time is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException; EE in the pattern gives the short weekday name.
        holder.time.setText(DateUtils.format(Long.valueOf(bean.getRemindTime()), "yyyy/MM/dd EE HH:mm"));
        holder.content.setText(bean.getContent());

        // When the flag is false, the text colors are left as the view already has them.
        if (isPastdue) {
            holder.time.setTextColor(mContext.getResources().getColor(R.color.default_nine_gray_color));
            holder.content.setTextColor(mContext.getResources().getColor(R.color.default_nine_gray_color));
        }

        // A new listener on each bind keeps the reported bean matched to the row now shown.
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onRemindItemClickListener != null) {
                    onRemindItemClickListener.onItemClick(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setPastdue(boolean pastdue) {
        isPastdue = pastdue;
    }

    static class ViewHolder {
        @BindView(R.id.remind_item_time)
        TextView time;
        @BindView(R.id.remind_item_content)
        TextView content;
        @BindView(R.id.remind_item_layout)
        View itemLay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRemindItemClickListener {
        void onItemClick(CustomerRemindBean bean);
    }
}
