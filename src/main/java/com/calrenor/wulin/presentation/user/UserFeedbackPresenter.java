/*
 * Collects user feedback and posts it to the feedback endpoint. setFeedbackView attaches the view
 * and also sets the presenter context, which the toasts and the button styling read. chooseType
 * stores the selected type in current_type, and change caps the content length and toggles the
 * submit button. save sends the content, phone, email and that type, and saveListener closes the
 * view once the server accepts them.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.UserFeedbackView;

import java.util.Map;

public class UserFeedbackPresenter extends Presenter {
	/**
	 * Set only by setFeedbackView; change and saveListener use it without a null check, so it must
	 * be attached before either runs.
	 */
	UserFeedbackView feedbackView;
	private final int FEEDBACK_SOFT_TYPE = 1;
	private final int FEEDBACK_BUSSNISS_TYPE = 2;
	private final int FEEDBACK_OTHER_TYPE = 3;
	private final int MAX_CHARACTER_COUNT = 200;// 最大字符数
	/**
	 * Sent as problemType; it stays FEEDBACK_SOFT_TYPE (1) until chooseType finds another button
	 * checked.
	 */
	private int current_type = FEEDBACK_SOFT_TYPE;// 当前反馈类型

	public void setFeedbackView(UserFeedbackView v) {
		feedbackView = v;
		// The cast means the view object must itself be a Context, otherwise a ClassCastException
		// is thrown.
		setpContext((Context) feedbackView);
	}

	/**
	 * 提交用户反馈内容
	 * 
	 * @param view
	 * @param textphone
	 * @param textemail
	 */
	public void save(EditText view, EditText textphone, EditText textemail) {
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		String tel = UIUtils.getViewText(textphone);
		// The phone number is optional: only a non-blank number is checked with
		// RegexUtil.isCellPhone, and a failing one stops the request with a toast; the email is
		// sent without any check.
		if (!StringUtils.isBlank(tel) && !RegexUtil.isCellPhone(tel)) {
			UIUtils.showToast(getContext(),
					getContext().getString(R.string.correct_phone_number));

		} else {
			paramMap.put("content", UIUtils.getViewText(view));
			paramMap.put("appFlag", "1");
			paramMap.put("phone", tel);
			paramMap.put("email", UIUtils.getViewText(textemail));
			// Sent as a decimal string, e.g. "2" for FEEDBACK_BUSSNISS_TYPE.
			paramMap.put("problemType", current_type + "");
			HttpUtils.exec("/feedback/v1/append", paramMap, saveListener);
		}
	}

	RequestListener saveListener = new RequestListener() {

		@Override
		public void requestCallback(RequestResultBean resultInfo) {
			// Only status 200 counts as success; the context check guards the toast alone, so
			// back() is called on every success.
			if (resultInfo.getStatus() == 200) {
				if (getContext() != null) {
					UIUtils.showToast(
							getContext(),
							getContext().getString(
									R.string.user_feedback_submit_success));
				}
				feedbackView.back();
			} else {
				if (getContext() != null)
					UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
			}
		}

	};

	/**
	 * 限制反馈内容字数，不得大于200
	 */
	public void change(Editable s, EditText view, TextView tvNum) {
		String feedbackContent = s.toString();
		// Blank content disables submit and resets the counter to "0" before any length logic
		// runs.
		if (StringUtils.isBlank(feedbackContent)) {
			feedbackView.setSubDisable();
			tvNum.setText("0");
			return;
		}

		int len = feedbackContent.length();

		// Up to 200 characters the counter shows the length; for e.g. 205 characters the field is
		// rewritten with the first 200, and in this call the counter keeps whatever an earlier
		// call set.
		if (len <= MAX_CHARACTER_COUNT) {
			tvNum.setText(len + "");
		} else {
			// 大于最大字数，空中的内容设置为允许输入的字数
			view.setText(feedbackContent.toCharArray(), 0, MAX_CHARACTER_COUNT);
		}

		// Moves the cursor to the end of the text now in the field, so after the truncating
		// setText typing continues at the end.
		view.setSelection(UIUtils.getViewText(view).length());
		feedbackView.setSubEnable();

	}

	/**
	 * 选择反馈类型
	 * 
	 * @param softType
	 * @param bussType
	 * @param otherType
	 */
	public void chooseType(RadioButton softType, RadioButton bussType,
			RadioButton otherType) {
		// The buttons are checked in a fixed order and the first checked one wins; if none is
		// checked, the styles and current_type stay as they were.
		if (softType.isChecked()) {
			setCheckButton(softType);
			setUncheckButton(bussType);
			setUncheckButton(otherType);
			current_type = FEEDBACK_SOFT_TYPE;
		} else if (bussType.isChecked()) {
			setCheckButton(bussType);
			setUncheckButton(softType);
			setUncheckButton(otherType);
			current_type = FEEDBACK_BUSSNISS_TYPE;
		} else if (otherType.isChecked()) {
			setCheckButton(otherType);
			setUncheckButton(softType);
			setUncheckButton(bussType);
			current_type = FEEDBACK_OTHER_TYPE;
		}
	}

	/**
	 * 选择后 状态
	 * 
	 * @param checkedView
	 */
	void setCheckButton(RadioButton checkedView) {
		// Reads getContext(), so setFeedbackView must have run before any button is styled.
		checkedView.setBackgroundResource(R.drawable.feedback_type_selected_bg);
		checkedView.setTextColor(getContext().getResources().getColor(
				R.color.white));

	}

	/**
	 * 未选择，初始状态
	 * 
	 * @param unCheckedView
	 */
	void setUncheckButton(RadioButton unCheckedView) {
		unCheckedView
				.setBackgroundResource(R.drawable.feedback_type_normal_bg);
		unCheckedView.setTextColor(getContext().getResources().getColor(
				R.color.default_three_gray_color));

	}

}
