/*
 * Bridges a BridgeWebView page to native Android features. Each registerXxx method binds one named
 * JavaScript handler that parses the page's JSON argument with fastjson. The handler then either
 * acts at once (toast, close, tab bar, loading view) or starts a dialog, an HTTP request, a
 * location fix or another activity. Handlers that wait on a later event store their
 * CallBackFunction in the shared callBackFunction field, so only the most recent such request gets
 * the answer. The host activity must forward onActivityResult and onRequestPermissionsResult here,
 * because picture, contact and city results and the permission follow-ups arrive only through
 * them. Call setNavigator, and setLoading or setReload if used, right after construction.
 */
package com.calrenor.wulin.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.OnPageLoadListener;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.AdressBook;
import com.calrenor.wulin.bean.ChooseBean;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.bean.LocationBean;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.bean.SelectCityInfo;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.dialog.ChooseOperatorDialog;
import com.calrenor.wulin.dialog.GetImageTypeDialogFragment;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.dialog.WulinInputDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.http.uploadfile.RequestInterface;
import com.calrenor.wulin.http.uploadfile.RequestResultInfo;
import com.calrenor.wulin.location.BaiduLocation;
import com.calrenor.wulin.location.ILocation;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.fragment.ShareBottomDialog;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 用户 webviewjs调用原生
 */
public class WebViewUtils {
    /**
     * Host context. Handlers cast it to Activity, FragmentActivity, BaseActivity or
     * BottomNavigateActivity as each needs, and several of them check its type before using those
     * features.
     */
    private Context mContext;
    private BridgeWebView bridgeWebView;
    /**
     * Holds the last decoded image, either from an upload request or from the cropped picture in
     * onActivityResult; each new image replaces it.
     */
    private Bitmap bitmap;
    /**
     * Optional retry view: shown only on a load error, hidden on page start and finish. It stays
     * null until setReload is called, and the page listener then skips it.
     */
    TextView reload;
    /**
     * Optional progress view toggled by page load events and by nativeShowLoading and
     * nativeHideLoading; every use checks it for null.
     */
    View loading;
    /**
     * Starts every other screen. The constructor does not set it, so setNavigator must run before
     * any handler that navigates.
     */
    private Navigator navigator;

    private static WebViewUtils instance;

    /**
     * Each call builds a new helper bound to this context and WebView and registers all handlers
     * on it; nothing is cached or reused between calls.
     */
    public static WebViewUtils getInstance(Context context, BridgeWebView bridgeWebView) {
        return new WebViewUtils(context, bridgeWebView);
    }

    private WebViewUtils() {
    }

    /**
     * The WebView listeners and bridge init are set up before the handlers are registered. The
     * navigator, loading view and reload view are still unset when this returns.
     */
    private WebViewUtils(Context context, BridgeWebView bridgeWebView) {
        this.mContext = context;
        this.bridgeWebView = bridgeWebView;
        initWebView();
        registerAll();
    }

    /**
     * 初始化   webview
     */
    private void initWebView() {
        if (mContext == null && bridgeWebView == null) {
            return;
        }
        // Dial and message requests from the page are both opened as ACTION_VIEW on the string the
        // bridge passes, so that string must already carry its scheme, such as tel: or sms:. The
        // system picks the app that handles it.
        bridgeWebView.setWebMakeCall(new BridgeWebView.WebMakeCall() {

            @Override
            public void onMakeCallListener(String phone) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(phone));
                mContext.startActivity(intent);
            }

            @Override
            public void onSendMessageListener(String phone) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(phone));
                mContext.startActivity(intent);
            }
        });
        // Page load events swap visibility between the WebView, the loading view and the reload
        // view. The WebView stays hidden while a page loads, and the reload view appears only
        // after an error.
        bridgeWebView.setPageLoadListener(new OnPageLoadListener() {
            @Override
            public void onPageStarted() {
                bridgeWebView.setVisibility(View.GONE);
                if (reload != null) reload.setVisibility(View.GONE);
                if (loading != null) loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished() {
                bridgeWebView.setVisibility(View.VISIBLE);
                if (reload != null) reload.setVisibility(View.GONE);
                if (loading != null) loading.setVisibility(View.GONE);
                // If automatic image loading was switched off, it is switched back on after the
                // first finished page and stays on from then.
                if (!bridgeWebView.getSettings().getLoadsImagesAutomatically()) {
                    bridgeWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onError() {
                bridgeWebView.setVisibility(View.VISIBLE);
                if (reload != null) reload.setVisibility(View.VISIBLE);
                if (loading != null) loading.setVisibility(View.GONE);
            }
        });
        bridgeWebView.init();
    }

    /**
     * Called once from the constructor. Each register method is public and can also be called
     * alone to bind just that one name.
     */
    public void registerAll() {
        registerAjax();//异步请求
        registerContact();//选择通讯录
        registerDialog();//alter
        registerEnvrioment();//环境参数
        registerGetGps();//地图定位
        registerShowLoading();//加载中
        registerHideLoading();//加载平完成
        registerJumpUrl();//页面跳转
        registerSelectImageAndCompressBase64Image();
        registerToast();//吐司
        registerUloadingImage();//上传图片
        registerShare();//分享
        registerTabbarStatus();//显示和隐藏底部栏
        registerChoose();//选择器
        registerClose();//关闭
        registerChangeTabbar();//切换底部菜单
        registerShowMap();//显示地图坐标，但不定位，是传递过去的坐标及感恩
    }

    /**
     * 显示地图坐标，但不定位，是传递过去的坐标及感恩
     */
    public void registerShowMap() {
        // Expects JSON with a mapType field. The value is lower-cased, so "Baidu" and "BAIDU" both
        // match, and the whole object is passed to the map screen unchanged. A blank or unknown
        // mapType does nothing, and the page gets no reply.
        bridgeWebView.registerHandler("nativeShowMapPoint", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i(">>>>nativeShowMapPoint :" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (!StringUtils.isBlank(jsonObject.getString("mapType"))) {
                    String mapType = jsonObject.getString("mapType").toLowerCase();
                    if ("baidu".equals(mapType)) {// 百度地图
                        navigator.navigateToBaiduLocationActivity(mContext, jsonObject);
                    } else if ("google".equals(mapType)) {//谷歌地图
                        navigator.navigateToGoogleMapActivity(mContext, jsonObject);
                    }
                }
            }
        });
    }

    /**
     * 关闭webview
     */
    public void registerClose() {
        // Finishes the host when the context is an Activity. The callback is never called, so the
        // page gets no reply.
        bridgeWebView.registerHandler("nativeClose", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (mContext != null) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            }
        });
    }

    /**
     * 选择器
     */
    public void registerChoose() {
        // Expects arr as a one-key object that maps a field name to an item list, plus an optional
        // select object holding one key and value for the preselected item. Example: arr
        // {"name":[{"name":"A","id":1}]} gives one row showing "A", whose stored content is the
        // whole item JSON.
        bridgeWebView.registerHandler("nativeChoose", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Stored so onSubmitListener can reply when a row is picked. A later handler that
                // also stores its callback replaces this one.
                callBackFunction = function;
                JSONObject jsonObject = JSON.parseObject(data);

                // Only the first entry of arr is used. A missing or unparsable arr yields null,
                // and the handler then does nothing.
                Map.Entry<String, Object> arrEntry = getEntry(jsonObject.getString("arr"));
                if (arrEntry != null) {
                    Map.Entry<String, Object> selEntry = getEntry(jsonObject.getString("select"));
                    String key = arrEntry.getKey();
                    JSONArray array = JSONArray.parseArray(arrEntry.getValue().toString());
                    List<ChooseBean> list = new ArrayList<ChooseBean>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject obj = JSONObject.parseObject(array.get(i).toString());
                        ChooseBean bean = new ChooseBean();
                        // The display text is the item's value under the arr key; the + "" turns a
                        // missing value into the text "null" rather than null.
                        bean.setCurrentItem(obj.getString(key) + "");
                        bean.setContent(obj.toString());
                        list.add(bean);
                    }
                    // The dialog is created once and reused across calls. While it is still added,
                    // a new request is ignored, though its callback has already replaced the
                    // pending one.
                    if (dialog == null) {
                        dialog = new ChooseOperatorDialog();
                    }
                    if (!dialog.isAdded()) {
                        dialog.setData(list);
                        if (selEntry != null) {
                            dialog.setCurKey(selEntry.getKey() + "");
                            dialog.setCurValue(selEntry.getValue().toString() + "");
                        } else {
                            // The dialog is kept between calls: no earlier preselection stays.
                            dialog.setCurKey("");
                            dialog.setCurValue("");
                        }
                        dialog.setListener(onSubmitListener);
                        // Shown only when the context is a FragmentActivity. Either branch shows
                        // it on that activity's support fragment manager under the same tag.
                        if (mContext instanceof FragmentActivity) {
                            FragmentManager fm = ((FragmentActivity) mContext)
                                    .getSupportFragmentManager();
                            if (!(dialog instanceof DialogFragment)) {
                                dialog.show(fm, "choose_dialog");
                            } else {
                                VdsAgent.showDialogFragment(dialog, fm, "choose_dialog");
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Parses the text as a JSON object and returns the first entry its iteration yields. It
     * returns null when parsing gives no object or the object is empty. With several keys, which
     * one comes first depends on the map's iteration order.
     */
    private Map.Entry<String, Object> getEntry(String jsonText) {
        Map.Entry<String, Object> entry = null;
        JSONObject obj = JSONObject.parseObject(jsonText);
        if (obj == null) {
            return entry;
        }
        Set<Map.Entry<String, Object>> set = obj.entrySet();
        Iterator<Map.Entry<String, Object>> it = set.iterator();
        if (it.hasNext()) {
            entry = it.next();
        }
        return entry;
    }

    /**
     * 设置底部栏的显示或者隐藏
     */
    public void registerTabbarStatus() {

        // Expects {"hidden": true|false} and posts message 1 to hide or 0 to show to the bottom
        // navigation activity's tabBarHandler. In any other context, or without that handler,
        // nothing happens; no reply is ever sent.
        bridgeWebView.registerHandler("nativeSetTabbarStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                boolean hidden = jsonObject.getBoolean("hidden");

                LogUtil.i("nativeSetTabbarStatus:" + jsonObject.toJSONString());
                if (mContext instanceof BottomNavigateActivity) {
                    BottomNavigateActivity bottomNavigateActivity = (BottomNavigateActivity) mContext;
                    if (bottomNavigateActivity.tabBarHandler != null) {
                        bottomNavigateActivity.tabBarHandler.sendEmptyMessage(hidden ? 1 : 0);
                    }
                }
            }
        });
    }

    /**
     * 分享
     */
    public void registerShare() {
        // Expects title, content, imageURL and URL, and sends no reply because the share sheet
        // handles the rest. The context must be a BaseActivity, since it is cast without a check.
        bridgeWebView.registerHandler("nativeShare", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i(">>>>分享h5传递在参数："+data);
                JSONObject jsonObject = JSON.parseObject(data);

                String title = jsonObject.getString("title");
                String content = jsonObject.getString("content");
                String imageUrl = jsonObject.getString("imageURL");
                String url = jsonObject.getString("URL");

                // A relative link is made absolute against the server base: "/news/1" becomes
                // SERVER_URL + "/news/1". Anything starting with http, including https, is kept as
                // it is.
                if (!url.startsWith("http")) {
                    url = HttpConfig.SERVER_URL + url;
                }

                ShareBottomDialog shareBottomDialog = new ShareBottomDialog();
                BaseActivity activity = (BaseActivity) mContext;
                shareBottomDialog.showWithMediaSheet(activity.getSupportFragmentManager(),
                        title, content, url, imageUrl, null);
            }
        });
    }

    /**
     * 异步请求
     */
    public void registerAjax() {

        // Expects {"url": ..., "params": {...}}. It answers through the same callback once the
        // request finishes, with {"data": ...} on status 200 or {"errorMsg": ...} otherwise.
        bridgeWebView.registerHandler("nativeAjaxV1", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("####h5调用原生请求data：" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                String url = jsonObject.getString("url");
                String params = jsonObject.getString("params");
                // Every param value is flattened to a string with + "", so a nested object is sent
                // as its JSON text and a JSON null as the text "null".
                Map<String, String> paramMap = ObjectUtil.<String, String>newHashMap();
                if (params != null) {
                    JSONObject json = JSONObject.parseObject(params);
                    Set<Map.Entry<String, Object>> set = json.entrySet();
                    Iterator<Map.Entry<String, Object>> it = set.iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Object> entry = it.next();
                        paramMap.put(entry.getKey(), entry.getValue() + "");
                    }
                }

                // Absolute URLs go through exec_h5. Any other value is treated as a server path,
                // such as "/agent/v1/personal_details", and goes through exec.
                if (url.startsWith("http")) {  // http 断用来解决有的地方调用第三方接口 问题
                    HttpUtils.exec_h5(url, paramMap, new RequestListener() {

                        @Override
                        public void requestCallback(RequestResultBean resultInfo) {
                            JSONObject obj = new JSONObject();

                            String rs = resultInfo.getData();

                            if (resultInfo.getStatus() == 200) {
                                // The body is passed on as structured JSON when it looks like it.
                                // Text starting with [ becomes an array and text starting with {
                                // becomes an object; other text stays a string, and a blank body
                                // becomes null. Example: "[1,2]" is sent as an array and "ok" as
                                // the string "ok".
                                Object dataObject = rs;
                                if (!StringUtils.isBlank(rs)) {
                                    if (rs.startsWith("[")) {
                                        dataObject = JSONArray.parseArray(rs);
                                    } else if (rs.startsWith("{")) {
                                        dataObject = JSONObject.parseObject(rs);
                                    }
                                } else {
                                    dataObject = null;
                                }

                                obj.put("data", dataObject);

                            } else {
                                obj.put("errorMsg", resultInfo.getErrorMsg());
                            }
                            LogUtil.i("data>>>>>>>" + data);
                            // data here is the handler's original argument, not the response; only
                            // a null argument turns the reply into an empty string.
                            if (data == null) {
                                LogUtil.i(">>>>ajax result: 空");
                                function.onCallBack("");
                            } else {
                                LogUtil.i(">>>>ajax result:" + JSON.toJSONString(obj));
                                function.onCallBack(StringUtils.filterStr(JSON.toJSONString(obj)));
                            }
                        }
                    });
                } else {
                    LogUtil.i("####h5请求地址：" + url);
                    // Same reply shape as the absolute-URL branch, so the page receives one format
                    // whichever path served it.
                    HttpUtils.exec(url, paramMap, new RequestListener() {

                        @Override
                        public void requestCallback(RequestResultBean resultInfo) {
                            JSONObject obj = new JSONObject();

                            String rs = resultInfo.getData();
                            if (resultInfo.getStatus() == 200) {
                                Object dataObject = rs;
                                if (!StringUtils.isBlank(rs)) {
                                    if (rs.startsWith("[")) {
                                        dataObject = JSONArray.parseArray(rs);
                                    } else if (rs.startsWith("{")) {
                                        dataObject = JSONObject.parseObject(rs);
                                    }
                                } else {
                                    dataObject = null;
                                }

                                obj.put("data", dataObject);

                            } else {
                                obj.put("errorMsg", resultInfo.getErrorMsg());
                            }

                            if (data == null) {
                                LogUtil.i(">>>>ajax result: 空");
                                function.onCallBack("");
                            } else {
                                LogUtil.i(">>>>ajax result:" + JSON.toJSONString(obj));
                                function.onCallBack(StringUtils.filterStr(JSON.toJSONString(obj)));
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Photo folder under external storage: FILE_SDCARD/wulin/images/photo, computed once when the
     * class loads. The FLAG_CHOOSE_PHONE result looks for localTempImageFileName inside
     * FILE_PIC_SCREENSHOT.
     */
    public static final String IMAGE_PATH = "wulin";
    public static final File FILE_SDCARD = Environment
            .getExternalStorageDirectory();
    public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    // 头像
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
            "images/photo");

    /**
     * 选择通信录
     */
    public void registerContact() {

        // The picked contact comes back later in onActivityResult under REQUEST_CONTACT, as {name,
        // phone}, through the stored callback.
        bridgeWebView.registerHandler("nativeSelectContact", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callBackFunction = function;
                // On Android 6.0 and later, with an Activity context, this only asks for the
                // contact permissions. Opening the contact screen then depends on
                // onRequestPermissionsResult receiving CONTACT_PERMISSION_REQUEST_CODE, which the
                // activity must forward. The saved allow and refuse choices below apply only on
                // older versions or non-Activity contexts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext instanceof Activity) {
                    ((Activity) mContext).requestPermissions(new String[]{
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                    }, WebViewUtils.CONTACT_PERMISSION_REQUEST_CODE);
                } else {
                    final SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(mContext);
                    boolean flag = spUtils.getBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, false);
                    // The saved choice decides. An earlier allow opens contacts with false, an
                    // earlier refusal opens them with true, and with neither flag set a consent
                    // dialog comes first.
                    if (flag) {
                        navigator.navigateToOpenContact(mContext, false);
                    } else {
                        boolean refuse = spUtils.getBoolean(SharedPreferenceUtil.REFUSE_OPEN_ADDRESS_BOOK, false);
                        if (refuse) {
                            navigator.navigateToOpenContact(mContext, true);
                        } else {
                            String content = String.format(mContext.getString(R.string.dialog_addrees_book_content), mContext.getString(R.string.app_name));
                            WulinDailog dailog = WulinDailog.newInstance(false, "", content, mContext.getString(R.string.dialog_addrees_book_btn_ok), true, mContext.getString(R.string.dialog_addrees_book_btn_cancel));
                            dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {

                                @Override
                                public void OnBtnClickCallback(View v) {
                                    // Agreeing saves the allow flag, so later requests skip the
                                    // dialog, and then opens contacts.
                                    SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, true);
                                    navigator.navigateToOpenContact(mContext, false);
                                }
                            });
                            dailog.setOnBtnCancelListener(new WulinDailog.onBtnCancelListener() {

                                @Override
                                public void onBtnCancelCallback(View v) {
                                    // Declining saves the refuse flag and opens nothing. The page
                                    // gets no reply for this request, and later requests take the
                                    // refused branch.
                                    spUtils.setBoolean(SharedPreferenceUtil.REFUSE_OPEN_ADDRESS_BOOK, true);
                                }
                            });
                            if (mContext instanceof FragmentActivity) {
                                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                                if (!(dailog instanceof DialogFragment)) {
                                    dailog.show(fm, "show_addressbook");
                                } else {
                                    VdsAgent.showDialogFragment(dailog, fm, "show_addressbook");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void registerToast() {

        // Shows the message field as a toast; no reply is sent.
        bridgeWebView.registerHandler("nativeMakeToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                String message = jsonObject.getString("message");
                UIUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * 图片上传 base64图片
     */
    public void registerUloadingImage() {
        // Expects {"files": [base64, ...]}. Each string is decoded and uploaded on its own, so one
        // call can fire the same callback once per file. An undecodable entry answers at once with
        // an error result.
        bridgeWebView.registerHandler("nativeUploadImage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                JSONArray filesArray = jsonObject.getJSONArray("files");
                Iterator<Object> it = filesArray.iterator();
                while (it.hasNext()) {
                    String file = (String) it.next();
                    // Overwrites the shared bitmap field; after the loop it holds the last decoded
                    // file.
                    bitmap = ImageUtils.bitmapFromBase64(file);
                    if (bitmap != null) {
                        uploadImage(bitmap, function);
                    } else {
                        String result = JsonUtils.getInstance().generateResult("", "图片不存在");
                        function.onCallBack(result);
                    }
                }
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImage(final Bitmap bitmap, final CallBackFunction function) {
        // Posts the bitmap as the img part to /upload/v1/img. On code 0 the reply carries the URL
        // from the response's data field. Otherwise the server message is shown as a toast and
        // sent back as the error.
        RequestInterface requestInterface = new RequestInterface();
        requestInterface.setIsProcessSelf(true);
        requestInterface.requestServer(mContext, "/upload/v1/img", null, "img", bitmap,
                new RequestInterface.RequestResultListener() {

                    @Override
                    public void requestCallback(RequestResultInfo result) {
                        // A null result ends here, with no reply to the page.
                        if (result != null) {
                            if (result.getCode() == 0) {
                                try {
                                    String url = result.getJsonObj().getString("data");
                                    LogUtil.i(">>>>updateImage success url :" + url);
                                    function.onCallBack(JsonUtils.getInstance().generateResult(url));
                                } catch (JSONException e) {
                                    LogUtil.e(e.toString());
                                    e.printStackTrace();
                                }
                            } else {
                                if (mContext != null) {
                                    UIUtils.showToast(mContext, result.getMessage());
                                }
                                function.onCallBack(JsonUtils.getInstance().generateResult("", result.getMessage()));
                            }
                        }

                    }
                });
    }

    /**
     * Callback of the latest handler that waits for a later event (chooser, contact, picture,
     * jump, location). Dialog listeners, the location listener and onActivityResult answer through
     * it. A newer request overwrites it, so an older pending one is never answered.
     */
    CallBackFunction callBackFunction;
    private ChooseOperatorDialog dialog;
    /**
     * Request codes matched in onRequestPermissionsResult; they must differ from any other
     * permission request codes the host activity uses.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 904;
    public static final int CONTACT_PERMISSION_REQUEST_CODE = 907;

    /**
     * Sends {"choose": <picked item>}, where the item is the full JSON stored as the row's content
     * rather than just its display text, then dismisses the dialog. Example: picking the row built
     * from {"name":"A","id":1} sends that whole object.
     */
    ChooseOperatorDialog.onSubmitListener onSubmitListener = new ChooseOperatorDialog.onSubmitListener() {

        @Override
        public void onSubmit(ChooseBean bean) {
            if (callBackFunction != null) {
                JSONObject obj = new JSONObject();
                obj.put("choose", JSONObject.parseObject(bean.getContent()));
                String data = JsonUtils.getInstance().generateResult(obj.toJSONString());
                callBackFunction.onCallBack(data);
                LogUtil.i("h5选择器结果：" + data);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * 从相册中选择图片，或者拍照
     */
    public void gotoSelectPicture() {

        // The context must be a FragmentActivity; it is cast without a check.
        FragmentManager fm = ((android.support.v4.app.FragmentActivity) mContext)
                .getSupportFragmentManager();
        final GetImageTypeDialogFragment dialog = GetImageTypeDialogFragment.newInstance();
        dialog.setOnItemClickListener(new GetImageTypeDialogFragment.OnActionSheetItemClickListener() {

            @Override
            public void OnActionSheetItemClick(View v) {
                switch (v.getId()) {
                    case R.id.btnFromCamera:
                        // On Android 6.0 and later, the camera starts only after storage
                        // permission is granted, in onRequestPermissionsResult, which makes the
                        // file name there. Older versions start the camera directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext instanceof Activity) {
                            ((Activity) mContext).requestPermissions(new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, STORAGE_PERMISSION_REQUEST_CODE);
                        } else {
                            // Names the photo by the current time in milliseconds plus ".png". The
                            // name is kept in the static field so the FLAG_CHOOSE_PHONE result can
                            // find the file.
                            localTempImageFileName = String.valueOf((new Date()).getTime())
                                    + ".png";
                            navigator.navigateToPhone(mContext, localTempImageFileName);
                        }

                        break;
                    case R.id.btnFromAlbum:
                        // The album result arrives in onActivityResult as FLAG_CHOOSE_IMG.
                        navigator.navigateToImg(mContext);
                        break;
                    default:
                        break;
                }
            }
        });
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fm, "fragment_getimagetype");
        } else {
            VdsAgent.showDialogFragment(dialog, fm, "fragment_getimagetype");
        }
    }

    /**
     * Static, so every instance shares it. The last name generated wins, and it is empty until a
     * photo is taken.
     */
    private static String localTempImageFileName = "";

    /**
     * 选择图片，返回base 64
     */
    public void registerSelectImageAndCompressBase64Image() {
        // Answers with {"base64": ...} only after the user picks or shoots a picture and crops it,
        // through onActivityResult FLAG_MODIFY_FINISH.
        bridgeWebView.registerHandler("nativeSelectImageAndCompressBase64Image",
                new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        callBackFunction = function;
                        gotoSelectPicture();
                    }
                });
    }

    /**
     * tabbar 切换 "nativeChangeTabbarIndex
     */
    public void registerChangeTabbar() {
        // Expects {"index": n}; the index reads as 0 when the key is missing.
        bridgeWebView.registerHandler("nativeChangeTabbarIndex", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                int index = jsonObject.getIntValue("index");
                // Page indexes above 1 shift up by one: 0 and 1 stay, 2 becomes 3 and 3 becomes 4,
                // so native tab 2 is never chosen from here.
                if (index > 1) {
                    index++;
                }
                navigator.navigateToBottomActivity(mContext, index);

            }
        });
    }

    /**
     * 页面跳转
     */
    public void registerJumpUrl() {
        // Expects {"url": route, "params": JSON text}. Routes are matched by substring in order,
        // and the first match wins. No branch replies directly; replies come later through the
        // stored callback, from onActivityResult or the password check.
        bridgeWebView.registerHandler("nativeJumpURL", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtil.i(">>>>nativeJumpURL请求数据:" + data);
                // Stored before the blank check, so even an empty url replaces the pending
                // callback.
                callBackFunction = function;
                JSONObject jsonObject = JSON.parseObject(data);
                String url = jsonObject.getString("url");
                String params = jsonObject.getString("params");

                if (StringUtils.isBlank(url)) {
                    return;
                }

                if (url.contains("jpjjr://selectCity")) { //选择城市
                    navigator.navigateToSelectCity(mContext);
                } else if (url.contains("jpjjr://verifyPassword")) { // 验证密码
                    yzPwd();
                } else if (url.contains("jpjjr://improveInfo")) {// 完善信息

                    navigator.navigateToImprovePersonActivity(mContext, true);
                } else if (url.contains("jpjjr://feedBack")) {// 反馈信息
                    navigator.navigateToFeedbackActivity(mContext);
                } else if (url.contains("jpjjr://reportClients")) {// 报备客户，进入房源

                    // projectID and projectName are optional; they default to 0 and an empty name.
                    long pid = 0;
                    String name = "";
                    JSONObject obj = JSONObject.parseObject(params);
                    if (obj.containsKey("projectID")) {
                        pid = obj.getLong("projectID");
                    }
                    if (obj.containsKey("projectName")) {
                        name = obj.getString("projectName");
                    }
                    navigator.navigateCustomerActivity(mContext, pid, name);

                } else if (url.contains("jpjjr://reportClient")) {// 进入报备 客户数据

                    // params must be present for this route. Customer name, phone and sex go to
                    // the add screen as given, any of them possibly null.
                    JSONObject obj = JSONObject.parseObject(params);
                    String name = obj.getString("custName");
                    String phone = obj.getString("custPhone");
                    String sex = obj.getString("sex");
                    navigator.navigateToAddCustomerActivity(mContext, name, phone, sex, false, 0, "");

                } else if (url.contains("jpjjr://attachStore")) {// 进入分店界面
                    navigator.navigateToAttachStoreActivity(mContext);

                } else if (url.contains("jpjjr://jumpLogin")) {// 登录界面

                    navigator.navigateToLogin(mContext, true);
                } else if (!url.equals("jpjjr://inputEmail") && params != null) {
                    JSONObject obj = JSONObject.parseObject(params);
                    if (obj.containsKey("add")) {
                        boolean flag = obj.getBoolean("add");
                        long cid = obj.getLong("clientID");
                        String clientName = obj.getString("clientName");
                        if (flag && url.equals("jpjjr://clientRemind")) {// 添加客户提醒
                            navigator.navigateToAddCustomerRemindActivity(mContext, null, cid, clientName);
                        } else if (!flag && url.equals("jpjjr://clientRemind")) {// 客户提醒
                            navigator.navigateToCustomerRemindActivity(mContext, cid, clientName);
                        }
                    }

                }
            }

        });
    }

    /**
     * Input dialog shared by the password and email prompts; loginListener dismisses it after a
     * successful login.
     */
    WulinInputDailog inputDailog;

    /**
     * Sends the raw input text, empty or not, to the pending callback. The dialog is not dismissed
     * here.
     */
    private void showEmailDialog() {
        if (mContext != null) {
            inputDailog = WulinInputDailog.newInstance(false,
                    mContext.getString(R.string.dialog_change_pwd_title),
                    mContext.getString(R.string.dialog_change_pwd_content),
                    mContext.getString(R.string.dialog_btn_ok), true,
                    mContext.getString(R.string.dialog_btn_cancel),
                    mContext.getString(R.string.dialog_change_pwd_input_tip));
            inputDailog.setHiddenDis(true);
            inputDailog.setOnBtnClickListener(new WulinInputDailog.OnBtnClickListener() {

                @Override
                public void OnBtnClickCallback(View v, EditText input) {
                    callBackFunction.onCallBack(UIUtils.getViewText(input));
                }
            });
            if (mContext instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                if (!(inputDailog instanceof DialogFragment)) {
                    inputDailog.show(fm, "dialog_changepwd");
                } else {
                    VdsAgent.showDialogFragment(inputDailog, fm, "dialog_changepwd");
                }
            }
        }
    }

    /**
     * 验证密码对话框
     */
    public void yzPwd() {
        // Prompts for the password and checks it by logging in again. An empty entry only shows a
        // toast and keeps the dialog open.
        if (mContext != null) {
            inputDailog = WulinInputDailog.newInstance(false,
                    mContext.getString(R.string.dialog_change_pwd_title),
                    mContext.getString(R.string.dialog_change_pwd_content),
                    mContext.getString(R.string.dialog_btn_ok), true,
                    mContext.getString(R.string.dialog_btn_cancel),
                    mContext.getString(R.string.dialog_change_pwd_input_tip));
            inputDailog.setHiddenDis(true);
            inputDailog.setOnBtnClickListener(new WulinInputDailog.OnBtnClickListener() {

                @Override
                public void OnBtnClickCallback(View v, EditText input) {
                    if (UIUtils.isViewTextEmpty(input)) {
                        UIUtils.showToast(mContext,
                                mContext.getString(R.string.login_enter_pwd_tip));
                    } else {
                        login(UIUtils.getViewText(input));
                    }
                }
            });
            if (mContext instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                if (!(inputDailog instanceof DialogFragment)) {
                    inputDailog.show(fm, "dialog_changepwd");
                } else {
                    VdsAgent.showDialogFragment(inputDailog, fm, "dialog_changepwd");
                }
            }
        }
    }

    /**
     * On status 200 it replies {"result": true} and closes the dialog. On failure it replies
     * {"result": false} and shows the error as a toast, while the dialog stays open for another
     * try. Each failure sends one more reply through the same callback.
     */
    RequestListener loginListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {

            JSONObject obj = new JSONObject();
            if (resultInfo.getStatus() == 200) {// 登录成功
                inputDailog.dismiss();
                obj.put("result", true);
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(JsonUtils.getInstance().generateJsonResult(obj.toJSONString()));
                }

            } else {
                obj.put("result", false);
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(JsonUtils.getInstance().generateJsonResult(obj.toJSONString()));
                }
                UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            }
        }
    };

    /**
     * Logs in with the saved phone and tenant code plus the typed password; either saved value is
     * empty when nothing was stored.
     */
    void login(String pwd) {

        final SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(mContext);
        String phone = spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
        String code = spUtils.getString(SharedPreferenceUtil.OPERATOR_CODE, "");
        Map<String, String> paramMap = ObjectUtil.<String, String>newHashMap();
        paramMap.put("phone", phone);
        paramMap.put("tenantCode", code);
        paramMap.put("password", pwd);
        String url = "/login/v1/login_password";
        HttpUtils.exec(url, paramMap, loginListener);

    }

    /**
     * Sends one location object with latitude, longitude, city, province, district, address and
     * mapType fixed to "baidu", wrapped by generateResult.
     */
    BaiduLocation.OnReturnLocationListener onReturnLocationListener = new BaiduLocation.OnReturnLocationListener() {

        @Override
        public void onReturn(BDLocation bdLocation) {
            String city = bdLocation.getCity();
            String province = bdLocation.getProvince();
            String district = bdLocation.getDistrict();
            String address = bdLocation.getAddrStr();
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("city", city);
            jsonObject.put("province", province);
            jsonObject.put("district", district);
            jsonObject.put("address", address);
            jsonObject.put("mapType", "baidu");

            String result = jsonObject.toJSONString();

            String resultData = JsonUtils.getInstance().generateResult(result);
            LogUtil.i(">>>>bdLocation:" + resultData);
            if (callBackFunction != null) {
                callBackFunction.onCallBack(resultData);
            }
        }
    };

    /**
     * 获取GPS,使用百度定位
     */
    public void registerGetGps() {

        // Expects {"model": n}. Only 0 starts a location request; any other value leaves the
        // stored callback set but never answered.
        bridgeWebView.registerHandler("nativeGetCurrentGPS", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                JSONObject jsonObject = JSONObject.parseObject(data);
                Integer model = jsonObject.getInteger("model");
                callBackFunction = function;
                switch (model) {
                    case 0:// 百度逆解析地址
                        // Makes a new locator on each call and wires it to the shared listener, so
                        // the reply goes to whichever callback is stored when the fix arrives.
                        ILocation iLocation = new BaiduLocation();
                        iLocation.init(mContext);
                        ((BaiduLocation) iLocation).setOnReturnLocationListener(onReturnLocationListener);
                        iLocation.onReceiveLocation();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 隐藏框
     */
    public void registerHideLoading() {
        // Only hides the view given to setLoading; without one the call does nothing. No reply is
        // sent.
        bridgeWebView.registerHandler("nativeHideLoading", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示加载框
     */
    public void registerShowLoading() {
        // Only shows the view given to setLoading; without one the call does nothing. No reply is
        // sent.
        bridgeWebView.registerHandler("nativeShowLoading", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 让h5 获取相应的环境参数
     */
    public void registerEnvrioment() {
        // With active true and a logged-in app, user details and bank card status are refreshed
        // before answering. Otherwise it answers from what is stored, logging in automatically
        // first when the login info lacks a country code or map type.
        bridgeWebView.registerHandler("nativeEnvironment", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                boolean isUpdateUserInfo = false;// 是否更新环境变量
                if (jsonObject.containsKey("active")) {
                    isUpdateUserInfo = jsonObject.getBoolean("active");
                }
                LogUtil.i(">>>>是否更新环境变量：" + isUpdateUserInfo);
                final WulinApplication app = WulinApplication.getGolbalContext();

                // 更新用户信息
                if (isUpdateUserInfo && WulinApplication.getGolbalContext().isLogin()) {
                    Map<String, String> paramMap = ObjectUtil.<String, String>newHashMap();

                    HttpUtils.exec("/agent/v1/personal_details",
                            paramMap, new RequestListener() {

                                @Override
                                public void requestCallback(RequestResultBean resultInfo) {
                                    // Parsed before the status check but saved only on 200; the
                                    // chain still goes on to the bank check when the refresh
                                    // fails.
                                    UserBean bean = JSON.parseObject(resultInfo.getData(), UserBean.class);
                                    // The chain continues only for a BaseActivity context; in any
                                    // other context the page gets no reply.
                                    if (mContext instanceof BaseActivity) {
                                        final WulinApplication app = ((BaseActivity) mContext).getApp();
                                        if (resultInfo.getStatus() == 200) {
                                            app.setUserBean(bean);
                                        }
                                        /**
                                         * 通知银行卡状态是否改变
                                         */
                                        BankManager bankService = BankManager.getInstance();
                                        bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {

                                            @Override
                                            public void onResult(UserBean userBean) {
                                                // A null login bean triggers auto-login, which fills
                                                // it in before the environment is built.
                                                if (app.getLoginBean() == null) {// 自动登录
                                                    requestAutoLogin(function, app);
                                                } else {
                                                    getEnvrioment(function, app);
                                                }
                                            }
                                        });
                                        bankService.getBankCardStatus();
                                    }
                                }
                            });
                } else {
                    if (app.getLoginBean() != null && !StringUtils.isBlank(app.getLoginBean().getCountryCode()) && !StringUtils.isBlank(app.getLoginBean().getMapType())) {
                        getEnvrioment(function, app);
                    } else {// 自动登录
                        requestAutoLogin(function, app);
                    }
                }

            }
        });

    }

    /**
     * Builds {locationInfo, agentUserInfo, selectCityInfo, userLoginInfo, languague} and replies
     * once. app.getLoginBean() must be non-null, and both callers ensure it, directly or through
     * requestAutoLogin. Key names are sent exactly as spelled.
     */
    private void getEnvrioment(CallBackFunction function, WulinApplication app) {
        JSONObject object = new JSONObject();
        LocationBean locationBean = app.getLocationBean();
        SelectCityInfo cityInfo = getCityInfo();
        // Without a saved location, one is built from the selected city plus the stored city name
        // and coordinates, each of which defaults to an empty string.
        if (locationBean == null) {// 没有保存
            locationBean = new LocationBean();
            locationBean.setId(cityInfo.getId());
            locationBean.setLevel(cityInfo.getLevel());
            locationBean.setName(cityInfo.getName());
            locationBean.setPid(cityInfo.getPid());

            final SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(mContext);
            locationBean.setCity(spUtil.getString(SharedPreferenceUtil.POSITION_CITY, ""));
            locationBean.setLatitude(spUtil.getString(SharedPreferenceUtil.LATITUDE, ""));
            locationBean.setLongitude(spUtil.getString(SharedPreferenceUtil.LONGITUDE, ""));
        }
        object.put("locationInfo", locationBean);

        object.put("agentUserInfo", app.getUserBean());

        object.put("selectCityInfo", cityInfo);
        LoginBean loginBean = app.getLoginBean();
        // The token always comes from the saved session, overriding what the bean held. The app's
        // login bean object is changed in place, so it keeps these values afterwards.
        loginBean.setToken(SharedPreferenceUtil.getInstance(app)
                .getString(SharedPreferenceUtil.SESSION, ""));

        // The tenant code comes from resources except in the edition BuildUtils flags. Release
        // builds use company_code and other builds company_code_test.
        if (!BuildUtils.isCommunistEdition(app)) {
            if (BuildUtils.isApkRelease()) {
                loginBean.setUserTenantCode(app
                        .getString(R.string.company_code));
            } else {
                loginBean.setUserTenantCode(app
                        .getString(R.string.company_code_test));
            }
        }
        // The share host is chosen by build. Debug builds take the test host first, then overseas
        // builds take their own host, and all others keep the default, so a debug overseas build
        // gets the test host.
        String shareUrl = "http://share.agent.example/";
        if (BuildUtils.isApkDebug()) {
            shareUrl = "http://share.test.example/";
        } else if (BuildUtils.isAbroad(mContext)) {
            /**
             * 海外包
             */
            shareUrl = "http://share.abroad.example/";
        }
        loginBean.setShareHost(shareUrl);
        // Sent as 1 for overseas builds and 0 otherwise.
        loginBean.setIsAbroad(BuildUtils.isAbroad(mContext) ? 1 : 0);
        LogUtil.i(">>>>分享连接：" + shareUrl);
        object.put("userLoginInfo", loginBean);
        // Overseas builds report the language of Locale.US, "en"; other builds report the device's
        // default language.
        if (BuildUtils.isAbroad(HttpUtils.context))
            object.put("languague", Locale.US.getLanguage());
        else
            object.put("languague", Locale.getDefault().getLanguage());
        // 结果含会话令牌，不写入日志
        LogUtil.i(">>>>Envrioment");
        function.onCallBack(JsonUtils.getInstance().generateJsonResult(
                object.toString()));
    }

    /**
     * Makes sure a login bean exists and then builds the environment, whether the auto-login
     * succeeds or fails.
     */
    private void requestAutoLogin(final CallBackFunction function, final WulinApplication app) {
        LogUtil.i("###--------------------------环境变量获取登录信息为空：自动登录");
        // Restores the saved session as the request token when none is set, so the auto-login call
        // carries it.
        if (StringUtils.isBlank(HttpUtils.getToken())) {
            HttpUtils.setToken(SharedPreferenceUtil
                    .getInstance(mContext).getString(SharedPreferenceUtil.SESSION, ""));
        }

        Map<String, String> paramMap = ObjectUtil
                .<String, String>newHashMap();

        HttpUtils.exec("/login/v1/auto_login", paramMap, new RequestListener() {

            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                LoginBean bean = null;
                if (resultInfo.getStatus() == 200) {// 登录成功
                    LogUtil.i("###---------------------环境变量获取登录信息为空：自动登录成功   ，返回环境信息  ");
                    final SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(mContext);
                    // On success the tenant code comes from local preferences, and the response
                    // token becomes the new session.
                    bean = JSON.parseObject(resultInfo.getData(), LoginBean.class);
                    bean.setUserTenantCode(spUtil.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
                    app.setSession(resultInfo.getToken());
                } else {
                    LogUtil.i("###------------------------------环境变量获取登录信息为空：自动登录  失败   ，设定默认信息  ");
                    // 保存基础信息
                    bean = new LoginBean();
                    if (BuildUtils.isAbroad(mContext)) {
                        bean.setCountryCode("60");
                        bean.setMapType("google");
                    } else {
                        bean.setCountryCode("86");
                        bean.setMapType("baidu");
                    }
                }
                app.setLoginBean(bean);
                getEnvrioment(function, app);
            }
        });

    }

    /**
     * 获取选择城市信息
     */
    private SelectCityInfo getCityInfo() {
        // The city choice is stored per user: each key gets "_" plus the saved login phone, as in
        // SELECT_CITY + "_" + phone. Without a saved phone the suffix is just "_", and missing
        // values read as 0 or an empty name.
        SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(mContext);
        String userPhone = spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
        long id = spUtil.getLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_" + userPhone, 0);
        String name = spUtil.getString(SharedPreferenceUtil.SELECT_CITY + "_" + userPhone, "");
        long pid = spUtil.getLong(SharedPreferenceUtil.SELECT_CITY_PID + "_" + userPhone, 0);
        int level = spUtil.getInt(SharedPreferenceUtil.SELECT_CITY_LEVEL + "_" + userPhone, 0);
        SelectCityInfo info = new SelectCityInfo(id, name, pid, level);
        LogUtil.e("SelectCityInfo:" + info);
        return info;
    }

    /**
     * alterDialog
     *
     */
    public void registerDialog() {

        // Expects title, message and a buttons array of labels. One label gives a single-button
        // dialog that replies "0". Two labels put the second on the confirm button, replying "1",
        // and the first on cancel, replying "0"; ["Cancel","OK"] shows OK as confirm. Blank
        // buttons or any other count shows nothing and never replies.
        bridgeWebView.registerHandler("nativeAlert", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i(">>>>nativeAlert:" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                String title = jsonObject.getString("title");
                String message = jsonObject.getString("message");
                String buttons = jsonObject.getString("buttons");
                if (!StringUtils.isBlank(buttons)) {

                    WulinDailog dailog = null;
                    JSONArray objects = JSON.parseArray(buttons);
                    if (objects.size() == 1) {
                        String button1 = (String) objects.get(0);
                        dailog = WulinDailog.newInstance(false, title, message, button1, false, "");
                        dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {

                            @Override
                            public void OnBtnClickCallback(View v) {
                                function.onCallBack(JsonUtils.getInstance().generateResult("0"));

                            }
                        });
                    } else if (objects.size() == 2) {

                        String button1 = (String) objects.get(0);
                        String button2 = (String) objects.get(1);
                        dailog = WulinDailog.newInstance(false, title, message, button2, true, button1);
                        dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {

                            @Override
                            public void OnBtnClickCallback(View v) {
                                function.onCallBack(JsonUtils.getInstance().generateResult("1"));
                            }
                        });
                        dailog.setOnBtnCancelListener(new WulinDailog.onBtnCancelListener() {

                            @Override
                            public void onBtnCancelCallback(View v) {
                                function.onCallBack(JsonUtils.getInstance().generateResult("0"));
                            }
                        });
                    }

                    if (dailog != null && mContext instanceof FragmentActivity) {
                        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                        if (!(dailog instanceof DialogFragment)) {
                            dailog.show(fm, "dialow");
                        } else {
                            VdsAgent.showDialogFragment(dailog, fm, "dialow");
                        }
                    }

                }
            }
        });
    }

    /**
     * Only RESULT_OK results are handled, so cancelled screens leave the stored callback
     * unanswered. The host activity must forward its results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            JSONObject obj;
            String resultData;
            switch (requestCode) {
                // Last step of the picture flow: the crop screen returns the file path, which is
                // decoded and sent as {"base64": ...}.
                case Navigator.FLAG_MODIFY_FINISH:// 拍照之后的数据
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        LogUtil.i("截取到的图片路径是 = " + path);
                        bitmap = BitmapFactory.decodeFile(path);
                        if (callBackFunction != null) {
                            obj = new JSONObject();
                            obj.put("base64", ImageUtils.bitmapBase64(bitmap));
                            callBackFunction.onCallBack(JsonUtils.getInstance().generateResult(obj.toString()));
                        }

                    }
                    break;
                case Navigator.FLAG_CHOOSE_IMG: // 从相册选择图片
                    if (data != null) {
                        Uri uri = data.getData();
                        // A URI without an authority, such as a file URI, already holds the path.
                        // A content URI is resolved through the media store's DATA column.
                        if (TextUtils.isEmpty(uri.getAuthority())) {
                            navigator.navigateToCropImageActivity(mContext, uri.getPath());
                        } else {
                            Cursor cursor = mContext.getContentResolver().query(uri,
                                    new String[]{
                                            MediaStore.Images.ImageColumns.DATA
                                    }, null, null, null);
                            // If the query returns no cursor, the user sees a toast and the
                            // picture flow stops.
                            if (cursor == null) {
                                UIUtils.showToast(mContext, mContext.getString(R.string.choose_head_img_not_found));
                                return;
                            }
                            cursor.moveToFirst();
                            String imgPath = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA));
                            cursor.close();
                            navigator.navigateToCropImageActivity(mContext, imgPath);
                        }
                    }
                    break;
                case Navigator.FLAG_CHOOSE_PHONE:// 拍照
                    // The camera wrote to FILE_PIC_SCREENSHOT under the name made before it
                    // started, and that file goes on to cropping.
                    File f = new File(WebViewUtils.FILE_PIC_SCREENSHOT,
                            localTempImageFileName);
                    navigator.navigateToCropImageActivity(mContext, f.getAbsolutePath());
                    break;
                case Navigator.REMIND_LIST:// 选择电话的回调

                    // Reminder-list and reminder-add results reply with an empty JSON object, {},
                    // only to tell the page the screen has returned.
                    if (callBackFunction != null) {
                        obj = new JSONObject();
                        callBackFunction.onCallBack(obj.toString());
                    }
                    break;
                case Navigator.REQUEST_CONTACT:// 选择联系人

                    if (data != null) {
                        String name = data.getStringExtra("name");
                        String phone = data.getStringExtra("phone");
                        // Replies the picked contact as JSON of its name and phone.
                        AdressBook book = new AdressBook(name, phone);

                        resultData = JsonUtils.getInstance().generateResult(JSON.toJSONString(book));
                        if (callBackFunction != null) {
                            callBackFunction.onCallBack(resultData);
                        }
                    }
                    break;
                case Navigator.REMIND_ADD_CODE:
                    if (callBackFunction != null) {
                        obj = new JSONObject();
                        callBackFunction.onCallBack(obj.toString());
                    }
                    break;
                case Navigator.SELECT_CITY:// 选择城市返回数据
                    if (data != null) {
                        // The picked city is turned into the same SelectCityInfo shape that
                        // getEnvrioment sends, so the page reads one format.
                        CityBean bean = (CityBean) data.getSerializableExtra("cityBean");
                        if (bean != null) {
                            SelectCityInfo info = new SelectCityInfo(bean.getId(), bean.getName(), bean.getPid(), bean.getLevel());
                            resultData = JsonUtils.getInstance().generateResult(JSON.toJSONString(info));
                            LogUtil.i("resultData>>>>>>" + resultData);
                            if (callBackFunction != null) {
                                callBackFunction.onCallBack(resultData);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first entry of grantResults is checked, so a storage request whose first permission
     * is granted and second denied still starts the camera. Other codes are ignored.
     */
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        boolean cameraAccepted;
        switch (permsRequestCode) {
            case STORAGE_PERMISSION_REQUEST_CODE:
                cameraAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (cameraAccepted) {
                    // Same naming as in gotoSelectPicture, so the later FLAG_CHOOSE_PHONE result
                    // finds the file.
                    localTempImageFileName = String.valueOf((new Date()).getTime())
                            + ".png";
                    navigator.navigateToPhone(mContext, localTempImageFileName);
                } else {
                    LogUtil.i(">>>>用户取消授权读写日历权限！！！");
                }
                break;
            case CONTACT_PERMISSION_REQUEST_CODE:
                // A denied contact permission ends here, and the page gets no reply.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    navigator.navigateToOpenContact(mContext, false);
                }
                break;
        }
    }

    public View getLoading() {
        return loading;
    }

    /**
     * Call before the page loads so that start and finish events and nativeShowLoading can toggle
     * the view.
     */
    public void setLoading(View loading) {
        this.loading = loading;
    }

    public TextView getReload() {
        return reload;
    }

    /**
     * Only the view's visibility is managed here; the host must set its click action.
     */
    public void setReload(TextView reload) {
        this.reload = reload;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }
}
