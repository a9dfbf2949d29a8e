/*
 * Drives the account screen: it loads the user profile, uploads and saves a new head image, edits
 * sex, and checks the account password before accountView.bandCard is called. Each action sends a
 * request through HttpUtils or RequestInterface and reacts in a listener. On success the listener
 * writes the accepted value into the app's cached UserBean and then refreshes the MyAccountView.
 * setAccountView must run first, because it sets the context every call uses and loads the sex
 * labels that both getSex methods read. The progress bar and the password dialog are kept in
 * fields so that later callbacks can hide or dismiss them.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.dialog.ChooseSexDialog;
import com.calrenor.wulin.dialog.WulinInputDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.http.uploadfile.RequestInterface;
import com.calrenor.wulin.http.uploadfile.RequestResultInfo;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.MyAccountView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Map;

import org.json.JSONException;

public class MyAccountPresent extends Presenter {
	
	private MyAccountView accountView;
	
	/**
	 * Server codes for sex: 2 maps to the first label in R.array.sexs, 1 to the second.
	 */
	private final int SEX_MAN = 2;
	
	private final int SEX_WOMAN = 1;
	
	/**
	 * Labels loaded from R.array.sexs in setAccountView. They stay null until then, and both
	 * getSex methods treat a null or shorter-than-two array as not loaded.
	 */
	private String sexs[] = null;

    private ChooseSexDialog dialog;

    WulinInputDailog inputDailog;
	
	public void setAccountView(MyAccountView accountView) {
		this.accountView = accountView;
		// The view is cast to Context, so the object passed in must itself be a Context.
		this.setpContext((Context)accountView);
		sexs = getContext().getResources().getStringArray(R.array.sexs);
	}
	
	public void getUserInfo(){
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		HttpUtils.exec("/agent/v1/personal_details", paramMap, getUserInfoListener);
	}
	
	/**
	 * On success the parsed profile replaces the app's cached UserBean, and then bank card status
	 * is requested. The view is updated only from BankManager's callback, with the bean it hands
	 * back, so the screen refreshes after both requests.
	 */
	RequestListener getUserInfoListener = new RequestListener(){

		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			if(resultInfo.getStatus() == 200){		
				UserBean bean = JSON.parseObject(resultInfo.getData(), UserBean.class);
				getContext().getApp().setUserBean(bean);
				BankManager bankService = BankManager.getInstance();
				bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {
					@Override
					public void onResult(UserBean bean) {
						accountView.updateUserInfo(bean);
					}
				});

				bankService.getBankCardStatus();
			}else{
				if(getContext()!=null){
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
				}
			}
		}	
	};
	
	ProgressBar progressBar;
	
	public void updateHeadImage(Bitmap bitmap, ProgressBar progressBar){
		// Kept in a field so that changeHeadImg's callback, which runs after the upload, can hide
		// the same bar.
		this.progressBar = progressBar;
		progressBar.setVisibility(View.VISIBLE);
		RequestInterface requestInterface = new RequestInterface();
		// Failed uploads come back to the listener too, so it can hide the progress bar.
		requestInterface.setIsProcessSelf(true);
		// Step one of two: the bitmap is uploaded under the form name "img". On code 0 the reply's
		// "data" string is taken as the image URL and passed to changeHeadImg, which saves it on
		// the profile.
		requestInterface.requestServer(getContext(), "/upload/v1/img", null, "img", bitmap, new RequestInterface.RequestResultListener() {
			
			@Override
			public void requestCallback(RequestResultInfo result) {
				if(result != null){
					if (result.getCode() == 0) {
						try {
							LogUtil.i("result>>>>>"+result.toString());
							String url = result.getJsonObj().getString("data");
							LogUtil.i("updateHeadImage url :"+url);
							changeHeadImg(url);
						} catch (JSONException e) {
							LogUtil.e(e.toString());
							e.printStackTrace();
						}
                    } else {
                        // A non-zero code means the upload failed, so the bar is hidden here and
                        // changeHeadImg is never called.
                        progressBar.setVisibility(View.GONE);
                        if(getContext()!=null){
                            UIUtils.showToast(getContext(), result.getMessage());
                        }
                    }
				}
			}
		});
	}
	
	private void changeHeadImg(final String url){
	    Map<String, String> paramMap = ObjectUtil.newHashMap();
	    paramMap.put("headImage", url);
		HttpUtils.exec("/agent/v1/change_head_image", paramMap, new RequestListener(){

			@Override
			public void requestCallback(RequestResultBean resultInfo) {
				// Hidden first, on success and failure alike, ending the progress shown since
				// updateHeadImage.
				progressBar.setVisibility(View.GONE);
				if(resultInfo.getStatus() == 200){
				    LogUtil.i("更改头像地址："+url);
	                // The URL goes into the cached UserBean as well as the view, so the screen and
	                // later readers of the app's bean agree.
	                getContext().getApp().getUserBean().setHeadImg(url);
	                accountView.updateHeadImg(url);
	                UIUtils.showToast(getContext(), getContext().getString(R.string.choose_head_img_success));
				}else{
				    if(getContext() != null){
	                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
				    }
				}
			}	
		});
	}

	public void chooseSex(String curSex){
		// The dialog is created once and reused; the isAdded check stops it being shown again
		// while it is already attached.
		if(dialog == null){
            dialog = new ChooseSexDialog();
		}
		if(!dialog.isAdded()){
			// A blank current value leaves the dialog's existing selection as it was.
			if(!StringUtils.isBlank(curSex)){
				dialog.setSexValue(curSex);
			}
			dialog.setOnSubmitListener(new ChooseSexDialog.onSubmitListener() {
				@Override
				public void onSubmit(String data) {
					// The chosen label is mapped back to a code before sending: sexs[1] gives 1,
					// and any other label gives 2.
					changeSex(getSex(data));
				}
			});

			FragmentManager fragmentManager = getContext().getSupportFragmentManager();
			// A DialogFragment is shown through the GrowingIO agent's helper; the plain show call
			// covers any other type.
			if (!(dialog instanceof DialogFragment)) {
				dialog.show(fragmentManager, "choose_sex");
			} else {
				VdsAgent.showDialogFragment(dialog, fragmentManager, "choose_sex");
			}
		}
	}
	
	void changeSex(int sex){
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		// Sent as a decimal string, e.g. 2 becomes "2".
		paramMap.put("sex", sex + "");
		HttpUtils.exec("/agent/v1/sex_change", paramMap, changeSexListener);
	}
	
	RequestListener changeSexListener = new RequestListener(){

		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			if(resultInfo.getStatus() == 200) {
				// The server returns the saved code as data, which must parse as an integer. That
				// returned value, not the one sent, goes into the cache and the view.
				int sex = Integer.valueOf(resultInfo.getData());
				getContext().getApp().getUserBean().setSex(sex);

				accountView.setSex(getSex(sex));
			}else{
				if(getContext() != null){
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
				}
			}
		}	
	};
	
	public String getSex(int sex){
		String result = "";
		if(sexs != null && sexs.length >= 2){
			// 0 is treated as man. Examples: 2 or 0 give sexs[0]; 1, or any other value such as 3,
			// gives sexs[1]. Without loaded labels the result is an empty string.
			sex = (sex == 0) ? SEX_MAN : sex;
			if(sex == SEX_MAN){
				result = sexs[0];
			}else{
				result = sexs[1];
			}
		}
		return result;
	}
	
	public int getSex(String sex){
		int result = 0;
		if(sexs != null&&sexs.length >= 2){
			// Defaults to 2, and only an exact match of the second label yields 1. Blank or
			// unknown text gives 2; 0 comes back only when the labels are not loaded.
			result = SEX_MAN;
			if(!StringUtils.isBlank(sex) && sex.equals(sexs[1])){
				result = SEX_WOMAN;
			}
		}return result;
	}

	public void yzPwd() {
		if (null != getContext()) {
			// Kept in a field so that loginListener can dismiss this dialog once the password is
			// accepted.
			inputDailog = WulinInputDailog.newInstance(false, getContext().getString(R.string.dialog_change_pwd_title), getContext().getString(R.string.dialog_change_pwd_content), getContext().getString(R.string.dialog_btn_ok), true, getContext().getString(R.string.dialog_btn_cancel), getContext().getString(R.string.dialog_change_pwd_input_tip));
			inputDailog.setHiddenDis(true);
			inputDailog.setOnBtnClickListener(new WulinInputDailog.OnBtnClickListener() {
				@Override
				public void OnBtnClickCallback(View v, EditText input) {
					// An empty entry only shows a toast; otherwise the typed text is verified
					// through login.
					if (UIUtils.isViewTextEmpty(input)) {
						UIUtils.showToast(getContext(), getContext().getString(R.string.login_enter_pwd_tip));
					} else {
						login(UIUtils.getViewText(input));
					}
				}
			});

            FragmentManager fragmentManager = getContext().getSupportFragmentManager();
            if (!(inputDailog instanceof DialogFragment)) {
                inputDailog.show(fragmentManager, "dialog_changepwd");
            } else {
                VdsAgent.showDialogFragment(inputDailog, fragmentManager, "dialog_changepwd");
            }
		}
	}

	void login(String pwd) {
		// Phone and tenant code come from preferences (RegisterPresenter writes both keys); a
		// missing key sends an empty string.
		SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(getContext());
		String phone = spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
		String code = spUtils.getString(SharedPreferenceUtil.OPERATOR_CODE, "");
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		paramMap.put("phone", phone);
		paramMap.put("tenantCode", code);
		paramMap.put("password", pwd);
		HttpUtils.exec("/login/v1/login_password", paramMap, loginListener);
	}

	RequestListener loginListener = new RequestListener() {
		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			// Success means the password was accepted: the dialog is dismissed and the view moves
			// on to bandCard. On failure the dialog is not dismissed here and the server message
			// is shown.
			if (resultInfo.getStatus() == 200) {
				inputDailog.dismiss();
				accountView.bandCard();
			} else {
				UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}

		}
	};

}
