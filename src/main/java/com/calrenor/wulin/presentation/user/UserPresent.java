/*
 * Runs the user screen's server calls and hands their results to the attached UserView. Each
 * request goes through HttpUtils.exec with an empty parameter map and a listener that treats
 * status 200 as success and otherwise toasts the server's error message. Loading user info is
 * chained: the parsed UserBean is stored on the app, then the bank card status is requested, and
 * the view refreshes only when that second result arrives. The invite flow fetches a relative
 * link, prefixes it with the server URL and opens a share sheet, while the sign calls pass a
 * parsed SignBean to the view. setUserView must run before any result comes back.
 */
package com.calrenor.wulin.presentation.user;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.SignBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.fragment.ShareBottomDialog;
import com.calrenor.wulin.view.interaction.user.UserView;

import java.util.Map;

public class UserPresent extends Presenter {
	/**
	 * No callback checks this for null.
	 */
	UserView userView;

	public void setUserView(UserView v) {
		userView = v;
	}

	public void getUserInfo() {
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		// No parameters are added; the map is passed empty.
		HttpUtils.exec("/agent/v1/personal_details", paramMap, getUserInfoListener);
	}

	RequestListener getUserInfoListener = new RequestListener() {
		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			if (resultInfo.getStatus() == 200) {
				UserBean bean = JSON.parseObject(resultInfo.getData(),
						UserBean.class);
				// The bean is stored on the app before the bank card status request is started.
				getContext().getApp().setUserBean(bean);
				BankManager bankService = BankManager.getInstance();
				// A new listener is set on each successful user-info result; the UserBean given to
				// onResult is ignored here, and only updateUserInfo is called.
				bankService
						.setBankServiceResultListener(new BankManager.BankServiceResultListener() {
							@Override
							public void onResult(UserBean bean) {
								userView.updateUserInfo();
							}
						});
				bankService.getBankCardStatus();

			} else {
				if (getContext() != null)
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}
		}
	};

	/**
	 * 邀请函
	 */
	public void inviteShare(final View view, final String inviteCode) {

		Map<String, String> paramMap = ObjectUtil.newHashMap();
		HttpUtils.exec("/agent/v1/invite_register", paramMap,
				new RequestListener() {
					@Override
					public void requestCallback(RequestResultBean resultInfo) {
						if (resultInfo.getStatus() == 200) {
							String url = resultInfo.getData();
							// The server returns a path that is joined to HttpConfig.SERVER_URL by
							// plain concatenation, so the separator between them must come from
							// one side or the other.
							url = HttpConfig.SERVER_URL + url;
							LogUtil.i(">>>>微信邀请路径：" + url);
							sendInvite(view, inviteCode, url);
						} else {
							// Unlike the other failure branches, this toast does not check
							// getContext() for null.
							UIUtils.showToast(getContext(),
									resultInfo.getErrorMsg());
						}
					}
				});
	}

	public void sendInvite(final View view, String inviteCode, String shareUrl) {
		ShareBottomDialog shareBottomDialog = new ShareBottomDialog();

		// The invite_friend_share_content format is filled with the app name first and the invite
		// code second; the same text is passed twice, along with the share URL, the logo URL and a
		// final null.
		String content = String.format(
				getContext().getString(R.string.invite_friend_share_content),
				getContext().getString(R.string.app_name), inviteCode);
		shareBottomDialog.showWithMediaSheet(getContext().getSupportFragmentManager(), content, content,
				shareUrl, getContext().getString(R.string.logo_url), null);
	}

	private void fbInvite(String inviteCode) {
		FacebookSdk.sdkInitialize(getContext().getApplicationContext());
		CallbackManager callbackManager = CallbackManager.Factory.create();
		ShareDialog shareDialog = new ShareDialog(getContext());
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(getContext().getString(R.string.app_name))
					.setContentDescription(
							String.format(
									getContext().getString(
											R.string.invite_friend_share_content),
									getContext().getString(R.string.app_name),
									inviteCode))
					.setContentUrl(
							Uri.parse(getContext().getString(
									R.string.share_url)))
					.setImageUrl(
							Uri.parse(getContext().getString(R.string.logo_url)))
					.build();

			shareDialog.show(linkContent);
		}
	}

	/**
	 * 获取签名信息
	 */
	public void readSign() {

		Map<String, String> paramMap = ObjectUtil.newHashMap();
		HttpUtils.exec("/agent/v1/sign_read", paramMap, readSignListener);
	}

	RequestListener readSignListener = new RequestListener() {
		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			if (resultInfo.getStatus() == 200) {
				SignBean signBean = JSON.parseObject(resultInfo.getData(),
						SignBean.class);
				// On success the parsed SignBean goes to setSign with no toast, whereas
				// writeSign's listener toasts first and then calls signWrite.
				userView.setSign(signBean);

			} else {
				if (getContext() != null)
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}
		}
	};

	/**
	 * 签到
	 */
	public void writeSign() {
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		HttpUtils.exec("/agent/v1/sign_write", paramMap, writeSignListener);
	}

	RequestListener writeSignListener = new RequestListener() {
		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			if (resultInfo.getStatus() == 200) {
				if (getContext() != null)
					UIUtils.showToast(getContext(), getContext()
							.getString(R.string.sign_success));
				// Parsed only after the success toast; the bean reaches the view even when the
				// context is null and the toast is skipped.
				SignBean signBean = JSON.parseObject(resultInfo.getData(),
						SignBean.class);
				userView.signWrite(signBean);

			} else {
				if (getContext() != null)
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}
		}
	};

	/**
	 * 好友分享结果提示
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UIUtils.showToast(
						getContext(),
						getContext().getString(
								R.string.invite_friend_share_failue));
				break;
			case 2:
				UIUtils.showToast(
						getContext(),
						getContext().getString(
								R.string.invite_friend_share_success));
				break;
			case 3:
				UIUtils.showToast(
						getContext(),
						getContext().getString(
								R.string.invite_friend_share_cancel));
				break;
			case 4:
				UIUtils.showToast(getContext(), msg.obj.toString());
			}
		}
	};
}
