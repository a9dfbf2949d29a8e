/*
 * Base class for the app's screens. onCreate registers the screen with ActivityManager and fixes
 * portrait with no title bar. It then either redirects to login, or inflates getLayout(), binds
 * views with ButterKnife and calls initTitle, initView and initPresenter in that order. onResume
 * registers a push-message receiver and runs the lock, notice and disabled-app checks; outside
 * WelcomeActivity and GuideActivity it also fetches config and checks for updates. onPause
 * unregisters the receiver. The login checks share the edition and DISABLE_HOT_START switch tests
 * through isStandardEdition and isExecutable.
 */
package com.calrenor.wulin.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;
import com.calrenor.wulin.Manifest;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WelcomeActivity;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.JpushUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.WulingManager;
import com.calrenor.wulin.view.GuideActivity;
import com.calrenor.wulin.view.ui.INotCheckHotStart;
import com.calrenor.wulin.view.ui.INotCheckLogin;
import com.calrenor.wulin.view.ui.IView;
import com.calrenor.wulin.widget.NotifycationView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

/**
 * 所有的Activity基类
 *
 */
public abstract class BaseActivity extends FragmentActivity implements IView, View.OnClickListener {

    /**
     * Navigator singleton set in onCreate; the screen changes below go through it.
     */
    protected Navigator navigator;
    /**
     * Set to this activity as the first step of onCreate, so the checks and the receiver below can
     * pass it as the context.
     */
    protected Activity mContext;
    @Nullable @BindView(R.id.head_title)
    protected TextView head_title;
    @Nullable @BindView(R.id.head_button)
    protected ImageView head_button;
    @Nullable @BindView(R.id.head_text)
    protected TextView head_text;
    @Nullable @BindView(R.id.head_back)
    protected ImageView head_back;
    @Nullable @BindView(R.id.head_layout)
    protected View headLay;

    /**
     * Reassigned on each onResume by isDisableApp() from the disable_app switch.
     */
    protected boolean isDisableApp; // app被禁用的标志
    @Nullable @BindView(R.id.load_progress)
    protected ProgressBar progressBar;
    /**
     * Non-null only between onResume and onPause; onPause relies on that to unregister it once.
     */
    private ShowNotifycationMessage showNotifycationReceiver;

    /**
     * Called last in onCreate, after the views are bound and initView has run, and not called when
     * onCreate redirects to login.
     */
    protected abstract void initPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(mContext);
        navigator = Navigator.getInstance();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    // 全局都设置成竖屏
        // requestWindowFeature has to run before setContentView, which is why it comes ahead of
        // the login check.
        requestWindowFeature(Window.FEATURE_NO_TITLE);    // 全局都去除标题
        // When checkLogin returns true, no layout is set and the binding and init calls are
        // skipped; the screen only starts the login navigation.
        if (checkLogin()) {
            navigator.navigateToLogin(mContext);    // 入口检测session是否过期
            return;
        } else {
            setContentView(getLayout());
        }
        // Binding needs the content view set just above, and initTitle and initView then read the
        // bound fields.
        ButterKnife.bind(mContext);
        initTitle();
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in onCreate.
        ActivityManager.getInstance().removeActivity(mContext);
    }

    @Override
    public void initTitle() {
        // A non-null headLay marks a layout with a header; head_back is then used without its own
        // check, so such layouts need a head_back too.
        if (headLay != null) {
            head_back.setOnClickListener(this);
            // The right-hand header button is optional; when it is present it is made visible and
            // routed to onClick.
            if (head_button != null) {
                head_button.setVisibility(View.VISIBLE);
                head_button.setOnClickListener(this);
            }
        }
    }

    @Override
    public void initView() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Only head_back is handled here; any other id falls to the default case and does
            // nothing.
            case R.id.head_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * 登录授权检测
     *
     * @return
     */
    protected boolean checkLogin() {
        // Sets HttpUtils' isReturn flag to match the result on each path. Login is required only
        // when the screen is not INotCheckLogin, isStandardEdition is true and the user is not
        // logged in. Example: a screen implementing INotCheckLogin gives false; a standard edition
        // with no login gives true, so onCreate redirects.
        boolean isReturn = false;
        if (mContext instanceof INotCheckLogin) {
            HttpUtils.setIsReturn(false);
        } else if (!isStandardEdition()) {
            HttpUtils.setIsReturn(false);
        } else {
            if (!getApp().isLogin()) {
                HttpUtils.setIsReturn(true);
                isReturn = true;
            } else {
                HttpUtils.setIsReturn(false);
            }
        }
        return isReturn;
    }

    public boolean hotStartListener() {

        // Returns true only after it has opened login. That happens when the screen is not
        // INotCheckHotStart, the build is not isCommunistEdition, the user is not logged in and
        // the DISABLE_HOT_START switch is open.
        boolean b = false;

        if (mContext instanceof INotCheckHotStart || BuildUtils.isCommunistEdition(mContext)) {
            // 不做热启动检测
        } else if (!getApp().isLogin() && WulingManager.isOpen(WulingManager.DISABLE_HOT_START)) {
            // 热启动检测登录状况
            navigator.navigateToLogin(mContext);
            b = true;
        }
        return b;
    }

    /**
     * 可执行的判断 在开关没关闭的条件下加上是否登录的判断
     *
     * @return
     */
    public boolean isExecutable() {
        // isStandardEdition already includes the DISABLE_HOT_START switch, so a false result means
        // the build is not a standard edition and the user is not logged in.
        return isStandardEdition() || getApp().isLogin() || WulingManager.isOpen(WulingManager.DISABLE_HOT_START);
    }

    /**
     * 共产党版本、热启动开关打开或海外版本
     *
     * @return
     */
    public boolean isStandardEdition() {
        // checkLogin demands login only when this returns true.
        return BuildUtils.isCommunistEdition(mContext) || WulingManager.isOpen(WulingManager.DISABLE_HOT_START) || BuildUtils.isAbroad(mContext);
    }

    /**
     * 是否继续
     *
     * @return
     */
    public boolean isContinueProcess() {
        // On false the login screen has already been opened with the extra true argument, so the
        // caller should stop its action.
        boolean b = true;
        if (!isExecutable()) {
            b = false;
            navigator.navigateToLogin(mContext, true);
        }
        return b;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(mContext);
        JPushInterface.onPause(mContext);
        // The null check and the reset make a second onPause, or one with no prior onResume, skip
        // unregistering.
        if (null != showNotifycationReceiver) {
            unregisterReceiver(showNotifycationReceiver);
            showNotifycationReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 动态注册接收消息的广播
        // Only the screen in front takes it, and only from senders holding the app's signature permission.
        showNotifycationReceiver = new ShowNotifycationMessage();
        IntentFilter filter = new IntentFilter("com.calrenor.wulin.notifycation");
        // The null handler argument means onReceive runs on the main thread.
        registerReceiver(showNotifycationReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
        Bugtags.onResume(mContext);
        JPushInterface.onResume(mContext);
        // 检测锁
        checkLock();
        // 检测公告信息
        checkShowDisableMessage();
        // 判断是否app被强制禁用
        isDisableApp();
        // Config fetching and the update check are skipped on the welcome and guide screens.
        if (!(this instanceof WelcomeActivity) && !(this instanceof GuideActivity)) {
            WulingManager.getConfig();
            WulingManager.getUpdateConfig();
            WulingManager.checkUpdate(getSupportFragmentManager(), mContext, getApp().getConfigBean());
        }

    }

    /**
     * 检测公告信息
     */
    private void checkShowDisableMessage() {
        // isShowNotifycation becomes true only in the button callback below, so the notice is
        // offered again on each resume until its button is pressed.
        if (!(mContext instanceof INotCheckLogin)
                && !getApp().isShowNotifycation()) {
            String disableMessage = WulingManager.getString(WulingManager.DISABLE_MESSAGE);
            // The message is trimmed before the check, so a value made only of spaces shows
            // nothing.
            if (!TextUtils.isEmpty(disableMessage.trim())) {
                LogUtil.i("####公告message:" + disableMessage);
                WulinDailog dialog = WulinDailog.newInstance(false,
                        getString(R.string.dialog_notice_title),
                        disableMessage, getString(R.string.dialog_know_btn),
                        false, null, true);
                dialog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
                    @Override
                    public void OnBtnClickCallback(View v) {
                        getApp().setShowNotifycation(true);
                    }
                });
                FragmentManager fm = getSupportFragmentManager();
                // Both branches show the dialog under the tag notice; the DialogFragment branch
                // goes through VdsAgent.
                if (!(dialog instanceof DialogFragment)) {
                    dialog.show(fm, "notice");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "notice");
                }
            }
        }
    }

    /**
     * 判断是否app被禁用
     */
    private void isDisableApp() {
        // Read on each resume, so the flag follows the current switch value.
        isDisableApp = WulingManager.isOpen("disable_app");
        // Screens implementing INotCheckLogin are exempt from this forced logout.
        if (!(mContext instanceof INotCheckLogin) && isDisableApp) {
            // 执行相当于注销动作 不需要判断各种状态直接执行清数据
            ActivityManager.getInstance().removeActivity(mContext);
            // Acts as a logout: clears the stored session, resets the push alias with an empty
            // LoginBean, clears the session held by the app, then opens login and finishes this
            // screen.
            SharedPreferenceUtil.getInstance(mContext).setString(
                    SharedPreferenceUtil.SESSION, "");
            JpushUtils.getInstance().setJpushAlias(mContext, new LoginBean());// 注销
            getApp().setSession("");// 清除session,下次直接为空
            navigator.navigateToLogin(mContext);
            finish();
        }
    }

    /**
     * 检测屏幕锁
     */
    private void checkLock() {
        // The lock screen opens only when gestures are enabled, a pattern is saved and the app is
        // marked locked. The locked flag is then cleared, so the next resume does not open it
        // again.
        if (!(mContext instanceof INotCheckLogin)) {
            boolean isOpen = SharedPreferenceUtil.getInstance(mContext).isGestureOpen();
            String gesturePass = SharedPreferenceUtil.getInstance(mContext).
                    getString(SharedPreferenceUtil.GESTURE_PATTERN_KEY, "");
            if (isOpen && !StringUtils.isBlank(gesturePass) && getApp().isLocked()) {
                navigator.navigateToLockActivity(mContext);
                getApp().setLocked(false);
            }
        }
    }

    /**
     * 极光推送消息到达后显示Notifycation
     */
    protected class ShowNotifycationMessage extends BroadcastReceiver {

        /**
         * Dispatches on the jpush_poptop extra. 1 shows a dialog, 101 opens the message page for
         * the id in jpush_type, 201 goes to the bottom screen, and 2 shows a two-second in-app
         * notification. An empty value or any other value does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String popType = intent.getStringExtra("jpush_poptop");// 表示类型
            String title = intent.getStringExtra("jpush_title");// 表示标题
            String content = intent.getStringExtra("jpush_content");// 内容
            String messageId = intent.getStringExtra("jpush_type");
            LogUtil.i("jpush_title>>:" + title + "    jpush_poptop>>:" + popType + "       jpush_type>>:" + messageId);
            if (TextUtils.isEmpty(popType)) {
            } else if (popType.equals("1")) {
                // 弹出Dialog
                WulinDailog dialog = WulinDailog.newInstance(
                        false, title,
                        content, getString(R.string.dialog_know_btn),
                        false, null);
                FragmentManager fm = getSupportFragmentManager();
                if (!(dialog instanceof DialogFragment)) {
                        dialog.show(fm, "jpush");
                } else {
                        VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "jpush");
                }
            } else if (popType.equals("101")) {
                // 打开消息页面
                LogUtil.i("-----------------用户点击消息打开消息列表------------------------");
                // The jpush_type value is appended directly to the SEE_MESSAGE address.
                navigator.navigateToWebViewActivity(
                        mContext,
                        HttpConfig.Html5.SEE_MESSAGE
                                + messageId);
            } else if (popType.equals("201")) {
                // 跳到首页
                navigator.navigateToBottomActivity(mContext);
            } else if (popType.equals("2")) {
                // 弹出Notifycation 2秒消失
                NotifycationView notify = new NotifycationView(mContext);
                notify.setDuration(2000);
                // The notification's click listener only reports the click to VdsAgent.
                notify.show(title, content, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to Bugtags before normal dispatch, and the framework's result is
        // returned unchanged.
        Bugtags.onDispatchTouchEvent(mContext, event);
        return super.dispatchTouchEvent(event);
    }

    public WulinApplication getApp() {
        // This cast holds only when the application object is a WulinApplication.
        return (WulinApplication) getApplication();
    }

    /**
     * 清除应用缓存
     */
    public void clearLocalStorage() {
        // Runs on a new thread and deletes only the direct children of the cache directory.
        // File.delete does not remove a non-empty directory, so such subdirectories stay.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String rootPath = getApplicationContext().getCacheDir().getAbsolutePath();
                File root = new File(rootPath);
                if (root != null && root.exists() && root.isDirectory()) {
                    File[] files = root.listFiles();
                    for (File f : files) {
                        // The log text, including the size, is built before the delete, so it
                        // reports the length the file had before deletion.
                        String s = ">>>>清除缓存文件：" + f.getName() + "    共：" + f.length() + " byte!!!";
                        f.delete();
                        LogUtil.i(s);
                    }
                }
            }
        }).start();
    }
}
