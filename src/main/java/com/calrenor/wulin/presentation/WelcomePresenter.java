/*
 * Drives the splash screen: readSysConfig records a start time, then init reads the saved session
 * and a configured start-image URL and posts delayed messages to a Handler. Message 1 asks the
 * view to show the image, and message 2 picks the next screen. With no session, it goes to the
 * guide when the stored version code differs from the app's, otherwise to city selection, the main
 * page or login depending on edition. With a session, an auto-login request runs; its listener
 * stores the login result, then either fetches user info (followed by a bank-card status check and
 * city/main routing) or opens registration. setWelcomeView must be called first, because it
 * supplies the context and preference helper used everywhere else.
 */
package com.calrenor.wulin.presentation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.JpushUtils;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.util.WulingManager;
import com.calrenor.wulin.view.interaction.WelcomeView;

import java.util.Date;
import java.util.Map;

/**
 * 欢迎主持者类
 */
public class WelcomePresenter extends Presenter {
    /**
     * Starts empty, so if no context is available during init the handler treats the user as
     * logged out.
     */
    private String session = "";
    private String url;
    private Date startTime;
    private Date endtime;
    private SharedPreferenceUtil spUtil;
    private WelcomeView welcomeView;
    /**
     * Total splash time in milliseconds when a start image is shown.
     */
    private int waitTime = 3000;

    /**
     * The view is cast to Context, so it must be an Android Context or this throws
     * ClassCastException.
     */
    public void setWelcomeView(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
        setpContext((Context) welcomeView);
        spUtil = SharedPreferenceUtil.getInstance(getContext());
    }

    /**
     * Created without a Looper, so it delivers on the thread that constructed the presenter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the context is gone are dropped entirely.
            if (getContext() != null) {
                switch (msg.what) {
                    case 1:// 处理图片
                        if (welcomeView != null) {
                            welcomeView.loadImageFromUrl(url);
                        }
                        break;
                    case 2:// 跳转页面
                        if (TextUtils.isEmpty(session)) {
                            if (isFirstOpen(getContext())) {
                                // Saves the current version code so the next launch no longer
                                // counts as a first open.
                                spUtil.setInt(SharedPreferenceUtil.VERSION_CODE, AndroidUtils.getCurrentAppVersionCode(getContext()));
                                if (welcomeView != null) {
                                    welcomeView.gotoGuide();
                                }
                            } else {
                                if (getContext() != null) {
                                    // Non-standard editions need a chosen city before the main
                                    // page; standard editions go straight to login.
                                    if (!getContext().isStandardEdition()) {
                                        toCityOrBottom();
                                    } else {
                                        if (welcomeView != null) {
                                            welcomeView.gotoLogin();
                                        }
                                    }
                                } else {
                                    if (welcomeView != null) {
                                        welcomeView.gotoLogin();
                                    }
                                }
                            }
                        } else {
                            requestAutoLogin();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

    /**
     * 从本地获取选择的城市,决定跳转到城市选择页或主页
     */
    private void toCityOrBottom() {
        String phone = spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
        // Selected city is stored per phone number under "<key>_<phone>"; with no saved phone the
        // key just ends in "_". A value of 0 or below means no city chosen yet.
        long cityCode = spUtil.getLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_" + phone, 0);
        if (cityCode <= 0) {
            if (welcomeView != null) {
                welcomeView.gotoCity();
            }
        } else {
            if (welcomeView != null) {
                welcomeView.gotoBottom();
            }
        }
    }


    /**
     * 记录启动时间并开始初始化
     */
    public void readSysConfig() {
        startTime = new Date();
        init();
    }

    private void init() {
        if (getContext() != null) {
            // Session comes from the application object; it stays "" when there is no context.
            session = getContext().getApp().getSession();
        }
        url = WulingManager.getString("start_image");
        if (TextUtils.isEmpty(url)) {
            // Without a start image, the screen is routed after one second.
            handler.sendEmptyMessageDelayed(2, 1000);
        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
            endtime = new Date();
            long time = endtime.getTime() - startTime.getTime();
            // Image at 1000 ms, routing at waitTime minus elapsed time. Since startTime is set
            // just before init, elapsed is a few ms, e.g. 3000 - 4 = 2996 ms, so message 1 fires
            // before message 2.
            handler.sendEmptyMessageDelayed(2, waitTime - time);
        }
    }

    /**
     * 自动登录,请求结果事件监听器
     */
    RequestListener autoLoginListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            WulinApplication app;
            if (getContext() != null) {
                // Falls back to the global application object when the screen's context is gone,
                // so the session is still updated.
                app = getContext().getApp();
            } else {
                app = WulinApplication.getGolbalContext();
            }
            if (resultInfo.getStatus() == 200) {
                // 解析返回的结果
                LoginBean loginBean = JSON.parseObject(resultInfo.getData(),
                        LoginBean.class);
                // Login result is tagged with the tenant code saved in preferences.
                loginBean.setUserTenantCode(spUtil.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
                // 设置全局变量
                app.setSession(resultInfo.getToken());
                app.setLoginBean(loginBean);
                //允许别名开启推送功能
                JpushUtils.getInstance().setJpushAlias(getContext(), loginBean);
                // Password already set: load user info. Otherwise open registration, passing the
                // saved agent role when one exists (-1 means none saved).
                if (loginBean.isPasswordFlag()) {
                    getUserInfo();
                } else {
                    if (welcomeView != null) {
                        int role = spUtil.getInt(SharedPreferenceUtil.AGENT_TYPE, -1);
                        if (role != -1) {
                            welcomeView.gotoRegister(true, role);
                        } else {
                            welcomeView.gotoRegister();
                        }
                    }
                }
            } else {
                // 清空数据
                app.setSession("");
                // Both the in-memory and the persisted session are cleared, so the next launch
                // takes the logged-out path.
                spUtil.setString(SharedPreferenceUtil.SESSION, "");
                if (welcomeView != null) {
                    welcomeView.gotoLogin();
                }
            }
        }
    };
    /**
     * 获取用户信息请求结果事件监听器
     */
    RequestListener getUserInfoListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                // 拿到用户信息
                UserBean userBean = JSON.parseObject(resultInfo.getData(),
                        UserBean.class);
                // 拿到用户信息后放入全局变量中
                if (getContext() == null) {
                    WulinApplication.getGolbalContext().setUserBean(userBean);
                } else {
                    getContext().getApp().setUserBean(userBean);
                }
                BankManager bankService = BankManager.getInstance();
                bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {
                    @Override
                    public void onResult(UserBean userBean) {
                        // Routing happens once bank-card status returns, whatever userBean it
                        // carries.
                        toCityOrBottom();
                    }
                });
                bankService.getBankCardStatus();
            } else {
                // On failure only a toast is shown; the splash screen stays where it is.
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
                }
            }
        }
    };

    /**
     * 向服务器发送自动登录请求
     */
    private void requestAutoLogin() {
        if (StringUtils.isBlank(HttpUtils.getToken())) {
            // When HttpUtils has no token yet, the persisted session is used as the token for the
            // auto-login call.
            HttpUtils.setToken(spUtil.getString(SharedPreferenceUtil.SESSION, ""));
        }
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        HttpUtils.exec("/login/v1/auto_login", paramMap, autoLoginListener);
    }

    // 获取用户信息
    public void getUserInfo() {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        HttpUtils.exec("/agent/v1/personal_details", paramMap, getUserInfoListener);
    }

    private boolean isFirstOpen(Context context) {
        boolean isFirst = false;
        int oldCode = spUtil.getInt(SharedPreferenceUtil.VERSION_CODE, 0);
        int newCode = AndroidUtils.getCurrentAppVersionCode(context);
        // Any mismatch counts as first open, including a fresh install (stored default 0) and a
        // downgrade.
        if (oldCode != newCode) {
            isFirst = true;
        }
        return isFirst;
    }
}
