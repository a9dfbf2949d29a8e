/*
 * Central table of network settings: placeholder app key and token, the response key for payload
 * data, base server URLs, relative endpoint paths, and page URLs served from a local HTTP server.
 * All of it is resolved once during class initialization: field initializers run top to bottom,
 * picking the release host by calling BuildUtils.isAbroad on the global application context, and
 * then the static block copies either the release or debug host into SERVER_URL. Nothing
 * recomputes these afterwards, so a change in the abroad setting after HttpConfig first loads is
 * not reflected.
 */
package com.calrenor.wulin.config;

import com.calrenor.wulin.BuildConfig;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.util.BuildUtils;

import fi.iki.elonen.HttpServer;

/**
 * All members are static, so every reader shares one copy of these URLs for the loaded class.
 */
public class HttpConfig {

    public final static String DATA = "data";//所有接口请求发送成功时获取到的json串的key
    /**
     * Public, static and non-final, so any class can overwrite these placeholders at runtime;
     * nothing in this class reads them.
     */
    public static String APPKey = "YOUR_APP_KEY";
    public static String APPTOKEN = "YOUR_APP_SECRET";
    /**
     * Holds the empty string only until the static block below runs during class initialization;
     * from then on it carries the release or debug host chosen there.
     */
    public static String SERVER_URL = "";
    //发布版本
    public static String RELEASE_URL = BuildUtils.isAbroad(WulinApplication.getGolbalContext()) ? "http://api.abroad.example" : "http://api.domestic.example";
    //调试版本
    public static String DEBUG_URL = "http://api.debug.example";
    /**
     * Loopback address on HttpServer.PORT followed by the #/ fragment, so each Html5 entry's path
     * lands after the fragment; for example CUSTOMER ends in /#/customer.
     */
    public static String H5_URL = "http://127.0.0.1:" + HttpServer.PORT + "/#/";



    /*--------获取登录验证码---------*/
    public final static String GET_LOGIN_CODE = "/login/v1/get_login_captcha";
    /*--------获取注册验证码---------*/
    public final static String GET_REG_CAPTCHA_CODE = "/reg/v1/get_reg_captcha_role";
    /*--------验证码登录---------*/
    public final static String LOGIN_CODE = "/login/v1/login";
    /*--------密码登录---------*/
    public final static String LOGIN_PASSWORD = "/login/v1/login_password";
    /*--------自动登录---------*/
    public final static String AUTO_LOGIN = "/login/v1/auto_login";
    /*--------注册接口---------*/
    public final static String REGISTER = "/reg/v1/register_role";
    /*--------重置密码---------*/
    public final static String SET_PASSWORD = "/agent/v1/password_reset";
    /*--------修改登录密码---------*/
    public final static String NICK_PASSWORD = "/agent/v1/nick_password";
    /*--------修改角色密码---------*/
    public final static String NICK_ROLE_PASSWORD = "/agent/v1/role_nick_password";
    /*--------上传图片---------*/
    public final static String UPLOAD_IMG = "/upload/v1/img";
    /*--------修改用户性别---------*/
    public final static String USER_SEX_CHANGE = "/agent/v1/sex_change";
    /*--------修改用户姓名---------*/
    public final static String USER_NICK_NAME_CHANGE = "/agent/v1/nick_name_change";
    /*--------修改用户头像---------*/
    public final static String CHANGE_HEAD_IMAGE = "/agent/v1/change_head_image";
    /*--------获取个人角色---------*/
    public final static String REGISTER_ROLES = "/login/v1/config";
    /*--------查询己备案客户---------*/
    public final static String CUSTOMER_ALREADY_FILLING = "/customer/v1/already_filing_customer";
    /*--------直接报备客户---------*/
    public final static String REPORT_CUSTOMER = "/customer/v1/report_customer";
    /*--------搜索项目接口---------*/
    public final static String SEARCH_PROJECT = "/project/v1/search_project";
    /*--------获取城市列表---------*/
    public final static String CITY_LIST = "/city/v1/list";
    /*--------获取热门开始的城市列表---------*/
    public final static String HOT_START_CITY_LIST = "/loginFrontData/v1/city";
    /*--------根据城市名获取ID---------*/
    public final static String GET_CITYID_FROM_NAME = "/city/v1/city_name";
    /*--------根据热门开始的城市名获取ID---------*/
    public final static String GET_HOT_START_CITYID_FROM_NAME = "/loginFrontData/v1/city_name";
    /*--------获取城市区域列表---------*/
    public final static String CITY_AREA_LIST = "/city/v1/area_list";
    /*--------查询门店列表---------*/
    public final static String STORE_LIST = "/firm/v1/store";
    /*--------查询公司列表---------*/
    public final static String COMPANY_LIST = "/firm/v1/firm";
    /*--------查询签约状态---------*/
    public final static String BANK_CARD_STATUS = "/agent/v1/card_status";
    /*--------意见反馈---------*/
    public final static String FEEDBACK_APPEND = "/feedback/v1/append";
    /*--------绑定门店---------*/
    public final static String STORE_BINDING = "/firm/v1/firm_store_binding";
    /*--------我的好友列表---------*/
    public final static String FRIENDS_LIST = "/agent/v1/friends_list";
    /*--------微信邀请---------*/
    public final static String WEI_XIN_INVITE = "/reg/v1/wei_xin_invite";
    /*--------微信邀请获取页面---------*/
    public final static String WEI_XIN_INVITE_HTML = "/agent/v1/invite_register";
    /*--------邀请界面回显---------*/
    public final static String CONTACTS_REG_INDEX = "/agent/v1/to_invite";
    /*--------邀请回显列表---------*/
    public final static String INVITE_FRIENDS = "/agent/v1/invite";
    /*--------获取租户列表---------*/
    public final static String TENANT_LIST = "/login/v1/tenant/list";
    /*--------取消绑定公司---------*/
    public final static String CANCEL_ATTACH = "/firm/v1/cancel_attach";
    /*--------个人详情---------*/
    public final static String PERSONAL_DETAIL = "/agent/v1/personal_details";
    /*--------报备客户列表---------*/
    public final static String REMIND_LIST = "/customer/v1/remind_custintent_agent_list";
    /*--------添加提醒---------*/
    public final static String REMIND_ADD = "/customer/v1/remind_add";
    /*--------编辑提醒---------*/
    public final static String REMIND_UPDATE = "/customer/v1/remind_update";
    /*--------提醒列表---------*/
    public final static String REMIND_ALL_LIST = "/customer/v1/remind_list";
    /*--------删除提醒---------*/
    public final static String REMIND_DELETE = "/customer/v1/remind_delete";
    /*--------查询签到---------*/
    public final static String SIGN_READ = "/agent/v1/sign_read";
    /*--------签到---------*/
    public final static String SIGN_WRITE = "/agent/v1/sign_write";
    /*--------批量添加客户---------*/
    public final static String BATCH_SAVE_CUSTOMER = "/customer/v1/batch_filing_customer";

    /**
     * Case-sensitive exact match on the Gradle BUILD_TYPE string: only "release" returns true, so
     * debug or any custom build type such as "staging" selects DEBUG_URL. It is also called from
     * the static block, so it runs during class initialization.
     */
    public static boolean isApkReleaseable() {
        return BuildConfig.BUILD_TYPE.equals("release");
    }

    static {
        //动态判断用哪个地址apk为正式环境，否则为测试环境
        SERVER_URL = isApkReleaseable() ? RELEASE_URL : DEBUG_URL;
    }

    /**
     * Interface fields are implicitly public static final and are computed when Html5 is first
     * initialized, by reading H5_URL at that moment, so each entry is that H5_URL value plus a
     * route path; changing H5_URL afterwards leaves these strings unchanged.
     */
    public interface Html5 {
        String CUSTOMER = H5_URL + "customer";
        String PROPERTY = H5_URL + "houses";
        String PROPERTY_LIST = H5_URL + "houses-list";
        String MESSAGE = H5_URL + "message";
        String MY_WALLET = H5_URL + "my/wallet";
        String MY_REAL_NAME = H5_URL + "my/realname";
        String MY_REAL_NAME_TYPE = H5_URL + "my/realname-type ";
        String MY_DOOR_RANKING = H5_URL + "my/ranking-city";
        String MY_MEMBER_RANKING = H5_URL + "my/ranking-friends";
        String MY_STATISTICS = H5_URL + "my/statistics";
        String MY_FAVORITE_PROPERTY = H5_URL + "my/favoriteshouses";
        String MY_FAQ = H5_URL + "my/faq";
        String MY_FAQ_ZH = H5_URL + "my/faq-zh";
        String MY_EXCHANGE = H5_URL + "my/wallet/copper";
        String MY_WALLET_ACER = H5_URL + "my/wallet/acer";
        String MY_UNBIND_BANK = H5_URL + "my/card/bindbank ";
        String MY_BAND_BANK = H5_URL + "my/card/mybank";
        String MY_INCOME_DETAIL = H5_URL + "my/wallet/incomeDetail";
        /**
         * Ends with a slash, unlike the other entries, ready for a further path segment to be
         * appended.
         */
        String SEE_MESSAGE = H5_URL + "message/";

    }


}
