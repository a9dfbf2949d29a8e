/*
 * Unlock screen that compares the pattern the user draws with the pattern saved in shared
 * preferences. initView loads the saved pattern string and decodes it into a cell list, then
 * attaches the pattern listener and the alternate-login link. A matching drawing returns
 * RESULT_OK, clears the application-wide locked flag and closes the screen. A wrong drawing shows
 * the error display mode and a toast. Pressing back twice within two seconds exits the whole app.
 */
package com.calrenor.wulin.gesture;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.ActivityManager;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class LockActivity extends BaseActivity implements View.OnClickListener{

    private TextView otherLoginView;
    private LockPatternView lockView;
    private String lockPattern;
    /**
     * Decoded once in initExtra from the saved string; every unlock attempt is compared against
     * this list.
     */
    private List<LockPatternView.Cell> lockPatternList;

    private SharedPreferenceUtil sPref = null;

    private WulinApplication application;

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_lock;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The title is blanked and the back arrow hidden, so the header offers no way to leave the
        // lock screen.
        head_title.setText("");
        head_back.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        application = getApp();
        initExtra();
        initContent();
        afterView();
    }

    private void afterView() {

    }

    private void initExtra() {
        sPref = SharedPreferenceUtil.getInstance(mContext);
        lockPattern = sPref.getString(SharedPreferenceUtil.GESTURE_PATTERN_KEY,"");
        // An empty string is passed when no pattern has been saved, so stringToPattern always gets
        // a non-null value.
        lockPatternList = LockPatternView.stringToPattern(lockPattern);
    }

    private void initContent() {
        lockView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockView.setOnPatternListener(mOnPatternListener);
        otherLoginView =(TextView) findViewById(R.id.lock_other_login);
        otherLoginView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id){
            case R.id.lock_other_login:
                toLoginPage();
                break;
        }
    }

    /**
     * finish runs after navigating, so the lock screen is removed from the back stack rather than
     * left under the login page.
     */
    private void toLoginPage() {
        navigator.navigateToLoginForGesture(mContext);
        finish();
    }

    private LockPatternView.OnPatternListener mOnPatternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
        }

        @Override
        public void onPatternCleared() {
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // List.equals compares element by element in order using Cell.equals, so the same
            // cells drawn in a different sequence do not match.
            if (pattern.equals(lockPatternList)) {
                setResult(Activity.RESULT_OK);
                // Clearing this flag matters because LockScreenReceiver ignores every broadcast
                // while the application reports itself locked.
                getApp().setLocked(false);
                finish();
            } else {
                // The drawing is not cleared here, so the cells stay visible in the wrong mode
                // until the next touch.
                lockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                toShowToast(getString(R.string.gesture_wrong));
            }
        }

    };

    private void toShowToast(String  string) {
        UIUtils.showToast(mContext,string);
    }

    /**
     * Starts at 0, so the first back press always shows the exit tip.
     */
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the tip and stores 10000; a press at 11500 differs
            // by 1500, which is not over 2000, so the app exits; a press at 12500 instead would
            // show the tip again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                UIUtils.showToast(mContext, getString(R.string.app_exist_tip));
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().AppExit();
            }
            // The back key is consumed in both branches, so it never closes just this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
