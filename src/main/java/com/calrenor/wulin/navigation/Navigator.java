/*
 * Builds and launches Android Intents for the app's screens, and for the system image picker and
 * camera, from one shared instance. Public methods put their arguments into a fresh key/value map
 * held in the shared params field. They then pass that map, a target activity class and a request
 * code to the private navigate(), which copies each value into an Intent extra according to its
 * runtime type. A request code of zero starts the screen plainly; any other code starts it for a
 * result, which needs an Activity context so that onActivityResult can match the code against the
 * constants declared here. The picture and camera methods build their Intents directly but use the
 * same result-code scheme.
 */
package com.calrenor.wulin.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.bean.CustomerRemindBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.gesture.LockActivity;
import com.calrenor.wulin.gesture.LockSetupActivity;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.GuideActivity;
import com.calrenor.wulin.view.activity.ActivityManager;
import com.calrenor.wulin.view.activity.WebActivity;
import com.calrenor.wulin.view.activity.WebViewActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.calrenor.wulin.view.activity.city.PurposeCityActivity;
import com.calrenor.wulin.view.activity.contact.AddressBookActivity;
import com.calrenor.wulin.view.activity.contact.InviteContactActivity;
import com.calrenor.wulin.view.activity.customer.CustomerActivity;
import com.calrenor.wulin.view.activity.customer.CustomerAddActivity;
import com.calrenor.wulin.view.activity.customer.CustomerRemindActivity;
import com.calrenor.wulin.view.activity.customer.CustomerRemindAddActivity;
import com.calrenor.wulin.view.activity.map.BaiDuMapActivity;
import com.calrenor.wulin.view.activity.map.GoogleMapActivity;
import com.calrenor.wulin.view.activity.property.PurposePropertyActivity;
import com.calrenor.wulin.view.activity.user.AboutUsActivity;
import com.calrenor.wulin.view.activity.user.AttachStoreActivity;
import com.calrenor.wulin.view.activity.user.BrokerCompanyActivity;
import com.calrenor.wulin.view.activity.user.BrokerDoorActivity;
import com.calrenor.wulin.view.activity.user.ChooseAgentTypeActivity;
import com.calrenor.wulin.view.activity.user.ForgetPasswordActivity;
import com.calrenor.wulin.view.activity.user.GesturePasswordActivity;
import com.calrenor.wulin.view.activity.user.ImprovePersonActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.MyAccountActivity;
import com.calrenor.wulin.view.activity.user.MyFriendsActivity;
import com.calrenor.wulin.view.activity.user.PasswordIntimeActivity;
import com.calrenor.wulin.view.activity.user.RegisterActivity;
import com.calrenor.wulin.view.activity.user.SetActivity;
import com.calrenor.wulin.view.activity.user.SetNicknameActivity;
import com.calrenor.wulin.view.activity.user.SetPasswordActivity;
import com.calrenor.wulin.view.activity.user.SignActivity;
import com.calrenor.wulin.view.activity.user.UserFeedbackActivity;
import com.calrenor.wulin.widget.imagecrop.CropImageActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Navigator {
    // 程序分目录
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    /**
     * Folder named "wulin" under the external storage root; the root is read once, when the class
     * is first loaded.
     */
    public static final File FILE_LOCAL = new File(FILE_SDCARD, "wulin");
    /**
     * Directory where navigateToPhone asks the camera to save photos; it is created on demand
     * there.
     */
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/photo");

    /**
     * Same folder name as FILE_LOCAL, kept as a plain string.
     */
    public static final String IMAGE_PATH = "wulin";

    /**
     * Request codes passed to startActivityForResult. Each is non-zero, because navigate() treats
     * zero as meaning no result is wanted, and each differs from the others so onActivityResult
     * can tell which launch returned.
     */
    public static final int HOT_START_FORWARD_LOGIN = 1;//跳转登录页面
    public static final int PURPOSE_CITY_REQUEST = 2;//选择意向城市
    public static final int PURPOSE_PROPERTY_REQUEST = 3;//选择意向楼盘
    public static final int REQUEST_CONTACT = 4;//通讯录选择
    public static final int REQUEST_CONTACT_CHOOSE = 5;
    public static final int REQUEST_BROKER_COMPANY = 6;//中介公司选择
    public static final int REQUEST_BROKER_DOOR = 7;//中介门店选择
    public static final int REQUEST_HTML5_CODE = 8;//跳转h5页面
    public static final int REMIND_ADD_CODE = 9;//添加提醒
    public static final int ADD_CUSTOMER_REQUEST = 34;//添加客源

    /**
     * Created by getInstance on first use and returned unchanged on every later call.
     */
    private static Navigator instance;
    /**
     * Sentinel meaning plain startActivity; a public request code equal to it would start its
     * screen without ever delivering a result.
     */
    private final int DEFAULT_REQUEST_CODE = 0;

    public static final int SELECT_CITY = 32;
    public static final int REMIND_LIST = 33;
    public static final int CHANGE_NICKNAME_CODE = 16;
    public static final int ATTACH_STORE_CODE = 17;//选择归属门店
    public static final int USER_CHANGE_PWD = 18;
    public static final int CHANGE_GESTURE_PASSWORD = 19;//修改或添加手势密码
    public static final int LOCK_SCREEN_CODE = 20;//锁屏
    public static final int GESTURE_FORGET_PASSWORD_CODE = 21;//忘记手势密码

    /**
     * These four codes serve the picture and camera helpers below; SELECT_PICTURE, FLAG_CHOOSE_IMG
     * and FLAG_CHOOSE_PHONE go straight to startActivityForResult, while FLAG_MODIFY_FINISH goes
     * through navigate().
     */
    public static final int SELECT_PICTURE = 22;//从相册选择图片并裁剪
    public static final int FLAG_MODIFY_FINISH = 23;//裁剪图片
    public static final int FLAG_CHOOSE_IMG = 24;//选择一张照片
    public static final int FLAG_CHOOSE_PHONE = 25;//拍照

    /**
     * Extras for the launch being built; every public method that passes extras first replaces it
     * through getMap(), so entries from an earlier navigation never carry over into the next one.
     */
    HashMap<String, Object> params;


    private Navigator() {

    }

    /**
     * Creates the single instance the first time it is asked for and returns the same object
     * afterwards.
     */
    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * Shorthand overloads that supply no extras and/or the default code, so the screen is started
     * without waiting for a result.
     */
    private void navigate(Context context, Class clazz) {
        navigate(context, clazz, null, DEFAULT_REQUEST_CODE);
    }

    private void navigate(Context context, Class clazz, HashMap<String, Object> params) {
        navigate(context, clazz, params, DEFAULT_REQUEST_CODE);
    }

    /**
     * A null context ends the call with nothing started. Extras are copied by runtime type so the
     * receiving screen can read them with the matching typed getter; for example a Boolean true
     * under "disBack" becomes a boolean extra readable with getBooleanExtra.
     */
    private void navigate(Context context, Class clazz, HashMap<String, Object> params, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        // A null or empty map adds no extras; the Intent still targets clazz.
        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, Object>> set = params.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                Object obj = entry.getValue();
                // Order of checks matters: Boolean, Integer and String are all Serializable, so
                // they are tested first to land as primitive or String extras rather than as
                // Serializable ones.
                if (obj instanceof Boolean) {
                    intent.putExtra(entry.getKey(), ((Boolean) obj).booleanValue());
                } else if (obj instanceof Integer) {
                    intent.putExtra(entry.getKey(), ((Integer) obj).intValue());
                } else if (obj instanceof String) {
                    intent.putExtra(entry.getKey(), obj.toString());
                } else if (obj instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) obj);
                } else if (obj instanceof Long) {
                    intent.putExtra(entry.getKey(), ((Long) obj).longValue());
                } else if (obj != null) {
                    LogUtil.i("navigate页面跳转时参数" + obj + "未知类型");
                    return;
                }
            }
        }

        // Non-zero codes need an Activity because only Activity offers startActivityForResult;
        // with any other context the launch is skipped without a log line.
        if (requestCode == DEFAULT_REQUEST_CODE) {
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 进入登录页面
     */
    public void navigateToLogin(Context context) {
        // Plain launch with "disBack" false; no result is returned to the caller.
        params = getMap();
        params.put("disBack", false);
        navigate(context, LoginActivity.class, params);
    }

    /**
     * Result-returning variant: the caller's onActivityResult receives HOT_START_FORWARD_LOGIN,
     * and isClose travels as "disBack".
     */
    public void navigateToLogin(Context context, boolean isClose) {
        params = getMap();
        params.put("disBack", isClose);
        navigate(context, LoginActivity.class, params, HOT_START_FORWARD_LOGIN);
    }

    /**
     * 进入登录页面并传入原定tab
     *
     * @param tabId 原定tab
     */
    public void navigateToLogin(Context context, boolean isClose, int tabId) {
        // Adds the intended tab as the int extra "tabId" next to "disBack"; the launch still
        // reports back under HOT_START_FORWARD_LOGIN.
        params = getMap();
        params.put("disBack", isClose);
        params.put("tabId", tabId);
        navigate(context, LoginActivity.class, params, HOT_START_FORWARD_LOGIN);
    }

    /**
     * 手势密码忘记密码
     *
     * @param context
     */
    public void navigateToLoginForGesture(Context context) {
        // The flag travels as the String "yes", not a boolean, so it must be read with
        // getStringExtra; the result comes back under GESTURE_FORGET_PASSWORD_CODE.
        params = getMap();
        params.put("isForgetGesture", "yes");
        navigate(context, LoginActivity.class, params, GESTURE_FORGET_PASSWORD_CODE);
    }

    /**
     * 进入城市选择页面
     *
     * @param context
     */
    public void navigateToPropertySelectCity(Context context) {

        navigate(context, CitySelectActivity.class);
    }

    /**
     * 进入城市选择页面，等待返回结果
     *
     * @param context
     */
    public void navigateToSelectCity(Context context) {
        // Unlike navigateToPropertySelectCity, this passes "disClose" true and waits for a
        // SELECT_CITY result.
        params = getMap();
        params.put("disClose", true);
        navigate(context, CitySelectActivity.class, params, SELECT_CITY);
    }

    /**
     * 进入底部导航主页面
     *
     * @param context
     */
    public void navigateToBottomActivity(Context context, int defaultTab) {

        // Builds the Intent directly instead of through navigate() because it needs launch flags;
        // a null context does nothing.
        if (context != null) {
            // Calls finishBottomActivity on the ActivityManager singleton before the new launch is
            // built.
            ActivityManager.getInstance().finishBottomActivity();

            Intent intentToBottom = new Intent(context, BottomNavigateActivity.class);
            intentToBottom.putExtra("defaultTab", defaultTab);
            // setFlags replaces all existing flags, so it must come before addFlags; in the
            // reverse order SINGLE_TOP would be wiped. Together CLEAR_TOP and SINGLE_TOP make
            // Android close the activities above an existing instance in the task and hand that
            // instance the Intent through onNewIntent instead of creating a second one.
            intentToBottom.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除栈
            intentToBottom.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(intentToBottom);
        }

    }

    /**
     * Opens tab 0.
     */
    public void navigateToBottomActivity(Context context) {
        navigateToBottomActivity(context, 0);
    }

    public void navigateGuideActivity(Context context) {
        navigate(context, GuideActivity.class);
    }

    /**
     * The three overloads differ only in extras: "roleType" as an int, "isComplete" as a boolean,
     * or both; all start without waiting for a result.
     */
    public void navigateToRegisterActivity(Context context, int roleType) {
        params = getMap();
        params.put("roleType", roleType);
        navigate(context, RegisterActivity.class, params);
    }

    public void navigateToRegisterActivity(Context context, boolean isComplete) {
        params = getMap();
        params.put("isComplete", isComplete);
        navigate(context, RegisterActivity.class, params);
    }

    public void navigateToRegisterActivity(Context context, boolean isComplete, int roleType) {
        params = getMap();
        params.put("isComplete", isComplete);
        params.put("roleType", roleType);
        navigate(context, RegisterActivity.class, params);
    }


    /**
     * 进入服务合同页面
     *
     * @param context
     */
    public void navigateToServiceContract(Context context) {
        // No extras are passed.
        if (context != null) {
            navigate(context, WebActivity.class);
        }
    }

    /**
     * 进入忘记密码页面
     *
     * @param phone
     */
    public void navigateToForgetPasswordActivity(Context context, String phone) {
        params = getMap();
        params.put("loginPhone", phone);
        navigate(context, ForgetPasswordActivity.class, params);
    }

    /**
     * 进入设置密码页面
     *
     * @param context
     */
    public void navigateSetPasswordActivity(Context context) {
        navigate(context, SetPasswordActivity.class);
    }

    /**
     * 修改密码
     *
     * @param context
     */
    public void navigateToUpdatePasswordActivity(Context context) {
        // Same screen as navigateSetPasswordActivity, but with "isBack" true and a USER_CHANGE_PWD
        // result.
        params = getMap();
        params.put("isBack", true);
        navigate(context, SetPasswordActivity.class, params, USER_CHANGE_PWD);
    }

    /**
     * 进入添加客源页面
     *
     * @param context
     * @param isForwardCustomers true-直接跳转 false-等待返回结果
     */
    public void navigateToAddCustomerActivity(Context context, boolean isForwardCustomers) {
        // true starts the screen plainly with request code 0; false waits for ADD_CUSTOMER_REQUEST
        // (34). The flag itself is also passed as an extra, so the screen sees which way it was
        // opened.
        params = getMap();
        params.put("isForwardCustomers", isForwardCustomers);
        if (isForwardCustomers) {
            navigate(context, CustomerAddActivity.class, params);
        } else {
            navigate(context, CustomerAddActivity.class, params, ADD_CUSTOMER_REQUEST);
        }
    }

    /**
     * 进入添加客源页面-带项目信息
     *
     * @param isForwardCustomers true-直接跳转 false-等待返回结果
     * @param projectId
     * @param projectName
     */
    public void navigateToAddCustomerActivity(Context context, boolean isForwardCustomers, long projectId, String projectName) {
        params = getMap();
        params.put("isForwardCustomers", isForwardCustomers);
        params.put("projectId", projectId);
        params.put("projectName", projectName);
        if (isForwardCustomers) {
            navigate(context, CustomerAddActivity.class, params);
        } else {
            navigate(context, CustomerAddActivity.class, params, ADD_CUSTOMER_REQUEST);
        }
    }

    /**
     * 进入添加客源页面-带客户和项目信息
     *
     * @param context
     * @param isForwardCustomers true-直接跳转 false-等待返回结果
     * @param name
     * @param phone
     * @param sex
     * @param projectId
     * @param projectName
     */
    public void navigateToAddCustomerActivity(Context context, String name, String phone, String sex, boolean isForwardCustomers, long projectId, String projectName) {
        params = getMap();
        params.put("name", name);
        params.put("phone", phone);
        // Concatenating with "" turns a null sex into the four-character string "null" instead of
        // leaving the extra out.
        params.put("sex", "" + sex);
        params.put("projectId", projectId);
        params.put("projectName", projectName);
        params.put("isForwardCustomers", isForwardCustomers);
        if (isForwardCustomers) {
            navigate(context, CustomerAddActivity.class, params);
        } else {
            navigate(context, CustomerAddActivity.class, params, ADD_CUSTOMER_REQUEST);
        }
    }

    /**
     * 进入意向城市页面
     *
     * @param context
     */
    public void navigateToPurposeCityActivity(Context context) {
        // No extras; the chosen city comes back under PURPOSE_CITY_REQUEST.
        navigate(context, PurposeCityActivity.class, null, PURPOSE_CITY_REQUEST);
    }

    /**
     * 进入意向楼盘页面
     */
    public void navigateToPurposePropertyActivity(Context context, CityBean cityBean) {
        // The CityBean is handed to navigate() as-is, so it must match one of the handled types
        // there or the launch is dropped with a log line.
        params = getMap();
        params.put("cityBean", cityBean);
        navigate(context, PurposePropertyActivity.class, params, PURPOSE_PROPERTY_REQUEST);
    }

    /**
     * 进入提醒列表页面
     *
     * @param context
     */
    public void navigateToCustomerRemindActivity(Context context, long customerId, String customerName) {
        // A null customerName is skipped by navigate(), so only "customerId" is sent in that case;
        // the list reports back under REMIND_LIST.
        params = getMap();
        params.put("customerId", customerId);
        params.put("customerName", customerName);
        navigate(context, CustomerRemindActivity.class, params, REMIND_LIST);
    }

    /**
     * 进入提醒添加页面
     *
     * @param context
     */
    public void navigateToAddCustomerRemindActivity(Context context, CustomerRemindBean bean, long customerId, String customerName) {
        // A null bean is skipped, so the add-remind screen then opens with only the customer
        // extras; the result arrives under REMIND_ADD_CODE.
        params = getMap();
        params.put("remindBean", bean);
        params.put("customerId", customerId);
        params.put("customerName", customerName);
        navigate(context, CustomerRemindAddActivity.class, params, REMIND_ADD_CODE);
    }

    /**
     * 唤醒通讯录
     *
     * @param context
     */
    public void navigateToOpenContact(Context context, boolean isAuth) {
        // The contact pick returns under REQUEST_CONTACT; "isAuth" is passed as a boolean.
        params = getMap();
        params.put("isAuth", isAuth);
        navigate(context, AddressBookActivity.class, params, REQUEST_CONTACT);
    }

    /**
     * 进入我的账户界面
     *
     * @param context
     */
    public void navigateToMyAccountActivity(Context context, UserBean bean) {
        params = getMap();
        params.put("userBean", bean);
        navigate(context, MyAccountActivity.class, params);
    }

    /**
     * 进入归属门店选择界面
     *
     * @param context
     */
    public void navigateToAttachStoreActivity(Context context) {

        navigate(context, AttachStoreActivity.class, null, ATTACH_STORE_CODE);
    }

    /**
     * 进入中介公司查询页面
     *
     * @param context
     */
    public void navigateToBrokerCompanyActivity(Context context) {

        navigate(context, BrokerCompanyActivity.class, null, REQUEST_BROKER_COMPANY);
    }

    /**
     * 进入中介公司门店查询页面
     *
     * @param context
     */
    public void navigateToBrokerDoorActivity(Context context, long firmId) {
        // "firmId" is the only extra; the result arrives under REQUEST_BROKER_DOOR.
        params = getMap();
        params.put("firmId", firmId);
        navigate(context, BrokerDoorActivity.class, params, REQUEST_BROKER_DOOR);
    }

    /**
     * 进入h5页面
     *
     * @param context
     */
    public void navigateToWebViewActivity(Context context, String url) {
        // A null url is skipped, so the web screen then opens without a "url" extra; the result
        // arrives under REQUEST_HTML5_CODE.
        params = getMap();
        params.put("url", url);
        navigate(context, WebViewActivity.class, params, REQUEST_HTML5_CODE);
    }

    /**
     * 进入我的好友
     *
     * @param context
     */
    public void navigateToMyFriendsActivity(Context context) {

        navigate(context, MyFriendsActivity.class);
    }

    /**
     * 进入导入通讯录
     *
     * @param context
     */
    public void navigateToInviteContactActivity(Context context) {
        navigate(context, InviteContactActivity.class);
    }

    /**
     * 进入设置页面
     *
     * @param context
     */
    public void navigateToSetActivity(Context context) {
        navigate(context, SetActivity.class);
    }

    /**
     * 进入设置昵称页面
     *
     * @param context
     */
    public void navigateToSetNicknameActivity(Context context, String nickname) {
        params = getMap();
        params.put("nickname", nickname);
        navigate(context, SetNicknameActivity.class, params, CHANGE_NICKNAME_CODE);
    }

    /**
     * 进入关于我们页面
     */
    public void navigateToAboutUsActivity(Context context) {
        navigate(context, AboutUsActivity.class);
    }

    /**
     * 进入意见反馈页面
     *
     * @param context
     */
    public void navigateToFeedbackActivity(Context context) {
        navigate(context, UserFeedbackActivity.class);
    }

    /**
     * 进入手势密码
     */
    public void navigateToGesturePasswordActivity(Context context) {
        navigate(context, GesturePasswordActivity.class);
    }

    /**
     * 进入即时锁屏界面
     *
     * @param context
     */
    public void navigateToIntimeActivity(Context context) {
        navigate(context, PasswordIntimeActivity.class);
    }

    /**
     * 修改或设置手势密码
     *
     * @param context
     */
    public void navigateToLockSetupActivity(Context context, int action_key, boolean isBack) {
        // The action key name comes from LockSetupActivity.ACTION_KEY, so sender and screen share
        // one key constant.
        params = getMap();
        params.put(LockSetupActivity.ACTION_KEY, action_key);
        params.put("isAllowBack", isBack);
        navigate(context, LockSetupActivity.class, params, CHANGE_GESTURE_PASSWORD);

    }

    /**
     * 进入手势密码验证界面
     *
     * @param context
     */
    public void navigateToLockActivity(Context context) {
        // No extras; the result arrives under LOCK_SCREEN_CODE.
        navigate(context, LockActivity.class, null, LOCK_SCREEN_CODE);
    }

    /**
     * 进入百度地图页面
     *
     * @param context
     * @param mapParam
     */
    public void navigateToBaiduLocationActivity(Context context, JSONObject mapParam) {
        params = getMap();
        // The JSON parameters travel as a single HashMap extra under "mapParam", the type the map
        // screens read, and follow the same type rules in navigate().
        params.put("mapParam", new HashMap<String, Object>(mapParam));
        navigate(context, BaiDuMapActivity.class, params);
    }

    /**
     * 进入Google地图
     *
     * @param context
     */
    public void navigateToGoogleMapActivity(Context context, JSONObject mapParam) {
        params = getMap();
        // Same copying into a HashMap as the Baidu variant, sent to the Google map screen.
        params.put("mapParam", new HashMap<String, Object>(mapParam));
        navigate(context, GoogleMapActivity.class, params);
    }

    /**
     * 选择公司或个人经纪人
     *
     * @param context
     */
    public void navigateToChooseAgentTypeActivity(Context context) {
        navigate(context, ChooseAgentTypeActivity.class);
    }

    /**
     * 进入完善个人信息
     */
    public void navigateToImprovePersonActivity(Context context, boolean isClose) {
        params = getMap();
        params.put("isClose", isClose);
        navigate(context, ImprovePersonActivity.class, params);
    }

    /**
     * 进入签到页
     *
     * @param context
     */
    public void navigateToSignActivity(Context context) {
        navigate(context, SignActivity.class);
    }


    /**
     * Opens a system content picker for images rather than an app screen, so it builds the Intent
     * itself instead of using navigate().
     */
    public void navigateToSelectPicture(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        // The crop extras ask the picking app for a square 1:1 crop scaled to 100 by 100 pixels;
        // "return-data" true asks for the cropped bitmap back in the result Intent instead of a
        // file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        // Only an Activity can receive the SELECT_PICTURE result; with any other context nothing
        // is launched.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, SELECT_PICTURE);
        }

    }

    /**
     * The image path is logged and handed to the in-app crop screen; its result comes back under
     * FLAG_MODIFY_FINISH.
     */
    public void navigateToCropImageActivity(Context context, String path) {
        LogUtil.i("path=" + path);
        params = getMap();
        params.put("path", path);
        navigate(context, CropImageActivity.class, params, FLAG_MODIFY_FINISH);
    }

    /**
     * Picks one image through ACTION_PICK with no crop extras; the result arrives under
     * FLAG_CHOOSE_IMG, and only when the context is an Activity.
     */
    public void navigateToImg(Context context) {
        Intent intent = new Intent();
        // 指定开启系统相册的Action
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*"); // 选择图片
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, FLAG_CHOOSE_IMG);
        }
    }

    /**
     * 跳转客源列表
     *
     * @param context
     * @param pid     项目id
     * @param name    名称
     */
    public void navigateCustomerActivity(Context context, long pid, String name) {
        // Plain launch with the project id and name as extras; no result is expected.
        params = getMap();
        params.put("projectId", pid);
        params.put("projectName", name);
        navigate(context, CustomerActivity.class, params);
    }


    /**
     * Launches the camera to take one photo saved as localTempImageFileName inside
     * FILE_PIC_SCREENSHOT; after the FLAG_CHOOSE_PHONE result the caller can find the image at
     * that same path.
     */
    public void navigateToPhone(Context context, String localTempImageFileName) {

        // When external storage is not mounted, nothing is launched and no folder is made.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // If no camera app can handle the Intent, the ActivityNotFoundException is caught and
            // the call ends with nothing started.
            try {
                File filePath = FILE_PIC_SCREENSHOT;
                // mkdirs also creates missing parent folders, e.g. wulin and wulin/images before
                // wulin/images/photo.
                if (!filePath.exists()) {//是否有存储地址
                    filePath.mkdirs();
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(filePath, localTempImageFileName);
                Uri u = Uri.fromFile(f);
                intent.putExtra(
                    "orientation",
                    0);
                // With EXTRA_OUTPUT set, the camera writes the full-size image to that file rather
                // than returning a thumbnail in the result Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, FLAG_CHOOSE_PHONE);
                }
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    /**
     * Creates a new map, stores it in params and returns it, so callers reset the shared field and
     * get the map to fill in one step.
     */
    private HashMap<String, Object> getMap() {
        return params = new HashMap<>();
    }
}
