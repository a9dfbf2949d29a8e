/*
 * Drives the phone-verification step used by login and registration: it validates the phone
 * number, resolves a tenant code, requests an SMS or voice captcha and then runs a 60-second
 * countdown. getCode builds the request and disables the button, and getMsgCode picks the endpoint
 * by isReg. getCodeListener starts the Timer on success, or ends the countdown and restores the
 * button on failure. The timer task only posts messages; the Handler does the counting and calls
 * the subclass's disableGetCode and enableGetCode. Each finished countdown raises getCodeCount,
 * and from the third request on the user is asked to choose voice or SMS.
 */
package com.calrenor.wulin.presentation;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.OperatorBean;
import com.calrenor.wulin.dialog.SelectOperatorDialog;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseUserPresenter extends Presenter {

    protected String phone;

    /**
     * Sent as tenantCode; getCode sets it on every call from the selected operator, the typed
     * operator text or a string resource.
     */
    protected String operatoreCode;
    protected OperatorBean operatorBean;
    protected MyTimerTask task;
    protected Timer timer;
    protected SharedPreferenceUtil spUtils;
    /**
     * Holds the data of the last successful SMS captcha response; voice responses leave it
     * unchanged.
     */
    protected String code = "";
    protected SelectOperatorDialog dialog;
    protected SelectOperatorDialog.onSubmitListener onSubmitListener;
    /**
     * Toast text that getCode shows when the operator field is empty and no operator has been
     * selected.
     */
    protected String operatorTip;
    /**
     * Starts at 1 and rises by one each time a countdown reaches 1. After two full countdowns it
     * is 3, and the next non-abroad getCode shows the voice/SMS choice instead of requesting
     * directly. Countdowns cut short by endTimer do not count.
     */
    protected int getCodeCount = 1;
    protected boolean isReg = false;

    /**
     * Set in showCodeSelect and kept for later requests; getCodeListener reads it to pick the
     * success toast and to decide whether to store code.
     */
    protected boolean isVoiceCode = false;
    private RequestListener operatorListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            // On success the body is a JSON array of tenants; a null or empty list is reported as
            // an unregistered phone.
            if (resultInfo.getStatus() == 200) {
                LogUtil.i("运营商列表:" + resultInfo.getData());
                List<OperatorBean> list = JSON.parseArray(resultInfo.getData(), OperatorBean.class);
                if (list != null && list.size() != 0) {
                    // The dialog is created once and reused; the isAdded check keeps a second
                    // response from showing it again while it is still attached.
                    if (null == dialog) {
                        dialog = new SelectOperatorDialog();
                    }
                    if (!dialog.isAdded()) {
                        dialog.setData(list);
                        dialog.setListener(onSubmitListener);
                        FragmentManager fragmentManager = getContext().getSupportFragmentManager();
                        VdsAgent.showDialogFragment(dialog,fragmentManager, "");
                    }
                } else {
                    UIUtils.showToast(getContext(), getContext().getString(R.string.phone_is_not_reg));
                }
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }
    };

    /**
     * Both buttons send the same parameter map, so only the type flag differs: confirm asks for a
     * voice code and cancel asks for an SMS code.
     */
    protected void showCodeSelect(final Map paramMap) {
        WulinDailog dailog = WulinDailog.newInstance(getContext().getString(R.string.dialog_voice_code_content), getContext().getString(R.string.dialog_voice_code_ok_btn), getContext().getString(R.string.dialog_voice_code_cancel_btn));
        dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {

            @Override
            public void OnBtnClickCallback(View v) {
                isVoiceCode = true;
                getMsgCode(paramMap, isVoiceCode);
            }
        });

        dailog.setOnBtnCancelListener(new WulinDailog.onBtnCancelListener() {
            @Override
            public void onBtnCancelCallback(View v) {
                isVoiceCode = false;
                getMsgCode(paramMap, isVoiceCode);
            }
        });
        FragmentManager fragmentManager = getContext().getSupportFragmentManager();
        VdsAgent.showDialogFragment(dailog,fragmentManager,"voice_code");
    }

    public void getOperatorCodes(EditText phoneText) {

        if (getContext() != null) {
            phone = UIUtils.getViewText(phoneText);
            if (StringUtils.isBlank(phone)) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.login_phone_tip));
            } else if (!RegexUtil.isCellPhone(phone)) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.correct_phone_number));
            } else {
                // Only the phone is sent; operatorListener turns the returned tenants into the
                // operator selection dialog.
                Map<String, String> paramMap = ObjectUtil.newHashMap();
                paramMap.put("phone", phone);
                HttpUtils.exec("/login/v1/tenant/list", paramMap, operatorListener);
            }
        }

    }

    public void getCode(EditText phoneText, EditText operatorText, TextView getCode, int roleType, TextView countryCode) {

        if (getContext() != null) {
            phone = UIUtils.getViewText(phoneText);
            if (StringUtils.isBlank(phone)) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.login_phone_tip));
            } else if (!RegexUtil.isCellPhone(phone)) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.correct_phone_number));
            } else {
                // In this edition a picked operator takes precedence over the typed text. An empty
                // field stops here before any request, and the button stays enabled.
                if (BuildUtils.isCommunistEdition(getContext())) {
                    //共产党版本
                    //判断运营商数据
                    if (operatorBean != null) {
                        operatoreCode = operatorBean.getCode();
                    } else {
                        if (UIUtils.isViewTextEmpty(operatorText)) {
                            UIUtils.showToast(getContext(), operatorTip);
                            return;
                        }
                        operatoreCode = UIUtils.getViewText(operatorText);
                    }
                } else {
                    //普通版本
                    if (BuildUtils.isApkRelease()) {
                        //正式版本
                        operatoreCode = getContext().getString(R.string.company_code);
                    } else {
                        operatoreCode = getContext().getString(R.string.company_code_test);
                    }

                }
                Map paramMap = ObjectUtil.newHashMap();
                if (countryCode != null) {
                    // Strips the plus sign from the dialing code, e.g. "+86" becomes "86"; this
                    // local variable shadows the code field.
                    String code = UIUtils.getViewText(countryCode).replace("+", "");
                    paramMap.put("countryCode", code);
                }
                paramMap.put("phone", phone);
                paramMap.put("tenantCode", operatoreCode);
                // roleType is sent only for registration, which matches the registration endpoint
                // chosen in getMsgCode.
                if (isReg) {
                    paramMap.put("roleType", roleType + "");
                }
                //发起验证码请求
                if (BuildUtils.isAbroad(getContext())) {
                    //海外版本只能获取短信
                    getMsgCode(paramMap, false);
                    // Abroad builds always ask for SMS and ignore isVoiceCode; the button stays
                    // disabled until the countdown ends or a failure re-enables it.
                    getCode.setEnabled(false);
                } else {
                    // getCodeCount only grows, so once it reaches 3 every later request goes
                    // through the voice/SMS dialog.
                    if (getCodeCount >= 3) {
                        showCodeSelect(paramMap);
                    } else {
                        getMsgCode(paramMap, isVoiceCode);
                    }
                    getCode.setEnabled(false);
                }

            }
        }
    }


    private void getMsgCode(Map paramMap, boolean flag) {
        // The flag is sent as the string "true" for voice or "false" for SMS.
        paramMap.put("type", flag + "");
        String url = "/login/v1/get_login_captcha";
        if (isReg) {
            url = "/reg/v1/get_reg_captcha_role";
        }
        HttpUtils.exec(url, paramMap, getCodeListener);
    }

    private RequestListener getCodeListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            LogUtil.i(resultInfo.toString());
            if (resultInfo.getStatus() == 200) {
                if (isVoiceCode) {
                    UIUtils.showToast(getContext(), getContext().getString(R.string.voice_code_success));
                } else {
                    UIUtils.showToast(getContext(), getContext().getString(R.string.send_code_success));
                    code = resultInfo.getData();
                }
                startTimer();
            } else {
                // On failure the countdown is cut short and the button restored, so the user can
                // retry at once.
                endTimer();
                enableGetCode();
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }
    };


    /**
     * Stops the countdown and restores the button. endTimer's queued message also calls
     * enableGetCode, so it runs again when that message is handled.
     */
    public void overGetCode() {
        endTimer();
        enableGetCode();
    }

    protected void startTimer() {
        timer = new Timer();
        task = new MyTimerTask();
        // The first tick comes after 100 ms, then one tick each second.
        timer.schedule(task, 100, 1000);
    }

    protected void endTimer() {
        releaseTimer();
        // Setting time to 0 before posting makes the Handler take its reset branch: it enables the
        // button, releases the timer and restores time to 60.
        time = 0;
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    protected void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Called once per tick with the seconds left, from 60 down to 1.
     */
    protected abstract void disableGetCode(int timeS);

    protected abstract void enableGetCode();

    /**
     * Seconds left in the countdown. Only the Handler counts it down, and it returns to 60 when a
     * countdown ends.
     */
    protected int time = 60;

    /**
     * Runs on the Timer's background thread and only posts a message, leaving all UI work to the
     * Handler.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Built without a Looper argument, so messages run on the thread that created the presenter.
     * Trace from 60: ticks 1 to 60 call disableGetCode(60) through disableGetCode(1), getCodeCount
     * rises when time drops from 2 to 1, and the 61st tick finds 0 and resets.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time >= 1) {
                disableGetCode(time);
                time--;
                if (time == 1) {
                    getCodeCount++;
                }
            } else {
                enableGetCode();
                releaseTimer();
                time = 60;
            }
        }
    };
}
