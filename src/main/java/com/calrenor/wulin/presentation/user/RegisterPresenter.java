/*
 * Runs two-step registration for a staff or member account. regFirst checks the SMS code and sends
 * phone, tenant code, role and country code. Its listener stores the token and login details in
 * preferences, the app object, HttpUtils, analytics and JPush, then moves the view to the second
 * step. regComplete checks the nickname and passwords and posts them, after which the profile and
 * then bank card status are fetched, and a success dialog leads on to city selection. The
 * operatoreCode, phone and progressBar fields are written by the request methods and read later by
 * their listeners.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bugtags.library.Bugtags;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.bean.WeiXinInvite;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.presentation.BaseUserPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.JpushUtils;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.RegisterView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.Map;

public class RegisterPresenter extends BaseUserPresenter{

    /** 注册界面 */
	private RegisterView registerView;
	
	/**角色类型,1店员，2会员*/
	int roleType;
	
	/**
	 * Must run first: it sets the context, the spUtils preference helper and the registration
	 * fields of the base class that the request methods and listeners read.
	 */
	public void setRegisterView(RegisterView registerView) {
		this.getCodeCount = 1;
		this.registerView = registerView;
		this.setpContext((Context) registerView);
		this.operatorTip = getContext().getString(R.string.reg_enter_operator);
		this.isReg = true;
		spUtils = SharedPreferenceUtil.getInstance(getContext());
	}

	/**
	 * Shared by both steps; each request method stores the bar it is given, so its listener hides
	 * that same bar.
	 */
	ProgressBar progressBar;
	/**
	 * 店员，会员注册
	 * @param regPhone
	 * @param regOperator
	 * @param authCode
	 * @param roleType
	 */
	public void regFirst(EditText regPhone, EditText regOperator, EditText authCode, int roleType, TextView countryCode, ProgressBar progressBar) {
		if(getContext()!=null) {
			this.progressBar = progressBar;
			// In the edition reported by BuildUtils.isCommunistEdition, the user types the tenant
			// code, which must be exactly 5 characters. Otherwise the code comes from a resource
			// chosen by release or test build. operatoreCode is set before the SMS code check, so
			// it changes even when that check fails.
			if(BuildUtils.isCommunistEdition(getContext())) {
				if (UIUtils.getViewText(regOperator).length() != 5) {
                    UIUtils.showToast(getContext(), getContext().getString(R.string.operator_code_error));
					regOperator.requestFocus();
					return;
				}
				operatoreCode = UIUtils.getViewText(regOperator);
			}else{
				if(BuildUtils.isApkRelease()) {
					operatoreCode = getContext().getString(R.string.company_code);
				}else {
					operatoreCode = getContext().getString(R.string.company_code_test);
				}
			}
			// The SMS code must be exactly six digits: "123456" passes, while "12345" or "12a456"
			// shows a toast and moves focus to the field.
			if(!RegexUtil.isMatch(UIUtils.getViewText(authCode), "^\\d{6}$")){
                UIUtils.showToast(getContext(), getContext().getString(R.string.yz_code_error));
				authCode.requestFocus();
			}else{
			    this.progressBar.setVisibility(View.VISIBLE);
				Map<String, String> paramMap = ObjectUtil.newHashMap();
                phone = UIUtils.getViewText(regPhone);
				paramMap.put("phone", phone);
				paramMap.put("msgcode", UIUtils.getViewText(authCode));
				paramMap.put("tenantCode", operatoreCode);
				paramMap.put("roleType", roleType + "");
                // The displayed prefix loses its plus sign, e.g. "+44" is sent as "44".
                String code = UIUtils.getViewText(countryCode).replace("+", "");
                paramMap.put("countryCode", code);
                // The role is saved before the request, so it stays stored even if registration is
                // refused.
                spUtils.setInt(SharedPreferenceUtil.REG_ROLE_TYPE, roleType);
                HttpUtils.exec("/reg/v1/register_role", paramMap, regFirstListener);
			}
		}
	}
	
	RequestListener regFirstListener = new RequestListener() {
		
		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			// Hidden before the status check, so both outcomes end the progress.
			progressBar.setVisibility(View.GONE);
			if(resultInfo.getStatus() == 200) {
				// On success the token is also stored under the key phone + "_" + tenant code,
				// e.g. "p_12345" for phone p and tenant 12345. This happens alongside the session
				// key.
				String token = resultInfo.getToken();
				LoginBean bean = JSON.parseObject(resultInfo.getData(), LoginBean.class);

                // The tenant code used for this request is set on the bean, so the LoginBean kept
                // by the app carries it.
                bean.setUserTenantCode(operatoreCode);

				spUtils.setString(SharedPreferenceUtil.SESSION, token);
				spUtils.setString(SharedPreferenceUtil.ALIAS, bean.getAlias());
                spUtils.setString(SharedPreferenceUtil.LOGIN_PHONE, phone);
                spUtils.setInt(SharedPreferenceUtil.APP_ROLE, bean.getAppRole());
				spUtils.setInt(SharedPreferenceUtil.APP_PRIORITY_ROLE, bean.getAppPriorityRole());
				spUtils.setString(SharedPreferenceUtil.OPERATOR_CODE, operatoreCode);
                spUtils.setString(phone + "_" + operatoreCode, token);
                spUtils.setInt(SharedPreferenceUtil.AGENT_TYPE, bean.getAgentType());

                GrowingIO growingIO = GrowingIO.getInstance();
                growingIO.setCS1("userPhone", phone);
                growingIO.setCS2("tenantCode", operatoreCode);
                Bugtags.setUserData(phone, operatoreCode);
				WulinApplication app = getContext().getApp();
				app.setSession(token);
				app.setLoginBean(bean);
				HttpUtils.setToken(token);
				
				JpushUtils.getInstance().setJpushAlias(getContext(), bean);
				
				// Only after every store above is written does the view move to the second step.
				registerView.regSecond();
			}else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}
		}
	};
	
	RequestListener inviteListener = new RequestListener() {
		
		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			// Failures are ignored here: no toast is shown and the invite field is left as it was.
			// A null parse result is skipped as well.
			if(resultInfo.getStatus() == 200){
				WeiXinInvite invite = JSON.parseObject(resultInfo.getData(), WeiXinInvite.class);
				if(invite!=null){
					registerView.setInviteCode(invite.getCode());
				}
			}
		}
	};
	
	public void getInviteCode(){
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        // Phone and tenant code come from preferences written by regFirstListener; before that,
        // both go out as empty strings.
        paramMap.put("phone", spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, ""));
        paramMap.put("tenantCode", spUtils.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
        HttpUtils.exec("/reg/v1/wei_xin_invite", paramMap, inviteListener);
	}
	
	/**
	 * 手机号，运营商，验证码编写监听
	 * @param regPhone
	 * @param regOperator
	 * @param authCode
	 * @param getAuthCode
	 */
	public void onTextChanged(EditText regPhone, EditText regOperator, EditText authCode, TextView getAuthCode) {
		// The get-code control turns red and enabled only for a number that isCellPhone accepts;
		// otherwise it is gray and disabled.
		if(RegexUtil.isCellPhone(UIUtils.getViewText(regPhone))){
		    getAuthCode.setTextColor(getContext().getResources().getColor(R.color.red));
			getAuthCode.setEnabled(true);
		}else {
		    getAuthCode.setTextColor(getContext().getResources().getColor(R.color.default_nine_gray_color));
			getAuthCode.setEnabled(false);
		}
		// The register button also needs non-empty operator and code fields. regFirst reads the
		// operator field in only one edition and checks the code format separately.
		if(RegexUtil.isCellPhone(UIUtils.getViewText(regPhone)) && !TextUtils.isEmpty(UIUtils.getViewText(regOperator)) && !TextUtils.isEmpty(UIUtils.getViewText(authCode))){
			registerView.setRegButtonEnable();
		}else{
			registerView.setRegButtonDisable();
		}
	}
	
	/**
	 * 注册，昵称，密码，确认密码监听
	 * @param nickName
	 * @param pwd
	 * @param pwdAgain
	 */
	public void regTextChanged(EditText nickName, EditText pwd, EditText pwdAgain) {
		// Toggles the button with checkName and checkPassword; regComplete validates again with
		// matchName and matchPassword before sending.
		if(RegexUtil.checkName(UIUtils.getViewText(nickName)) && RegexUtil.checkPassword(UIUtils.getViewText(pwd)) && RegexUtil.checkPassword(UIUtils.getViewText(pwdAgain))){
			registerView.setCompleteButtonEnable();
		}else{
			registerView.setCompleteButtonDisable();
		}
	}
	
	public void regComplete(EditText nickName, EditText pwd, EditText pwdAgain, EditText invite, boolean isRegRole, int roleType, ProgressBar progressBar){
		if(getContext()!=null) {
			this.progressBar = progressBar;
			// Checks stop at the first failure with a toast: nickname, then password format, then
			// that both passwords are equal. The invite code may be empty.
			if(!RegexUtil.matchName(UIUtils.getViewText(nickName))){
                UIUtils.showToast(getContext(), getContext().getString(R.string.nick_name_error));
			}else if(!RegexUtil.matchPassword(UIUtils.getViewText(pwd))){
                UIUtils.showToast(getContext(), getContext().getString(R.string.pass_word_error));
			}else if(!UIUtils.getViewText(pwd).equals(UIUtils.getViewText(pwdAgain))){
                UIUtils.showToast(getContext(), getContext().getString(R.string.entered_passwords_differ));
			}else{
				progressBar.setVisibility(View.VISIBLE);
				Map<String, String> paramMap = ObjectUtil.newHashMap();
				paramMap.put("nickName", UIUtils.getViewText(nickName));
				paramMap.put("password", UIUtils.getViewText(pwd));
				paramMap.put("confirmPassword", UIUtils.getViewText(pwdAgain));
				paramMap.put("inviteCode", UIUtils.getViewText(invite));
				String url = "/agent/v1/nick_password";
				// Role registration uses a different endpoint and adds roleType, which is also
				// kept in the field.
				if(isRegRole){
					url = "/agent/v1/role_nick_password";
					paramMap.put("roleType", roleType + "");
					this.roleType = roleType;
				}
				HttpUtils.exec(url, paramMap, completeRegListener);
			}
		}
	}
	
	RequestListener completeRegListener = new RequestListener() {
		
		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			progressBar.setVisibility(View.GONE);
			if(resultInfo.getStatus() == 200){
				// Success starts the profile fetch, whose chain of callbacks ends in the success
				// dialog.
				getUserInfo();
			}else{
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}
		}
	};
	
	public void getUserInfo(){
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		HttpUtils.exec("/agent/v1/personal_details", paramMap, getUserInfoListener);
	}

	RequestListener getUserInfoListener = new RequestListener(){

		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			if(resultInfo.getStatus() == 200) {
				UserBean bean = JSON.parseObject(resultInfo.getData(), UserBean.class);
				getContext().getApp().setUserBean(bean);
				BankManager bankService = BankManager.getInstance();
				bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {
					@Override
					public void onResult(UserBean bean) {
						// roleType is replaced by the agent type from the bean BankManager
						// returns: 2 selects the member text, and any other value selects the
						// store text.
						roleType = bean.getAgentType();

						String content = String.format(getContext().getString(R.string.dialog_store_reg_success_content), getContext().getString(R.string.app_name));
						if(roleType == 2) {
							content = String.format(getContext().getString(R.string.dialog_member_reg_success_content), getContext().getString(R.string.app_name));
						}
						WulinDailog dailog = WulinDailog.newInstance(false, getContext().getString(R.string.dialog_reg_success_title), content, getContext().getString(R.string.dialog_know_btn), false, null);
                        dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
							@Override
                            public void OnBtnClickCallback(View v) {
								registerView.gotoSelectCity();
								// After city selection starts, abroad builds with agent type 1
								// also set IMPROVE_PERSON_DISABLE to true in preferences.
								if (BuildUtils.isAbroad(getContext()) && roleType == 1) {
									spUtils.setBoolean(SharedPreferenceUtil.IMPROVE_PERSON_DISABLE, true);
								}
                            }
                        });

                        FragmentManager fragmentManager = getContext().getSupportFragmentManager();
                        // A DialogFragment is shown through the GrowingIO agent's helper, any
                        // other type through a plain show call.
                        if (!(dailog instanceof DialogFragment)) {
                            dailog.show(fragmentManager, "reg");
                        } else {
                            VdsAgent.showDialogFragment(dailog, fragmentManager, "reg");
                        }
					}
				});

				bankService.getBankCardStatus();
			}else{
				if(getContext()!= null){
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
				}
			}
		}	
	};

	@Override
	protected void disableGetCode(int time) {
		registerView.disableGetCode(time);
	}

	@Override
	protected void enableGetCode() {
		registerView.enableGetCode();
	}
}
