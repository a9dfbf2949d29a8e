/*
 * Checks a new password and its confirmation, then posts them with the phone number to the reset
 * endpoint. On success it either returns to the previous screen or reloads the user's details and
 * bank card status before choosing the next screen. The isBack flag saved by resetPassword steers
 * the reset callback, so it holds the value from the latest call that passed validation.
 * setPasswordView must be called first, because it supplies the view and the context.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.SetPasswordView;

import java.util.Map;

/**
 * 设置密码
 */

public class SetPasswordPresenter extends Presenter {


	private SetPasswordView passwordView;

	/**
	 * Set only when a reset request is actually sent, and read by resetPasswordListener to choose
	 * between goBack and getUserInfo.
	 */
	private boolean isBack;

	public void setPasswordView(SetPasswordView passwordView) {
		this.passwordView = passwordView;
		this.setpContext((Context) passwordView);
	}

	public void resetPassword(EditText phone, EditText pwd,
			EditText pwdAgain,boolean isBack) {
		// The format is checked before the two fields are compared, so a badly formed password
		// gets the format message even if the fields also differ.
		if (!RegexUtil.matchPassword(UIUtils.getViewText(pwd))) {
			UIUtils.showToast(getContext(),
					getContext().getString(R.string.pass_word_error));
		} else if (!UIUtils.getViewText(pwd).equals(UIUtils.getViewText(pwdAgain))) {
			UIUtils.showToast(getContext(), getContext()
					.getString(R.string.entered_passwords_differ));
		} else {
			this.isBack = isBack;
			Map<String, String> paramMap = ObjectUtil.newHashMap();
			paramMap.put("phone", UIUtils.getViewText(phone));
			paramMap.put("password", UIUtils.getViewText(pwd));
			paramMap.put("confirmPassword", UIUtils.getViewText(pwdAgain));
			HttpUtils.exec("/agent/v1/password_reset", paramMap,
					resetPasswordListener);
		}
	}

	RequestListener resetPasswordListener = new RequestListener() {
		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			if (resultInfo.getStatus() == 200) {
				UIUtils.showToast(getContext(), getContext().getString(
						R.string.set_password_success));
				if(isBack){
					passwordView.goBack();
				}else{
					// Continues the chain: user details, then bank card status, then
					// toCityOrBottom.
					getUserInfo();
				}

			} else {
				if (getContext() != null) {
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
				}
			}
		}
	};


	public void getUserInfo() {
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		HttpUtils.exec("/agent/v1/personal_details", paramMap,
				getUserInfoListener);
	}

	RequestListener getUserInfoListener = new RequestListener() {

		@Override
		public void requestCallback(RequestResultBean resultInfo) {

			if (resultInfo.getStatus() == 200) {

				// The parsed bean replaces the app's whole user bean rather than updating single
				// fields.
				UserBean bean = JSON.parseObject(resultInfo.getData(),
						UserBean.class);
				getContext().getApp().setUserBean(bean);
				BankManager bankService = BankManager.getInstance();// 银行卡传递，进入校验
				// The listener goes on the shared BankManager instance before getBankCardStatus
				// runs, and toCityOrBottom runs only from its onResult, whatever bean it reports.
				bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {

					@Override
					public void onResult(UserBean bean) {
						toCityOrBottom();
					}
				});
				bankService.getBankCardStatus();
			} else {
				if (getContext() != null) {
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
				}
			}
		}
	};

	private void toCityOrBottom() {
		// The key is per saved phone, as the city screen writes it. A value of 0 or less, including
		// the default 0 when nothing is stored, is treated as no city chosen.
		long selectCityCode = SharedPreferenceUtil.getInstance(getContext()).getLong(SharedPreferenceUtil.SELECT_CITY_CODE+"_"+SharedPreferenceUtil.getInstance(getContext()).getString(SharedPreferenceUtil.LOGIN_PHONE,""),0);
		if(selectCityCode<=0){
			passwordView.gotoCity();
		}else{
			passwordView.gotoBottom();
		}
	}

	/**
	 * Only enables or disables the submit button, using RegexUtil.checkPassword on each field. It
	 * does not compare the two fields; resetPassword does that later.
	 */
	public void textChange(EditText pwd,EditText pwdAgain){
		if(RegexUtil.checkPassword(UIUtils.getViewText(pwd))&&RegexUtil.checkPassword(UIUtils.getViewText(pwdAgain))){
			passwordView.setBtnEnable();
        }else{
			passwordView.setBtnDisable();
        }
	}

}
