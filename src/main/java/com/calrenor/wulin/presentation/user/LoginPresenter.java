/*
 * Drives the login screen, supporting password or SMS-code login selected by loginType, and then
 * walks the user through the steps that follow a successful login. After login it stores the
 * session, then picks one branch in order: gesture reset, agent conversion, registration, or
 * loading the profile and bank-card status before going to city selection or the main page. It
 * also loads the roles allowed to register from a config endpoint into appRole, and register uses
 * that value to choose between a confirm-registration dialog and a not-allowed dialog.
 * setLoginView must run first because it supplies the Context and the view.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bugtags.library.Bugtags;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.bean.OperatorBean;
import com.calrenor.wulin.bean.RegRoleBean;
import com.calrenor.wulin.bean.UpdateConfigBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.dialog.SelectOperatorDialog;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.presentation.BaseUserPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.DownloadUtils;
import com.calrenor.wulin.util.JpushUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.LoginView;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.Map;

public class LoginPresenter extends BaseUserPresenter {
	private LoginView loginView;
	/**
	 * 1 means password login and 2 means SMS-code login; it decides both the request sent by login
	 * and which field gets focus after an operator is picked.
	 */
	private int loginType = 0;
	/**
	 * -1 until the config request succeeds; register treats -1 as a network failure, while 1, 2
	 * and 3 decide which registration buttons are accepted.
	 */
	private int appRole = -1;
	/**
	 * The progress bar and button are held from login so the response callback can hide the
	 * spinner and re-enable the button.
	 */
	ProgressBar progressBar;
	Button loginBtn;
	/**
	 * When set to "yes", a successful login sends the user to the gesture screen before any other
	 * routing.
	 */
	private String isForgetGesture;

	/**
	 * The Context must be set before init, which reads a string resource and preferences through
	 * it.
	 */
	public void setLoginView(LoginView loginView) {
		this.setpContext((Context) loginView);
		this.loginView = loginView;
		getCodeCount = 1;
		init();
	}

	private void init() {
		spUtils = SharedPreferenceUtil.getInstance(getContext());
		operatorTip = getContext().getString(R.string.login_operator_tip);
		// After an operator is chosen, focus moves to the password field for loginType 1 or the
		// code field for loginType 2.
		onSubmitListener = new SelectOperatorDialog.onSubmitListener() {
			@Override
			public void onSubmit(OperatorBean bean) {
				operatorBean = bean;
				dialog.dismiss();
				if (bean != null) {
					loginView.setOperatorBean(bean);
				}

				if (loginType == 1) {
					loginView.focusPwd();
				} else if (loginType == 2) {
					loginView.focusCode();
				}

			}
		};
	}

	public void login(EditText eLoginPhone, EditText eLoginOperator, EditText eLoginPwd, EditText eAuthCode,
			ProgressBar progressBar, Button loginBtn) {

		if (getContext() != null) {
			this.progressBar = progressBar;
			this.loginBtn = loginBtn;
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

			// The button stays disabled until loginListener runs, so a second tap cannot send a
			// duplicate request.
			loginBtn.setEnabled(false);
			releaseTimer();
			String url = "";

			Map<String, String> paramMap = ObjectUtil.newHashMap();
			phone = UIUtils.getViewText(eLoginPhone);
			paramMap.put("phone", phone);
			paramMap.put("tenantCode", operatoreCode);
			// Password login posts to login_password with a password; code login posts to login
			// with msgcode. Both send phone and tenantCode.
			if (loginType == 1) {
				paramMap.put("password", UIUtils.getViewText(eLoginPwd));
				url = "/login/v1/login_password";
			} else if (loginType == 2) {
				paramMap.put("msgcode", UIUtils.getViewText(eAuthCode));
				url = "/login/v1/login";
			}
			HttpUtils.exec(url, paramMap, loginListener);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private RequestListener loginListener = new RequestListener() {

		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			// The spinner is hidden and the button re-enabled before the status is checked, so the
			// UI recovers on both success and failure.
			progressBar.setVisibility(View.GONE);
			loginBtn.setEnabled(true);

			LogUtil.i(resultInfo.toString());
			if (resultInfo.getStatus() == 200) {
				if (resultInfo.getData() != null) {
					String token = resultInfo.getToken();
					LoginBean bean = JSON.parseObject(resultInfo.getData(), LoginBean.class);
					// The response bean is tagged with the tenant code used for this login before
					// it is stored in the application object.
					bean.setUserTenantCode(operatoreCode);
					spUtils.setString(SharedPreferenceUtil.SESSION, token);
					spUtils.setString(SharedPreferenceUtil.ALIAS, bean.getAlias());
					spUtils.setInt(SharedPreferenceUtil.APP_ROLE, bean.getAppRole());
					spUtils.setInt(SharedPreferenceUtil.APP_PRIORITY_ROLE, bean.getAppPriorityRole());
					
					spUtils.setString(SharedPreferenceUtil.LOGIN_PHONE, phone);
					spUtils.setString(SharedPreferenceUtil.OPERATOR_CODE, operatoreCode);
					spUtils.setInt(SharedPreferenceUtil.AGENT_TYPE, bean.getAgentType());
					GrowingIO growingIO = GrowingIO.getInstance();
					growingIO.setCS1("userPhone", phone); // 将登录人设置为一个维度
					growingIO.setCS2("tenantCode", operatoreCode); // 将登录人设置为一个维度
					Bugtags.setUserData(phone, operatoreCode);// 用户信息
					
					// The token is also saved under "<phone>_<tenantCode>", keeping one session
					// per account and tenant pair.
					spUtils.setString(phone + "_" + operatoreCode, token);
					WulinApplication app = getContext().getApp();
					app.setSession(token);
					app.setLoginBean(bean);
					// 设置HTTP组件类的身份ID
					HttpUtils.setToken(token);
					// 设置别名和标签
					JpushUtils.getInstance().setJpushAlias(getContext(), bean);

					
					// 判断是否忘记了手势密码，是、跳转到手势密码
					if (!StringUtils.isBlank(isForgetGesture) && "yes".equals(isForgetGesture)) {
						loginView.gotoGesture();
						return;
					}
					
					// Routing order matters: the gesture check returns first, then users without
					// the agent-type flag go to gotoAgent. Only agents with a password set load
					// their profile, and the rest go to registration with their agent type.
					if (!bean.isAgentTypeFlag()) {
						// 跳转到人员角色转换界面
						loginView.gotoAgent();
						return;
					}

					if (bean.isPasswordFlag()) {
						// 登陆成功后，先判断钱包查询接口是否有用户是否设置了银行卡和密码
						getUserInfo();
					} else {
						// 没有设置密码，跳转到注册
						loginView.gotoRegister(true, bean.getAgentType());
					}
				}
			} else {
				UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}
		}
	};

	/**
	 * Second stage of a password-set login: it stores the profile on the application, then asks
	 * BankManager for the bank-card status, and the result listener finishes by routing to city
	 * selection or the main page.
	 */
	RequestListener getUserInfoListener = new RequestListener() {

		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			LogUtil.i("getUserInfoListener:" + resultInfo.toString());
			if (resultInfo.getStatus() == 200) {
				UserBean userBean = JSON.parseObject(resultInfo.getData(), UserBean.class);
				getContext().getApp().setUserBean(userBean);

				// 登陆成功后，先判断钱包查询接口是否有用户是否设置了银行卡和密码
				BankManager bankService = BankManager.getInstance();
				// The result listener is registered on the shared instance before
				// getBankCardStatus is called, so the callback is already in place when the result
				// comes back.
				bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {
					@Override
					public void onResult(UserBean userBean) {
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

	/**
	 * Sends no parameters; the request depends on the token already given to HttpUtils.setToken in
	 * the login callback.
	 */
	public void getUserInfo() {
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		HttpUtils.exec("/agent/v1/personal_details", paramMap, getUserInfoListener);
	}

	/**
	 * 由用户上次选择的城市跳转到对应城市的主页面，否则跳转到城市选择
	 */
	private void toCityOrBottom() {
		// The saved city is looked up under a per-phone key, "<SELECT_CITY_CODE>_<phone>",
		// defaulting to 0; any value of 0 or below means no city was chosen, so the city picker
		// opens.
		long code = spUtils.getLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_"
				+ spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), 0);
		if (code <= 0) {
			loginView.gotoCity();
		} else {
			loginView.gotoBottom();
		}
	}

	/**
	 * Only runs outside the operator-picking edition, using the release or test company code; the
	 * result fills appRole.
	 */
	public void getRegRoles() {
		if (getContext() != null) {
			if (!BuildUtils.isCommunistEdition(getContext())) {
				Map<String, String> paramMap = ObjectUtil.newHashMap();
				if (BuildUtils.isApkRelease()) {
					paramMap.put("tenantCode", getContext().getString(R.string.company_code));
				} else {
					paramMap.put("tenantCode", getContext().getString(R.string.company_code_test));
				}
				HttpUtils.exec("/login/v1/config", paramMap, getRegRolesListener);
			}
		}
	}

	private RequestListener getRegRolesListener = new RequestListener() {

		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			// A non-200 response leaves appRole unchanged, so a first failure keeps it at -1.
			if (resultInfo.getStatus() == 200) {
				RegRoleBean data = JSON.parseObject(resultInfo.getData(), RegRoleBean.class);
				appRole = data.getAgentAppRole();
			}
		}
	};

	public void checkUpdate(UpdateConfigBean cb) {
		DownloadUtils.getInstance().checkUpdate(getContext(), cb);
	}

	/**
	 * Reads the allowed role from a string resource; an empty value does nothing, and a
	 * non-numeric one makes Integer.parseInt throw NumberFormatException. For example "2" sets
	 * appRole to 2 and opens the member registration dialog.
	 */
	public void regLimitRole(View v) {
		String allowRegisterRole = WulinApplication.getGolbalContext().getString(R.string.allow_register_role);
		if (!allowRegisterRole.isEmpty()) {
			this.appRole = Integer.parseInt(allowRegisterRole);
			regRole(appRole);
		}

	}

	/**
	 * In the operator-picking edition both buttons are always allowed. Otherwise appRole filters
	 * them: with appRole 2, tapping the store button shows the not-allowed dialog, while the
	 * member button goes to regRole(2).
	 */
	public void register(View v) {
		if (getContext() != null) {
			if (BuildUtils.isCommunistEdition(getContext())) {
				if (v.getId() == R.id.login_reg_member) {
					regRole(2);
				} else if (v.getId() == R.id.login_reg_door) {
					regRole(3);
				}
			} else {

				LogUtil.i("appRole>>>>>>>>" + appRole);
				switch (appRole) {
				case -1:
					UIUtils.showToast(getContext(), getContext().getString(R.string.newwork_request_error));
					break;
				case 1:// 均可以
					if (v.getId() == R.id.login_reg_member) {
						regRole(2);
					} else if (v.getId() == R.id.login_reg_door) {
						regRole(3);
					}
					break;
				case 2:// 民工
					if (v.getId() == R.id.login_reg_member) {
						regRole(2);
					} else {
						showNotAllowRoleDialog(getContext().getString(R.string.dialog_reg_role_door_content));
					}
					break;
				case 3:// 门店
					if (v.getId() == R.id.login_reg_door) {
						regRole(3);
					} else {
						showNotAllowRoleDialog(getContext().getString(R.string.dialog_reg_role_member_content));
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Register type 2 maps to role 2 and type 3 maps to role 1. Any other type leaves the title
	 * and content empty and the role 0.
	 */
	protected void regRole(int registerType) {
		String title = "";
		String content = "";
		int role = 0;
		switch (registerType) {
		case 2:
			title = getContext().getString(R.string.dialog_reg_member_title);
			content = getContext().getString(R.string.dialog_reg_rember_content);
			role = 2;
			break;
		case 3:
			title = getContext().getString(R.string.dialog_reg_door_title);
			content = getContext().getString(R.string.dialog_reg_door_content);
			role = 1;
			break;
		default:
			break;
		}
		// Copied into a final local so the anonymous button listener can read it.
		final int finalRole = role;
		WulinDailog dailog = WulinDailog.newInstance(false, title, content,
				getContext().getString(R.string.dialog_btn_confirm_reg), true,
				getContext().getString(R.string.dialog_btn_cancel), true);
		dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
			@Override
			public void OnBtnClickCallback(View v) {
				// The role chosen above is passed to the registration screen.
				loginView.gotoRegister(finalRole);
			}
		});
		dailog.show(getContext().getSupportFragmentManager(), "reg_member");

	}

	/**
	 * A single-button dialog that explains why the selected role cannot register; it has no click
	 * handler.
	 */
	protected void showNotAllowRoleDialog(String content) {
		WulinDailog dailog = WulinDailog.newInstance(false, getContext().getString(R.string.dialog_reg_role_title),
				content, getContext().getString(R.string.dialog_know_btn), false, null, true);
		dailog.show(getContext().getSupportFragmentManager(), "reg_member_role");
	}

	/**
	 * Login is enabled when the phone is a valid cell number, the operator is non-empty, and
	 * either the password matches the password rule or the code field is non-empty, so it works
	 * for both login types.
	 */
	public void onTextChanged(EditText loginPhone, EditText loginOperator, EditText loginPwd, EditText authCode) {
		if (RegexUtil.isCellPhone(UIUtils.getViewText(loginPhone))
				&& !TextUtils.isEmpty(UIUtils.getViewText(loginOperator))
				&& (RegexUtil.matchPassword(UIUtils.getViewText(loginPwd))
						|| !TextUtils.isEmpty(UIUtils.getViewText(authCode)))) {
			loginView.setLoginButtonEnable();
		} else {
			loginView.setLoginButtonDisable();
		}
	}

	/**
	 * Same flow as the forgot-password screen, but the enabled get-code link takes the theme
	 * color; it ends by re-checking the login button.
	 */
	public void onPhoneChanged(EditText loginPhone, EditText loginOperator, EditText loginPwd, EditText authCode,
			TextView getCode) {

		if (getContext() != null) {
			if (RegexUtil.isCellPhone(UIUtils.getViewText(loginPhone))) {
				getCode.setTextColor(getContext().getResources().getColor(R.color.theme_color));
				getCode.setEnabled(true);
			} else {
				getCode.setTextColor(getContext().getResources().getColor(R.color.default_nine_gray_color));
				getCode.setEnabled(false);
			}

			if (BuildUtils.isCommunistEdition(getContext())) {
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

			onTextChanged(loginPhone, loginOperator, loginPwd, authCode);
		}

	}

	public int getLoginType() {
		return loginType;
	}

	/**
	 * Should be set before login, since login builds its request from this value.
	 */
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * Countdown hooks called by the base presenter are forwarded to the login view's get-code
	 * control.
	 */
	@Override
	protected void disableGetCode(int time) {
		loginView.disableGetCode(time);
	}

	@Override
	protected void enableGetCode() {
		loginView.enableGetCode();
	}

	public String getIsForgetGesture() {
		return isForgetGesture;
	}

	/**
	 * Read only by the login callback, where "yes" redirects to the gesture screen.
	 */
	public void setIsForgetGesture(String isForgetGesture) {
		this.isForgetGesture = isForgetGesture;
	}

}
