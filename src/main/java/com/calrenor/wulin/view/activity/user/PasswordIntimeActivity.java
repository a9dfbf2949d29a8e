/*
 * Lets the user pick one of four gesture-password time values, 0, 1, 3 or 5, and highlights the
 * current one. initView reads the stored value through SharedPreferenceUtil, defaulting to 5, and
 * colours the matching row. A click on any row goes to setTime, which maps the row id to its
 * value, colours that row, stores the value under the same key and closes the screen.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.wulin.R;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.BaseActivity;

public class PasswordIntimeActivity extends BaseActivity {
    @BindView(R.id.gesture_password_time_now)
    TextView now;
    @BindView(R.id.gesture_password_time_now_line)
    View nowLine;
    @BindView(R.id.gesture_password_time_one)
    TextView one;
    @BindView(R.id.gesture_password_time_one_line)
    View oneLine;
    @BindView(R.id.gesture_password_time_three)
    TextView three;
    @BindView(R.id.gesture_password_time_three_line)
    View threeLine;
    @BindView(R.id.gesture_password_time_five)
    TextView five;
    @BindView(R.id.gesture_password_time_five_line)
    View fiveLine;


    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_password_intime_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.gesture_password_intime));
    }

    @Override
    public void initView() {
        super.initView();
        // A stored value other than 0, 1, 3 or 5 matches no case, so no row is highlighted; with
        // nothing stored, the default 5 highlights the five row.
        int time = SharedPreferenceUtil.getInstance(mContext).getInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 5);
        switch (time) {
            case 0:
                setRed(now, nowLine);
                break;
            case 1:
                setRed(one, oneLine);
                break;
            case 3:
                setRed(three, threeLine);
                break;
            case 5:
                setRed(five, fiveLine);
                break;
        }
    }

    /**
     * Colours both the label and its underline with the theme colour and never resets the other
     * rows.
     */
    void setRed(TextView textView, View line) {
        textView.setTextColor(getResources().getColor(R.color.theme_color));
        line.setBackgroundColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R.id.gesture_password_time_now_layout, R.id.gesture_password_time_one_layout, R.id.gesture_password_time_three_layout, R.id.gesture_password_time_five_layout})
    void setTime(View view) {
        // Example: a click on the three row sets time to 3, so the next initView highlights three
        // and threeLine; the initial 5 is kept only if the id matches none of the four cases.
        int time = 5;
        switch (view.getId()) {
            case R.id.gesture_password_time_now_layout:
                time = 0;
                setRed(now, nowLine);
                break;
            case R.id.gesture_password_time_one_layout:
                time = 1;
                setRed(one, oneLine);
                break;
            case R.id.gesture_password_time_three_layout:
                time = 3;
                setRed(three, threeLine);
                break;
            case R.id.gesture_password_time_five_layout:
                time = 5;
                setRed(five, fiveLine);
                break;
        }
        // Saved before finish, so the value is in place when the screen is next opened.
        SharedPreferenceUtil.getInstance(mContext).setInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, time);
        finish();
    }
}
