/*
 * Lets a broker attach to a company and one of its stores and track the review of that request.
 * initView fills both names from the logged-in user, if present. It then sets the button text,
 * status label and picker arrows from the review status, which it also stores in auditStatus. The
 * company and store pickers report back through onActivityResult, and editing the store text
 * switches the apply button on or off. apply either cancels, resets a rejected request locally, or
 * submits through the presenter. The presenter reports back via back, which returns the status to
 * the caller.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CompanyBean;
import com.calrenor.wulin.bean.StoreBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.AttachStorePresenter;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.AttachStoreView;

import java.io.Serializable;

public class AttachStoreActivity extends BaseActivity implements AttachStoreView {
	
	@BindView(R.id.attach_store_company)
	TextView storeCompany;
	
	@BindView(R.id.attach_store)
	TextView store;
	
	@BindView(R.id.apply_attach_btn)
	Button applyBtn;
	
	@BindView(R.id.audit_state)
	TextView auditView;
	
	@BindView(R.id.attach_arrow_company)
	ImageView comArrow;
	
	@BindView(R.id.attach_door_arrow)
	ImageView storeArrow;
	/**
	 * Review status: 1 and 5 lead to the confirm button; 2 under review; 3 approved; 4 not
	 * reviewed or identity cancelled; 6 review not passed. It stays 0 when initView returns early.
	 */
	int auditStatus = 0;
	
	UserBean bean;
	CompanyBean companyBean;
	StoreBean storeBean;
	
	AttachStorePresenter presenter;
	
	@Override
	protected void initPresenter() {
		presenter = PresenterFactory
				.createPresenter(AttachStorePresenter.class);
		// The presenter calls back into this activity through the AttachStoreView interface, here
		// via back.
		presenter.setStoreView(this);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_attach_store;
	}

	@Override
	public void initTitle() {
		super.initTitle();
		head_title.setText(getString(R.string.attach_store_title));
	}

	@Override
	public void initView() {
		super.initView();
		bean = getApp().getUserBean();
		// A missing user or status 5 leaves the layout as designed, with auditStatus still 0, so
		// both pickers and apply stay active.
		if (bean == null || bean.getStatus() == 5) {
			return;
		}
		LogUtil.i(">>>>>>>>>>>>>" + bean.toString());
		// Both names must be present to prefill; otherwise companyBean and storeBean stay null
		// until picked.
		if (StringUtils.isBlank(bean.getFirmName())
				|| StringUtils.isBlank(bean.getStoreName())) {
			// 无效回显
		} else {
			companyBean = new CompanyBean();
			companyBean.setId(bean.getFirmId());
			companyBean.setName(bean.getFirmName());
			storeCompany.setText(companyBean.getName());
			storeBean = new StoreBean();
			storeBean.setId(bean.getStoreId());
			storeBean.setName(bean.getStoreName());
			store.setText(storeBean.getName());
		}
		// Any status outside the cases below leaves the button with empty text.
		String btnText = "";
		auditStatus = bean.getStatus();
		switch (auditStatus) {
		case 1:
		case 5:
			btnText = getString(R.string.attach_store_confirm_btn);
			break;
		case 2: // 审核中
			btnText = getString(R.string.attach_store_cancel_btn);
			changeStateDis(getString(R.string.attach_store_audit),
					R.color.attach_audit_color,
					R.drawable.audit_status);
			applyBtn.setBackgroundResource(R.drawable.btn_enable_background);
			applyBtn.setEnabled(true);
			break;
		case 3: // 审核通过
			btnText = getString(R.string.attach_store_over);
			changeStateDis(getString(R.string.attach_store_audit_pass),
					R.color.attach_audit_pass_color,
					R.drawable.audit_pass_status);
			// An approved request leaves nothing to submit or cancel, so the button is hidden.
			applyBtn.setVisibility(View.GONE);
			break;
		case 4: // 未审核或者取消身份
			btnText = getString(R.string.attach_store_cancel_audit);
			break;
		case 6: // 审核未通过
			btnText = getString(R.string.attach_store_remod);
			changeStateDis(getString(R.string.attach_store_audit_not_pass),
					R.color.attach_audit_not_pass_color,
					R.drawable.audit_not_pass_status);
			applyBtn.setBackgroundResource(R.drawable.btn_enable_background);
			applyBtn.setEnabled(true);
			break;
		default:
			break;
		}
		disarrow(auditStatus);
		applyBtn.setText(btnText);

	}
	
	/**
	 * color and bgRes are resource ids; the color is resolved before being applied.
	 */
	void changeStateDis(String state,int color,int bgRes){
		auditView.setText(state);
		auditView.setTextColor(getResources().getColor(color));
		auditView.setBackgroundResource(bgRes);
		auditView.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.attach_store_company_layout)
	void toBrokerCompany() {
		// Picking is blocked in states 2, 3 and 6. These are the same states in which disarrow
		// hides the arrows.
		if (auditStatus != 3 && auditStatus != 6 && auditStatus != 2) {
			navigator.navigateToBrokerCompanyActivity(mContext);
		}
	}
	
	@OnClick({R.id.attach_store_door_layout,R.id.attach_door_arrow})
	void toBrokerDoor() {
		if (auditStatus != 3 && auditStatus != 6&& auditStatus != 2) {
			// A store can only be picked within a chosen company, whose id is passed to the store
			// picker.
			if(UIUtils.isViewTextEmpty(storeCompany) || companyBean == null){
				UIUtils.showToast(mContext, getString(R.string.broker_company_select_tip));
				return;
			}
			navigator.navigateToBrokerDoorActivity(mContext,companyBean.getId());
		}
	}

	@OnTextChanged(R.id.attach_store)
	void change(Editable s){
		String str = s.toString();
		// Blank or whitespace-only store text disables the button, so an empty store cannot be
		// submitted.
		if(!StringUtils.isBlank(str)){
			applyBtn.setBackgroundResource(R.drawable.btn_enable_background);
			applyBtn.setEnabled(true);
		}else{
			applyBtn.setBackgroundResource(R.drawable.btn_disable_background);
			applyBtn.setEnabled(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			Serializable ser = null;
			switch (requestCode) {
			case Navigator.REQUEST_BROKER_COMPANY:
				if(data != null){
					ser = data.getSerializableExtra("companyBean");
					if(ser != null && ser instanceof CompanyBean){
						companyBean = (CompanyBean) ser;
						String tmp = UIUtils.getViewText(storeCompany);
						// Picking the company already shown returns early, keeping the current
						// store.
						if (!StringUtils.isBlank(tmp) && companyBean.getName().equals(tmp)) {
							return;
						}
						storeCompany.setText(companyBean.getName());
						// A different company invalidates the chosen store. Its text is cleared
						// unless it still shows the hint, and the text change runs change, which
						// disables the button.
						storeBean = null;
						if(UIUtils.getViewText(store).equals(getString(R.string.attach_door_tip))){
							
						}else{
							store.setText("");
						}
					}
				}
				break;
			case Navigator.REQUEST_BROKER_DOOR:
				if(data != null){
					ser = data.getSerializableExtra("storeBean");
					if(ser != null && ser instanceof StoreBean){
						storeBean = (StoreBean) ser;
						store.setText(storeBean.getName());
					}
				}
				break;
			}
		}
	}
	
	@OnClick(R.id.apply_attach_btn )
	void apply(){
		// Under review (2), the button cancels the request instead of submitting.
		if(auditStatus == 2){
			presenter.cancelApply();
		}else if(auditStatus == 6){
			// After a rejection, the first tap only resets the status to 1 locally, relabels the
			// button and hides the audit label. This re-enables both pickers and shows their
			// arrows. The next tap submits through saveApply.
			auditStatus =1;
			disarrow(auditStatus);
			applyBtn.setText(getString(R.string.attach_store_ok_btn));
			auditView.setVisibility(View.GONE);
		}else{
			// Every other status submits the current company and store. Either one can still be
			// null here.
			presenter.saveApply(companyBean, storeBean);
		}
	}

	@Override
	public void back(String status) {
		// The caller receives the status string under "status".
		Intent intent = new Intent();
		intent.putExtra("status",status);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Arrows are hidden in statuses 2, 3 and 6 and shown for all others. The parameter shadows the
	 * field, so apply can pass the reset value.
	 */
	void disarrow(int auditStatus) {
		boolean isDis = true;
		switch (auditStatus) {
		case 3:
			isDis = true;
			break;
		case 2:
			isDis = true;
			break;
		case 6:
			isDis = true;
			break;
		default:
			isDis = false;
			break;
		}
		int vis = isDis ? View.GONE : View.VISIBLE;
		comArrow.setVisibility(vis);
		storeArrow.setVisibility(vis);
	}

}
