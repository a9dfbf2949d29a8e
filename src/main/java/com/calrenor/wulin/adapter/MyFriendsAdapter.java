/*
 * Fills friend rows in a list with an avatar, a name, a phone, a count, two profit amounts with a
 * currency unit, a friend count and a call button. getView reuses recycled rows through a tagged
 * ViewHolder, reads the FriendsBean at the position and writes each field. When the call icon is
 * tapped, it hands the bean's phone to the registered OnCallListener.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.FriendsBean;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyFriendsAdapter extends WlBaseAdapter<FriendsBean> {
    private OnCallListener onCallListener;

    public MyFriendsAdapter(){}

    public MyFriendsAdapter(Context mContext) {
        super(mContext);
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its holder stored as the tag; recycled rows get the holder
        // back from the tag, so ids are looked up once per row view.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_friends_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FriendsBean bean = getItem(position);

        Uri uri;
        if (!StringUtils.isBlank(bean.getHeadImg())) {
            uri = Uri.parse(bean.getHeadImg());
        } else {
            uri = Uri.parse("res:///" + R.mipmap.default_head);
        }
        holder.friendImg.setImageURI(uri);

        String friendName = bean.getName();
        // Shows the nickname when the real name is blank.
        if (StringUtils.isBlank(friendName)) {
            friendName = bean.getNickName();
        }
        holder.friendName.setText(friendName);
        holder.friendPhone.setText(bean.getPhone());
        holder.incomeNum.setText(bean.getRenGouNum() + "");
        String incomeUnit = mContext.getString(R.string.my_friends_income_unit);

        // The string resource unit is only a default; inside a BaseActivity the logged-in user's
        // currency type replaces it, and the unit is appended directly after each profit value.
        if (mContext instanceof BaseActivity) {
            incomeUnit = ((BaseActivity) (mContext)).getApp().getLoginBean().getCurrencyType();
        }
        holder.myIncome.setText(bean.getDirectProfit() + incomeUnit);
        holder.offlineIncome.setText(bean.getTotalProfit() + incomeUnit);
        holder.offlineCount.setText(bean.getFriends() + mContext.getString(R.string.my_friends_num_unit));
        // A new listener is set on every bind so a recycled row dials the phone of the bean it now
        // shows, not the one it showed before; with no listener set, taps do nothing.
        holder.callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onCallListener != null) {
                    onCallListener.onCall(bean.getPhone());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.my_friend_img)
        SimpleDraweeView friendImg;
        @BindView(R.id.friend_name)
        TextView friendName;
        @BindView(R.id.friend_phone)
        TextView friendPhone;
        @BindView(R.id.friend_income_num)
        TextView incomeNum;
        @BindView(R.id.my_friends_my_income)
        TextView myIncome;
        @BindView(R.id.my_friends_offline_income)
        TextView offlineIncome;
        @BindView(R.id.my_friends_offline_count)
        TextView offlineCount;
        @BindView(R.id.my_friend_call_phone)
        ImageView callPhone;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCallListener {
        void onCall(String phone);
    }
}
