/*
 * Activity that sets, removes or changes the gesture pattern, selected by an int extra under
 * ACTION_KEY. Removing requires drawing the saved pattern, after which the flag is turned off and
 * the stored pattern is cleared. Changing requires drawing the saved pattern first, then switches
 * the activity into the setup flow. Setup takes a drawing of at least four cells, asks for it
 * again, and saves it only if both drawings are equal. Each drawing reaches onPatternDetected,
 * which picks the branch by lockAction and moves the step state machine in updateSetupView.
 */
package com.calrenor.wulin.gesture;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.ActivityManager;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends BaseActivity implements LockPatternView.OnPatternListener{

    /**
     * The three values read from the ACTION_KEY extra; a missing extra means setup.
     */
    public static final int ACTION_LOCK_SETUP = 0;
    public static final int ACTION_LOCK_CANCEL = 1;
    public static final int ACTION_LOCK_CHANGE = 2;

    public static final String ACTION_KEY = "lock_action_key";

    private TextView promptView;
    private LockPatternView lockPatternView;
    private String lockPattern;
    private int lockAction;
    private List<LockPatternView.Cell> lockPatternList;
    private static final  String TAG = "LockSetupActivity";
    private long mExitTime;
    private SharedPreferenceUtil sPref = null;

    /**
     * Holds the first setup drawing; null means the next accepted drawing is taken as the first
     * one.
     */
    private List<LockPatternView.Cell> choosePattern;
    /**
     * Set by comparing the second drawing with choosePattern, then read in step 4.
     */
    private boolean confirm = false;
    private int step;
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;
    private static final int STEP_4 = 4;

    @Override
    public int getLayout() {
        return R.layout.activity_lock_setup;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.set_gesture_title));
    }

    @Override
    public void initView() {
        setActionBarTitle();
        initExtra();
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockPatternView.setOnPatternListener(this);
        promptView = (TextView)findViewById(R.id.lock_setup_prompt);
        // For cancel and change only the prompt is set; step keeps its default of 0, which matches
        // no case, until a correct drawing switches to setup.
        if (lockAction == ACTION_LOCK_CANCEL) {
            promptView.setText(getString(R.string.draw_prior_gesture));
        } else if (lockAction == ACTION_LOCK_CHANGE) {
            promptView.setText(getString(R.string.draw_prior_gesture));
        } else {
            promptView.setText(getString(R.string.at_least_four_points));
            step = STEP_1;
            updateSetupView();
        }
    }

    private void setActionBarTitle() {
    }


    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            lockAction = intent.getIntExtra(ACTION_KEY, ACTION_LOCK_SETUP);
            // Unless the caller passes isAllowBack as true, the header back arrow is hidden.
            boolean isback = intent.getBooleanExtra("isAllowBack", false);
            if (!isback) {
                head_back.setVisibility(View.GONE);
            }
        }
        sPref = SharedPreferenceUtil.getInstance(mContext);
        lockPattern = sPref.getString(SharedPreferenceUtil.GESTURE_PATTERN_KEY,"");
        // Used only by the cancel and change branches to check the drawing against the saved
        // pattern.
        lockPatternList = LockPatternView.stringToPattern(lockPattern);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The home item closes the screen without changing any stored setting.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initPresenter() {

    }

    private void updateCancelView() {
        lockPatternView.clearPattern();
        lockPatternView.enableInput();
    }
    private void updateChangeView() {
        lockPatternView.clearPattern();
        lockPatternView.enableInput();
    }

    // Drives the setup flow: draw (1), accept first pattern (2), confirm (3), check and save (4)
    private void updateSetupView() {
        switch (step) {
            case STEP_1:
                // Resetting choosePattern makes the next drawing count as the first one again, so
                // a failed confirmation requires both drawings to be redone.
                choosePattern = null;
                confirm = false;
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_2:
                promptView.setText("");
                lockPatternView.disableInput();
                // In the setup flow the recursive call moves straight to step 3, which clears the
                // drawing and re-enables the input disabled just above.
                if (lockAction != ACTION_LOCK_CHANGE) {
                step = STEP_3;
                updateSetupView();
                }
                break;
            case STEP_3:
                promptView.setText(getString(R.string.draw_confirm));
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_4:
                if (confirm) {
                    promptView.setText("");
                    lockPatternView.disableInput();
                    if (lockAction != ACTION_LOCK_CHANGE) {
                        // The pattern is stored as a string through patternToString, the same
                        // format that stringToPattern decodes for later checks.
                        sPref.setString(SharedPreferenceUtil.GESTURE_PATTERN_KEY,
                                LockPatternView.patternToString(choosePattern));
                        sPref.setBoolean(SharedPreferenceUtil.GESTURE_KEY, true);
                        // Clearing the locked flag keeps the new pattern from triggering the lock
                        // screen at once.
                        getApp().setLocked(false);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    // Step 1 does not touch the prompt, so this text stays visible while the user
                    // starts over.
                    promptView.setText(getString(R.string.draw_again));
                    step = STEP_1;
                    updateSetupView();
                }
                break;
        }
    }


    @Override
    public void onPatternStart() {
        // Only in setup mode is the prompt cleared when drawing starts; in cancel and change modes
        // the earlier instruction stays visible.
        if (lockAction == ACTION_LOCK_SETUP) {
            promptView.setText("");
        }
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Applies to every action. For example, a 3-cell drawing sets the warning text, and step 1
        // then clears the drawing and any first setup drawing.
        if (pattern.size() < 4) {
            promptView.setText(getString(R.string.less_than_four_points));
            step = STEP_1;
            updateSetupView();
            return;
        }
        if (lockAction == ACTION_LOCK_CHANGE) {
            if (pattern.equals(lockPatternList)) {
                // Switching lockAction to setup sends every later drawing through the setup
                // branches below, so a changed pattern is entered and confirmed like a new one.
                lockAction = ACTION_LOCK_SETUP;
                promptView.setText(getString(R.string.at_least_four_points));
                step = STEP_1;
                updateSetupView();
            } else {
                promptView.setText(getString(R.string.draw_again));
                // A wrong drawing leaves lockAction unchanged, so the user can retry the check as
                // many times as needed.
                updateChangeView();
            }
            return;
        }
        if (lockAction == ACTION_LOCK_CANCEL) {
            if (pattern.equals(lockPatternList)) {
                // Removing the gesture turns the flag off and stores null in place of the pattern
                // string.
                sPref.setBoolean(SharedPreferenceUtil.GESTURE_KEY, false);
                sPref.setString(SharedPreferenceUtil.GESTURE_PATTERN_KEY, null);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                promptView.setText(getString(R.string.draw_again));
                updateCancelView();
            }
            return;
        }

        if (choosePattern == null) {
            // A copy keeps the first drawing independent of the list object the view passes in.
            choosePattern = new ArrayList<>(pattern);
            LogUtil.d(TAG, "choosePattern size = " + choosePattern.size());
            step = STEP_2;
            updateSetupView();
        } else {
            // The comparison is order-sensitive, so the confirmation must repeat the same cells in
            // the same sequence.
            if (choosePattern.equals(pattern)) {
                LogUtil.d(TAG, "pattern confirmed, size = " + pattern.size());
                confirm = true;
            } else {
                confirm = false;
            }
            step = STEP_4;
            updateSetupView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The same two-second double-press rule applies as on the lock screen: the first press
            // shows a tip, and a second press within 2000 ms exits the app.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                UIUtils.showToast(mContext, getString(R.string.app_exist_tip));
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().AppExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
