/*
 * Runs the verify-code step of the forgotten-password flow: it checks a 6-digit SMS code, sends it
 * with the phone and tenant code to the code-login endpoint, and routes the user on from the
 * response. The view is bound first through setForgetPasswordView, which also serves as the
 * Context and must come before any other call. Phone edits flow through onPhoneChanged into
 * textChange, which toggles the submit button. On success the login callback saves the session in
 * preferences, the application object and the HTTP layer, then asks the view to open set-password
 * or register.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bugtags.library.Bugtags;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.bean.OperatorBean;
import com.calrenor.wulin.dialog.SelectOperatorDialog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.BaseUserPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.JpushUtils;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.ForgetPasswordView;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.Map;

public class ForgetPasswordPresenter extends BaseUserPresenter {
	/**
	 * Receives every UI callback; null until setForgetPasswordView runs, so the presenter is
	 * unusable before that.
	 */
	private ForgetPasswordView forgetPasswordView;

	/**
	 * The view is cast to Context, so its implementation must be a Context or this throws
	 * ClassCastException; setpContext has to come before init because init reads getContext().
	 */
	public void setForgetPasswordView(ForgetPasswordView forgetPasswordView) {
		getCodeCount = 1;
		this.forgetPasswordView = forgetPasswordView;
		this.setpContext((Context) forgetPasswordView);
		init();
	}

	private void init() {
		spUtils = SharedPreferenceUtil.getInstance(getContext());
		// Keeps the operator picked in the dialog in the inherited operatorBean, which toLogin
		// reads later; a null pick still closes the dialog but leaves the view's operator field
		// unchanged.
		onSubmitListener = new SelectOperatorDialog.onSubmitListener() {
			@Override
			public void onSubmit(OperatorBean bean) {
				operatorBean = bean;
				dialog.dismiss();
				if (bean != null) {
					forgetPasswordView.setOperatorBean(bean);
				}
			}
		};
	}

	/**
	 * The tenant code comes from the picked operator in one edition, or from the release or test
	 * string resource in the other; only the code format is checked here.
	 */
	public void toLogin(EditText loginPhone, EditText loginOperator, EditText authCode) {
		if (getContext() != null) {
			if (BuildUtils.isCommunistEdition(getContext())) {
				if (operatorBean != null) {
					operatoreCode = operatorBean.getCode();
				}
			} else {
				if (BuildUtils.isApkRelease()) {
					operatoreCode = getContext().getString(R.string.company_code);
				} else {
					operatoreCode = getContext().getString(R.string.company_code_test);
				}
			}
			// 校验验证码
			if (!RegexUtil.isMatch(UIUtils.getViewText(authCode), "^\\d{6}$")) {
				UIUtils.showToast(getContext(), getContext().getString(R.string.yz_code_error));
				authCode.requestFocus();
			} else {
				// Kept in a field because the asynchronous callback persists this same phone after
				// the response arrives.
				phone = UIUtils.getViewText(loginPhone);
				Map<String, String> paramMap = ObjectUtil.newHashMap();
				paramMap.put("phone", phone);
				paramMap.put("tenantCode", operatoreCode);
				paramMap.put("msgcode", UIUtils.getViewText(authCode));
				HttpUtils.exec("/login/v1/login", paramMap, loginListener);
			}
		}
	}

	/**
	 * Acts only on status 200 with non-null data; a 200 with null data does nothing, and any other
	 * status shows the server's error message.
	 */
	RequestListener loginListener = new RequestListener() {

		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			if (resultInfo.getStatus() == 200) {
				if (resultInfo.getData() != null) {
					String token = resultInfo.getToken();
					// The parsed bean is stamped with the tenant code used for this request, since
					// the response is stored together with it.
					LoginBean bean = JSON.parseObject(resultInfo.getData(), LoginBean.class);
					bean.setUserTenantCode(operatoreCode);
					spUtils.setString(SharedPreferenceUtil.SESSION, token);
					spUtils.setString(SharedPreferenceUtil.ALIAS, bean.getAlias());
					spUtils.setInt(SharedPreferenceUtil.APP_ROLE, bean.getAppRole());
					spUtils.setInt(SharedPreferenceUtil.APP_PRIORITY_ROLE, bean.getAppPriorityRole());

					spUtils.setString(SharedPreferenceUtil.LOGIN_PHONE, phone);
					spUtils.setString(SharedPreferenceUtil.OPERATOR_CODE, operatoreCode);
					GrowingIO growingIO = GrowingIO.getInstance();
					growingIO.setCS1("userPhone", phone); // 将登录人设置为一个维度
					growingIO.setCS2("tenantCode", operatoreCode); // 将登录人设置为一个维度
					Bugtags.setUserData(phone, operatoreCode);// 用户信息
					
					// The token is also stored under a phone_tenant key, for example
					// "<phone>_<tenantCode>", so each account and tenant pair keeps its own
					// session.
					spUtils.setString(phone + "_" + operatoreCode, token);
					WulinApplication app = getContext().getApp();
					app.setSession(token);
					app.setLoginBean(bean);
					// 设置HTTP组件类的身份ID
					HttpUtils.setToken(token);
					// 设置别名和标签
					JpushUtils.getInstance().setJpushAlias(getContext(), bean);
					// With the agent-type flag set the user goes on to choose a new password;
					// otherwise they are sent to registration.
					if (bean.isAgentTypeFlag()) {
						forgetPasswordView.gotoSetPassword();
					} else {
						forgetPasswordView.gotoRegister();
					}
				}
			} else {
				UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}
		}
	};

	/**
	 * A valid cell phone turns the get-code link red and enables it. In the other edition an empty
	 * operator field is filled with the default company code. The button state is then
	 * re-evaluated.
	 */
	public void onPhoneChanged(EditText loginPhone, EditText loginOperator, EditText authCode, TextView getCode) {
		if (getContext() != null) {
			if (RegexUtil.isCellPhone(UIUtils.getViewText(loginPhone))) {
				getCode.setTextColor(getContext().getResources().getColor(R.color.red));
				getCode.setEnabled(true);
			} else {
				getCode.setTextColor(getContext().getResources().getColor(R.color.default_nine_gray_color));
				getCode.setEnabled(false);
			}

			if (BuildUtils.isCommunistEdition(getContext())) {
				// In this edition an invalid phone clears any chosen operator text, so the phone
				// must be valid before an operator stays selected.
				if (!RegexUtil.isCellPhone(UIUtils.getViewText(loginPhone))) {
					if (!TextUtils.isEmpty(UIUtils.getViewText(loginOperator))) {
						loginOperator.setText("");
					}
				}
			} else {
				if (TextUtils.isEmpty(UIUtils.getViewText(loginOperator))) {

					if (BuildUtils.isApkRelease()) {
						loginOperator.setText(getContext().getString(R.string.company_code));
					} else {
						loginOperator.setText(getContext().getString(R.string.company_code_test));
					}
				}
			}

			textChange(loginPhone, loginOperator, authCode);
		}

	}

	/**
	 * Submit is enabled only when the phone is a valid cell number and both the operator and code
	 * fields are non-empty; the six-digit format is checked later, in toLogin.
	 */
	public void textChange(EditText loginPhone, EditText loginOperator, EditText authCode) {
		if (RegexUtil.isCellPhone(UIUtils.getViewText(loginPhone))
				&& !TextUtils.isEmpty(UIUtils.getViewText(loginOperator))
				&& !TextUtils.isEmpty(UIUtils.getViewText(authCode))) {
			forgetPasswordView.setForgetButtonEnable();
		} else {
			forgetPasswordView.setForgetButtonDisable();
		}
	}

	/**
	 * Countdown hooks called by the base presenter are forwarded straight to the view, which owns
	 * the get-code control.
	 */
	@Override
	protected void disableGetCode(int time) {
		forgetPasswordView.disableGetCode(time);

	}

	@Override
	protected void enableGetCode() {
		forgetPasswordView.enableGetCode();
	}
}
