/*
 * Settings screen for the gesture lock. A switch persists whether the lock is on, a label shows
 * the stored lock timeout, and two rows open the timeout picker and the gesture change flow.
 * Preferences are read in initView and onResume and written by the switch listener. onResume
 * relies on initView having already built timeMap.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.wulin.R;
import com.calrenor.wulin.gesture.LockSetupActivity;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.widget.SwitchView;

import java.util.HashMap;

public class GesturePasswordActivity extends BaseActivity {

    @BindView(R.id.gesture_open)
    SwitchView switchView;

    @BindView(R.id.gesture_password_intime)
    TextView intime;

    // Stored gesture timeout value -> label shown to the user
    HashMap<Integer, String> timeMap;


    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_gesture_password_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.gesture_password));
    }

    @Override
    public void initView() {
        super.initView();
        boolean isOpen = SharedPreferenceUtil.getInstance(mContext).getBoolean(SharedPreferenceUtil.GESTURE_KEY, false);
        switchView.setOpened(isOpen);
        switchView.setOnStateChangedListener(onStateChangedListener);

        timeMap = new HashMap<>();
        // Only keys 0, 1, 3 and 5 have labels, so a stored value outside these gives a null label.
        timeMap.put(0, getString(R.string.gesture_password_time_now));
        timeMap.put(1, getString(R.string.gesture_password_time_one));
        timeMap.put(3, getString(R.string.gesture_password_time_three));
        timeMap.put(5, getString(R.string.gesture_password_time_five));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a value chosen on the timeout screen shows on return.
        // With nothing stored, the default 5 picks the five label.
        int time = SharedPreferenceUtil.getInstance(mContext).getInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 5);
        if (intime != null)
            intime.setText(timeMap.get(time));
    }

    @OnClick(R.id.gesture_password_intime_layout)
    void intime() {
        navigator.navigateToIntimeActivity(mContext);
    }

    @OnClick(R.id.gesture_password_change_layout)
    void toGesture() {
        navigator.navigateToLockSetupActivity(mContext, LockSetupActivity.ACTION_LOCK_CHANGE, true);
    }

    /**
     * Created as a field initializer, so it already exists when initView registers it.
     */
    SwitchView.OnStateChangedListener onStateChangedListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(View view) {
            // Turning on saves true before opening lock setup in setup mode. Turning off only
            // saves false and opens nothing.
            SharedPreferenceUtil.getInstance(mContext)
                    .setBoolean(SharedPreferenceUtil.GESTURE_KEY, true);
            switchView.setOpened(true);
            navigator.navigateToLockSetupActivity(mContext, LockSetupActivity.ACTION_LOCK_SETUP, true);
        }

        @Override
        public void toggleToOff(View view) {
            SharedPreferenceUtil.getInstance(mContext)
                    .setBoolean(SharedPreferenceUtil.GESTURE_KEY, false);
            switchView.setOpened(false);
        }
    };
}
