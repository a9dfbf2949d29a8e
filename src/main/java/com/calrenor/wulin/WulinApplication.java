package com.calrenor.wulin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.bugtags.library.Bugtags;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.calrenor.wulin.bean.LocationBean;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.bean.UpdateConfigBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.gesture.LockScreenReceiver;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.location.BaiduLocation;
import com.calrenor.wulin.location.ILocation;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.WulingManager;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

import fi.iki.elonen.HttpServer;

import java.io.File;
import java.util.Locale;

import me.shaohui.shareutil.ShareConfig;
import me.shaohui.shareutil.ShareManager;

public class WulinApplication extends Application {

    public static WulinApplication golbalContext;
    private LocationBean locationBean;
    private ILocation iLocation;
    private String session;
    private boolean isLocked;
    private UpdateConfigBean configBean;
    private boolean isIngoreUpdate;//时候忽略更新
    private boolean isShowNotifycation = false;
    private boolean isSyncRemind;

    SharedPreferenceUtil spUtil;

    private LoginBean loginBean;
    private UserBean userBean;
    LockScreenReceiver receiver;


    public WulinApplication() {
    }

    public void onCreate() {
        super.onCreate();
        // 是否主进程
        String curProcessName = getCurProcessName(this);
        String applicationId = getString(R.string.applicationid);
        if (applicationId.equals(curProcessName)) {

            if (BuildUtils.isAbroad(this)) {
                Locale.setDefault(Locale.US);
            }

            setGolbalContext(this);
            spUtil = SharedPreferenceUtil.getInstance(this);

            // 设置基础属性
            initAppData();


            // 启动本地H5服务
            initH5();

            // 百度地图开启定位
            initLocation();

            // 设置请求参数
            initHttpParam();

            // bugtab错误反馈
            initBugtag();

            // 初始化极光推送
            initJpush();
            // 初始化Fresco
            initFresco();
            initGesture();
            initDownloader();


            // 增加GrowingIO统计
            GrowingIO.startWithConfiguration(this, new Configuration()
                    .useID()
                    .trackAllFragments()
                    .setChannel(getString(R.string.publish_channel)));
            setSyncRemind(false);
            //初始化微信分享
            ShareConfig config = ShareConfig.instance()
                    .wxId(getString(R.string.wechat_id));
            ShareManager.init(config);
        }
    }

    private void initDownloader() {
        DownloadConfiguration configuration = new DownloadConfiguration();
        configuration.setMaxThreadNum(10);
        configuration.setThreadNum(3);
        DownloadManager.getInstance().init(getApplicationContext(), configuration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initAppData() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionCode = info.versionCode + "";
            String versionName = info.versionName;
            String companyId = "00000";
            if (!BuildUtils.isCommunistEdition(WulinApplication.this)) {
                if (BuildUtils.isApkRelease()) {
                    companyId = getString(R.string.company_code);
                } else {
                    companyId = getString(R.string.company_code_test);
                }
            }

            if (BuildUtils.isApkRelease()) {
                WulingManager.init(getString(R.string.sys_config_live_app_key), getString(R.string.sys_config_live_app_sercert), versionCode, versionName, companyId);
            } else {
                WulingManager.init(getString(R.string.sys_config_beta_app_key), getString(R.string.sys_config_beta_app_sercert), versionCode, versionName, companyId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void webserver() {
        HttpServer httpServer = HttpServer.getInstance();
        try {
            if (httpServer.isAlive()) {
                httpServer.stop();
            }
            httpServer.start();
            LogUtil.i(String.format(">>>>>>>>>>server.start>>>>>>>>> port = %s", HttpServer.PORT));
        } catch (Exception ioe) {
            LogUtil.e("", ioe);
        }
    }

    void initH5() {
        File file = new File(getApplicationContext().getExternalFilesDir(null), "wuling/File");
        if (!file.exists()) {
            LogUtil.i("");
            file.mkdirs();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    webserver();
                }
            }).start();

        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    webserver();
                }
            }).start();
        }

    }

    private void initHttpParam() {
        session = spUtil.getString(SharedPreferenceUtil.SESSION, "");
        HttpUtils.setToken(session);
        // 设置版本信息
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            HttpUtils.setVersion_name(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void initLocation() {
        iLocation = new BaiduLocation();
        iLocation.init(this);
        iLocation.onReceiveLocation();
    }

    /**
     * Fresco初始化
     */
    private void initFresco() {
        Fresco.initialize(this);
    }


    private void initBugtag() {

        if (!BuildUtils.isApkDevelop()) {
            int tagType;
            if (BuildUtils.isApkRelease()) {
                tagType = 0;
            } else {
                tagType = 2;
            }

            LogUtil.i(">>>>bugtags:" + tagType);

            Bugtags.start(BuildUtils.isApkRelease() ? getString(R.string.bugtag_live_app_key) : getString(R.string.bugtag_beta_app_key), this, tagType);
            if (!StringUtils.isBlank(HttpUtils.getToken())) {
                Bugtags.setUserData(spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), spUtil.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
            }
        }
    }

    private void initJpush() {
        if (!BuildUtils.isApkRelease()) {
            JPushInterface.setDebugMode(false);
        }
        JPushInterface.init(this);
    }


    public String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initGesture() {
        receiver = new LockScreenReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(LockScreenReceiver.APP_START);
        filter.addAction(LockScreenReceiver.ACTION_LOCK_TIME);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, filter);//注册广播接收者
        sendBroadcast(new Intent(LockScreenReceiver.APP_START));//发送广播激活服务
    }


    public static WulinApplication getGolbalContext() {
        return golbalContext;
    }

    public static void setGolbalContext(WulinApplication golbalContext) {
        WulinApplication.golbalContext = golbalContext;
    }

    public boolean isLogin() {
        return !StringUtils.isBlank(getSession());
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public LoginBean getLoginBean() {
        if (loginBean == null) {
            loginBean = new LoginBean();
        }
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public UserBean getUserBean() {
        if (userBean == null) {
            userBean = new UserBean();
        }
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isSyncRemind() {
        return isSyncRemind;
    }

    public void setSyncRemind(boolean syncRemind) {
        isSyncRemind = syncRemind;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        HttpUtils.setLatitude(locationBean.getLatitude());
        HttpUtils.setLontitude(locationBean.getLongitude());
        this.locationBean = locationBean;
    }

    public UpdateConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(UpdateConfigBean configBean) {
        this.configBean = configBean;
    }

    public boolean isIngoreUpdate() {
        return isIngoreUpdate;
    }

    public void setIngoreUpdate(boolean ingoreUpdate) {
        isIngoreUpdate = ingoreUpdate;
    }

    public boolean isShowNotifycation() {
        return isShowNotifycation;
    }

    public void setShowNotifycation(boolean showNotifycation) {
        isShowNotifycation = showNotifycation;
    }
}
