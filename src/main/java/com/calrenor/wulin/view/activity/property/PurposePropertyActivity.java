/*
 * Shows the properties of a city and returns the one the user picks. initPresenter reads the
 * CityBean extra and asks the presenter for the list, which arrives back through refreshAdapter.
 * Typing in the search box reruns that request with the typed name as a filter. Touching a letter
 * on the side bar shows it enlarged and jumps the list to that letter's first item. Tapping an
 * item finishes the screen, with the chosen bean attached to a RESULT_OK result.
 */
package com.calrenor.wulin.view.activity.property;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.PurposePropertyAdapter;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.bean.PurposePropertyBean;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.property.PurposePropertyPresneter;
import com.calrenor.wulin.view.activity.BaseListActivity;
import com.calrenor.wulin.view.interaction.property.PurposePropertyView;
import com.calrenor.wulin.widget.MySideBar;

import java.io.Serializable;
import java.util.List;

public class PurposePropertyActivity extends BaseListActivity implements
		PurposePropertyView {

	/**
	 * Stays null when no CityBean was passed in; change and initPresenter then send a null city to
	 * the presenter.
	 */
	CityBean cityBean;
	
	@BindView(R.id.myview)
	MySideBar sideBar;
	
	@BindView(R.id.big_letter)
	TextView bigLet;

	private PurposePropertyPresneter presneter;
	
	@Override
	protected void initPresenter() {
		this.presneter = PresenterFactory.createPresenter(PurposePropertyPresneter.class);
		presneter.setListView(this);
		Intent intent = getIntent();
		if(intent != null){
			// With no intent or no extra, no request is made at all. An extra of another type
			// still triggers a request, with cityBean left null.
			Serializable ser = intent.getSerializableExtra("cityBean");
			if(ser != null){
				if(ser instanceof CityBean){
					cityBean = (CityBean) ser;
				}
				presneter.getProperty(cityBean, null);
			}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_purpose_property;
	}

	@Override
	public void initTitle() {
		super.initTitle();
		head_title.setText(getString(R.string.purpose_property_title));
	}

	@Override
	public void initView() {
		this.adapter = new PurposePropertyAdapter(mContext);
		super.initView();
		sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
	}

	MySideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new MySideBar.OnTouchingLetterChangedListener() {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Only the first character is shown, uppercased.
			bigLet.setText(s.toUpperCase().charAt(0) + "");// 放大的字体
			bigLet.setVisibility(View.VISIBLE);
			// Sections are keyed by the uppercase letter's char code: touching "b" looks up 66
			// ('B'). A result of -1 means no item matches, so the list stays where it is.
			int position = ((PurposePropertyAdapter)adapter).getPositionForSection((int) (s.toUpperCase().charAt(0)));
			if (position != -1){
				mainList.setSelection(position);
			}
		}

		@Override
		public void onTouchingOutChanged() {
			// The finger has left the bar, so the enlarged letter is hidden again.
			bigLet.setVisibility(View.GONE);
		}
	};

	@OnTextChanged(R.id.purpose_property_search_name)
	void change(Editable s){
		// Every keystroke reruns the query for the current city, using the full typed text as the
		// name filter.
		presneter.getProperty(cityBean, s.toString());
	}
	
	@Override
	public void refreshAdapter(List result) {
		// A null list and an empty list both reach the adapter as null.
		if(result != null && result.size() != 0){
			adapter.refreshItems(result);
		}else{
			adapter.refreshItems(null);
		}
	}
	
	@Override
	protected void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores positions outside the adapter's items.
		if (adapter == null || adapter.getCount() == 0
				|| position >= adapter.getCount()) {
			return;
		}
		PurposePropertyBean bean = (PurposePropertyBean) adapter.getItem(position);
		Intent intentBackToAddCustomer = new Intent();
		// The caller reads the picked bean from the "purposePropertyBean" extra.
		intentBackToAddCustomer.putExtra("purposePropertyBean", bean);
		setResult(RESULT_OK, intentBackToAddCustomer);
		finish();
	}
}
