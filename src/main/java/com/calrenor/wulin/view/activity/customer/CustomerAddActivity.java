/*
 * Screen for entering a new customer: name, phone with country code, sex, target city and
 * property, and an expandable buying section with a price range bar, area and house-type grids and
 * a remark. initPresenter creates the presenter and prefills fields from the launching intent, and
 * initView sets up the grids and restores the last city stored for the logged-in phone. Picks made
 * in other screens come back through onActivityResult, while edits to four text fields reach
 * presenter.onChanged. The view callbacks setSaveButtonEnable, setSaveButtonDisable, setArea,
 * setHouseType, setCustomer and gotoCustomerList let outside code update the screen.
 */
package com.calrenor.wulin.view.activity.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.AreaAdapter;
import com.calrenor.wulin.adapter.HouseTypeAdapter;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.bean.PurposePropertyBean;
import com.calrenor.wulin.dialog.ChooseCountryCodeDialog;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.dialog.WulinInputDailog;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.customer.CustomerAddPresenter;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.customer.CustomerAddView;
import com.calrenor.wulin.widget.RangeSeekBar;

import java.io.Serializable;
import java.util.List;

/**
 * 添加客户
 * 
 */
public class CustomerAddActivity extends BaseActivity implements CustomerAddView {

	/**
	 * Passed to requestPermissions in chooseContact and matched again in
	 * onRequestPermissionsResult.
	 */
	private final int CONTACT_PERMISSION_REQUEST_CODE = 906;// 联系人权限请求码

	@BindView(R.id.customer_add_country_code)
	TextView countryCode; //国家和区号代码
	
	@BindView(R.id.purpose_city_name)
	TextView cityName;// 意向城市

	@BindView(R.id.purpose_property_name)
	TextView propertyName;// 意向盘

	@BindView(R.id.man)
	RadioButton man;// 男

	@BindView(R.id.woman)
	RadioButton woman;// 女

	/**
	 * These codes are also what the intent's sex extra is compared against; initPresenter tests
	 * the parsed value against SEX_WOMAN only.
	 */
	private final int SEX_MAN = 2; //男
	private final int SEX_WOMAN = 1; //女

	/**
	 * Stays SEX_MAN until chooseSex finds woman checked; save passes this value to the presenter.
	 */
	int sex = SEX_MAN;

	/**
	 * Nullable because the layout may lack these ids, in which case binding leaves them null.
	 */
	@Nullable
	@BindView(R.id.minValue)
	TextView minView;
	@Nullable
	@BindView(R.id.maxValue)
	TextView maxView;
	
	@BindView(R.id.customer_add_buy_arrow)
	ImageView buyArrow;// 购买需求的箭头
	@BindView(R.id.customer_add_buy_hidden_layout)
	View hiddenLay;// 购买需求的隐藏布局
	@Nullable
	@BindView(R.id.seekBarLayout)
	ViewGroup seekBarLay;// 滑动条布局
	/**
	 * Null until seekbar() builds it on the first expansion of the buying section; setCurrentValue
	 * and customValue's handler use it without a check.
	 */
	RangeSeekBar<Integer> seekBar;

	@BindView(R.id.custmer_add_tel)
	EditText customerTel;// 客户电话

	@BindView(R.id.customer_add_name)
	EditText customerName;// 客户名称

	@BindView(R.id.customer_add_area)
	RecyclerView customerArea;// 区域
	/**
	 * Created only in initView when a login bean exists; save skips work while either adapter is
	 * null.
	 */
	AreaAdapter areaAdapter;

	@BindView(R.id.customer_add_house_type)
	RecyclerView houseType;// 户型
	HouseTypeAdapter houseTypeAdapter;

	@BindView(R.id.buy_total_price)
	TextView totalPrice;

	@BindView(R.id.propery_buy_save)
	Button saveBtn;// 保存客户

	CustomerAddPresenter presenter;
	@BindView(R.id.property_add_remark)
	EditText remark;// 备注

	@BindView(R.id.index_max)
	TextView indexMax; //滑动条最大值

	/**
	 * Read from the intent; gotoCustomerList uses it to choose between opening the main screen and
	 * returning a result.
	 */
	boolean isForwardCustomers = true; // 是否跳转客户页

	/**
	 * Written only inside customValue's handler, so it stays 0 until the bar's ceiling is first
	 * raised there.
	 */
	int currentValue = 0; //当前滑动条数值

	CityBean cityBean; //意向城市
	PurposePropertyBean propertyBean; // 意向楼盘

	/**
	 * Country code dialog, built on the first call to code() and reused afterwards.
	 */
	ChooseCountryCodeDialog dialog;

	@Override
	protected void initPresenter() {
		// The presenter is set before the setText calls below, so the change callbacks they
		// trigger already reach it; this method reads bound views, so binding must be done first.
		presenter = PresenterFactory.createPresenter(CustomerAddPresenter.class);
		presenter.setAddView(this);

		Intent intent = getIntent();
		if (intent != null) {
			String cname = intent.getStringExtra("name");
			String cphone = intent.getStringExtra("phone");
			String csex = intent.getStringExtra("sex");
			// A projectId of 0 means no project; only a nonzero id together with a non-blank name
			// seeds propertyBean and preselects the target property.
			long projectId = intent.getLongExtra("projectId", 0);
			String projectName = intent.getStringExtra("projectName");
			isForwardCustomers = intent.getBooleanExtra("isForwardCustomers",true);

			if (projectId != 0L && !StringUtils.isBlank(projectName)){
				propertyBean = new PurposePropertyBean(projectId, projectName);
				propertyName.setText(projectName);
			}

			if (!StringUtils.isBlank(cname)){
				customerName.setText(cname+"");
			}

			if (!StringUtils.isBlank(cphone)){
				customerTel.setText(cphone+"");
			}

			if (!StringUtils.isBlank(csex)){
				// Non-numeric text throws NumberFormatException here. Only 1 checks woman; any
				// other number checks man, and chooseSex then resets sex from the checked button,
				// so for example "3" ends as SEX_MAN (2).
				sex = Integer.parseInt(csex);
				if (sex == SEX_WOMAN){
					woman.setChecked(true);
				} else {
					man.setChecked(true);
				}
				chooseSex();
			}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_add_customer;
	}

	@Override
	public void initTitle() {
		super.initTitle();
		head_title.setText(getString(R.string.customer_add_title));
	}

	@Override
	public void initView() {
		super.initView();
		// All grid and city setup depends on the login bean; without it the adapters stay null and
		// save does nothing.
		if (getApp().getLoginBean() != null) {
			// The label gets the logged-in user's currency appended.
			totalPrice.setText(getString(R.string.property_buy_total_price) + getApp().getLoginBean().getCurrencyType());
			areaAdapter = new AreaAdapter(mContext);
			customerArea.setAdapter(areaAdapter);
			// The grid has three columns; setArea sizes the area list by rows of three.
			customerArea.setLayoutManager(new GridLayoutManager(mContext, 3));
			houseTypeAdapter = new HouseTypeAdapter(mContext);
			houseType.setAdapter(houseTypeAdapter);
			houseType.setLayoutManager(new GridLayoutManager(mContext, 3));

            SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(mContext);
            // The city id and name keys are scoped to the logged-in phone, as KEY + "_" + phone.
            // A missing id reads as 0.
            long id = spUtils.getLong(SharedPreferenceUtil.SELECT_CITY_CODE+"_"+ spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE,""), 0L);
            String name = spUtils.getString(SharedPreferenceUtil.SELECT_CITY+"_"+ spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE,""), "");
            // The city is restored only when a name was stored; a stored id without a name is
            // ignored.
            if (!StringUtils.isBlank(name)) {
                cityBean = new CityBean();
                cityBean.setId(id);
                cityBean.setName(name);
                cityName.setText(name);
            }
		}
	}

	/**
	 * 国家和区号选择
	 */
	@OnClick(R.id.customer_add_country_code_layout)
	void code() {
		// The dialog and its BAOBEI type argument are built once and kept for later taps.
		if (dialog == null) {
			dialog = new ChooseCountryCodeDialog();
			Bundle bundle = new Bundle();
			bundle.putInt(ChooseCountryCodeDialog.TYPE, ChooseCountryCodeDialog.BAOBEI);
			dialog.setArguments(bundle);
		}

		// isAdded prevents a second show while the dialog is already attached; the listener is set
		// again before each show and writes the returned text into countryCode.
		if (!dialog.isAdded()) {
			dialog.setOnSubmitListener(new ChooseCountryCodeDialog.onSubmitListener() {
				@Override
				public void onSubmit(String json) {
					countryCode.setText(json + "");
				}
			});
			dialog.show(getSupportFragmentManager(), "choose_country_code");
		}
	}

	/**
	 * 跳转到选择意向城市的页面
	 */
	@OnClick({ R.id.purpose_city_layout, R.id.purpose_city_arrow })
	void toPurposeCity() {
		// Results tagged PURPOSE_CITY_REQUEST are handled in onActivityResult.
		navigator.navigateToPurposeCityActivity(mContext);
	}

	@OnClick({ R.id.purpose_property_layout, R.id.purpose_property_arrow })
	void toPurposeProperty() {//如果意向城市没选说明没选内容，提示请先选择意向城市
		// A city counts as unset when the label is blank, still shows the purpose_city_tip
		// placeholder, or no CityBean is held; the label and cityBean are set separately, so all
		// three checks are needed.
		String city = UIUtils.getViewText(cityName);
		if (StringUtils.isBlank(city) || getString(R.string.purpose_city_tip).equals(city) || cityBean == null) {
			UIUtils.showToast(mContext, getString(R.string.purpose_city_not_selected));
		} else {
			navigator.navigateToPurposePropertyActivity(mContext, cityBean);
		}
	}

	/**
	 * 显示或隐藏拓客需求布局
	 */
	@OnClick({ R.id.customer_add_buy_layout, R.id.customer_add_buy_arrow })
	void toDisBuy() {
		String city = UIUtils.getViewText(cityName);
		if (StringUtils.isBlank(city) || getString(R.string.purpose_city_tip).equals(city) || cityBean == null) {
			UIUtils.showToast(mContext, getString(R.string.purpose_city_not_selected));
		} else {
			// Expanding rebuilds the range bar, which resets any custom ceiling to the resource
			// range, and asks the presenter for the city's areas and the house types each time;
			// collapsing only hides the section.
			if (hiddenLay.getVisibility() == View.GONE) {
				hiddenLay.setVisibility(View.VISIBLE);
				buyArrow.setImageResource(R.mipmap.arrow_up);
				seekbar();
				presenter.getArea(cityBean.getId());
				presenter.getHouseType();
			} else {
				hiddenLay.setVisibility(View.GONE);
				buyArrow.setImageResource(R.mipmap.arrow_down);
			}
		}
	}

	/**
	 * 初始化滑动条
	 */
	private void seekbar() {
		//最小值
		Integer min = Integer.parseInt(getString(R.string.property_buy_min_value));
		// Both bounds are parsed from string resources, so those strings must hold integers.
		Integer max = Integer.parseInt(getString(R.string.property_buy_max_value));
		seekBar = new RangeSeekBar<Integer>(min, max, mContext);
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
				if (minView != null) {
					minView.setText(minValue.toString());
				}
				if (maxView != null) {
					maxView.setText(maxValue.toString());
				}
			}
		});

		// seekBarLay is optional in the layout. Without it the bar is built but never shown.
		// The rebuilt bar takes the old one's place, and the labels show its range.
		if (seekBarLay != null) {
			seekBarLay.removeAllViews();
			seekBarLay.addView(seekBar);
		}
		// indexMax shows the ceiling even when there is no seekBarLay; customValue reads it back
		// as the previous ceiling.
		indexMax.setText(max.toString());
		if (minView != null && maxView != null) {
			minView.setText(min.toString());
			maxView.setText(max.toString());
		}
	}

	/**
	 * 设置滑动条的当前值
	 * @param max 最大值
	 */
	void setCurrentValue(int max) {
		// Needs seekBar built and maxView bound; it moves the selected upper value and mirrors it
		// in maxView.
		seekBar.setSelectedMaxValue(max);
		maxView.setText(max + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			// This code, or the resource default when the label is blank, is stripped from the
			// contact phone numbers below.
			String code = UIUtils.getViewText(countryCode);
			if (StringUtils.isBlank(code)) {
				code = getString(R.string.customer_add_default_county_code);
			}
			Serializable ser = null;
			switch (requestCode) {
			case Navigator.PURPOSE_CITY_REQUEST:// 意向城市
				// Only a CityBean replaces the held city. Whenever a city is held afterwards, the
				// property is cleared because it belonged to the earlier city, so even a
				// non-CityBean extra clears it.
				ser = data.getSerializableExtra("cityBean");
				if (ser != null) {
					if(ser instanceof CityBean){
						cityBean = (CityBean) ser;
					}
					if (cityBean != null) {
						cityName.setText(cityBean.getName());
						propertyBean = null;
						propertyName.setText("");
					}
				}
				break;
			case Navigator.PURPOSE_PROPERTY_REQUEST:// 意向盘
				ser = data.getSerializableExtra("purposePropertyBean");
				if (ser != null) {
					if(ser instanceof PurposePropertyBean){
						propertyBean = (PurposePropertyBean) ser;
					}
					if (propertyBean != null) {
						propertyName.setText(propertyBean.getName());
					}
				}
				break;
			case Navigator.REQUEST_CONTACT:// 联系人
				if (data != null) {
					customerName.setText(data.getStringExtra("name"));
					// Dashes and spaces are removed first, then every occurrence of code; with
					// code "+44", "+44 7700-900123" becomes "7700900123".
					String phonenum = data.getStringExtra("phone").replace("-", "")
							.replace(" ", "").replace(code, "").replaceAll("\\s+g", "");
					customerTel.setText(phonenum);
				}
				break;
			// Same cleanup as for REQUEST_CONTACT, applied through setCustomer.
			case Navigator.REQUEST_CONTACT_CHOOSE:// 授权后跳联系人
				if (data != null) {
					String phonenum = data.getStringExtra("phone").replace("-", "").replace(" ", "")
							.replace(code, "").replaceAll("\\s+g", "");
					setCustomer(data.getStringExtra("name"), phonenum);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 选择性别
	 */
	@OnClick({ R.id.man, R.id.woman })
	void chooseSex() {
		// If neither button is checked, sex and the colors stay as they were; the selected button
		// gets its filled background and white text, and the other gets red text.
		if (man.isChecked()) {
			sex = SEX_MAN;
			man.setBackgroundResource(R.drawable.sex_man_selected);
			man.setTextColor(getResources().getColor(R.color.white));
			woman.setBackgroundResource(R.drawable.sex_woman_unselected);
			woman.setTextColor(getResources().getColor(R.color.red));
		} else if(woman.isChecked()) {
			sex = SEX_WOMAN;
			man.setBackgroundResource(R.drawable.sex_man_unselected);
			man.setTextColor(getResources().getColor(R.color.red));
			woman.setBackgroundResource(R.drawable.sex_woman_selected);
			woman.setTextColor(getResources().getColor(R.color.white));
		}

	}

	@OnClick(R.id.custmer_add_contact)
	void chooseContact() {// 如果手机版本是6.0以上需要动态请求权限
		// On API 23 and up the runtime request handles consent; the stored allow and refuse flags
		// below are used only on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermissions(new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS }, CONTACT_PERMISSION_REQUEST_CODE);
		} else {
            final SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(mContext);
            boolean flag = spUtils.getBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, false);
			if (flag) {
				navigator.navigateToOpenContact(mContext, false);
			} else {
				// A remembered refusal opens contacts with true instead of asking again; the
				// dialog appears only when neither flag is set.
				boolean refuse = spUtils.getBoolean(SharedPreferenceUtil.REFUSE_OPEN_ADDRESS_BOOK, false);
				if (refuse) {
					navigator.navigateToOpenContact(mContext, true);
				} else {
					String content = String.format(getString(R.string.dialog_addrees_book_content), getString(R.string.app_name));
                    WulinDailog dailog = WulinDailog.newInstance(false, "", content, getString(R.string.dialog_addrees_book_btn_ok), true, getString(R.string.dialog_addrees_book_btn_cancel));

					dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {

						@Override
						public void OnBtnClickCallback(View v) {
							SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, true); // 记录已经允许了权限
							navigator.navigateToOpenContact(mContext, false);
						}
					});

					dailog.setOnBtnCancelListener(new WulinDailog.onBtnCancelListener() {

						@Override
						public void onBtnCancelCallback(View v) {
                            spUtils.setBoolean(SharedPreferenceUtil.REFUSE_OPEN_ADDRESS_BOOK, true);// 记录已拒绝权限
						}
					});

					dailog.show(getSupportFragmentManager(), "show_addressbook");
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == this.CONTACT_PERMISSION_REQUEST_CODE) {
			// Only the first result, for READ_CONTACTS, decides the outcome; an empty array counts
			// as denied.
			boolean contactsAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if (contactsAccepted) {// 授权成功之后，获取输入联系人的页面
				SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, true); // 记录已经允许了权限
				navigator.navigateToOpenContact(mContext, false);
			} else {
				LogUtil.i(">>>>用户取消查看联系人的权限！！！");
			}
		}
	}

	/**
	 * 当从打开通讯地址页面返回是，赋值
	 * @param name 客户名称
	 * @param tel 客户电话
	 */
	@Override
	public void setCustomer(String name, String tel) {
		customerName.setText(name);
		customerTel.setText(tel);
	}

	/**
	 * 设置区域列表
	 * @param areas List 区域列表
	 */
	@Override
	public void setArea(List areas) {
		// The reloaded rows come unpicked, so the earlier picks go with them.
		areaAdapter.getSelectAreas().clear();
		if (areas == null || areas.size() == 0) {
			areaAdapter.refreshItems(null);
		} else {
			areaAdapter.refreshItems(areas);
			int size = areas.size();
			// The row count is size divided by 3, rounded up to match the three-column grid, at
			// 45dp per row: 7 areas give 7 / 3 + 1 = 3 rows, or 135dp. An empty list leaves the
			// previous height unchanged.
			int i = size % 3 == 0 ? size / 3 : (size / 3 + 1);
			ViewGroup.LayoutParams vl = customerArea.getLayoutParams();
			vl.height = AndroidUtils.dip2px(mContext, 45) * i;
			vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			customerArea.setLayoutParams(vl);
		}
	}

	/**
	 * 设置户型列表
	 * @param houses List 户型列表
	 */
	@Override
	public void setHouseType(List houses) {
		if (houseTypeAdapter != null) {
			// Empties the list that save sends as house types before the new rows arrive.
			houseTypeAdapter.getHouseTypes().clear();
			if (houses == null || houses.size() == 0) {
				houseTypeAdapter.refreshItems(null);
			} else {
				houseTypeAdapter.refreshItems(houses);
			}
		}
	}

	/**
	 * 点击保存客户按钮
	 */
	@OnClick(R.id.propery_buy_save)
	void save() {
		// Does nothing until initView has created both adapters.
		if (areaAdapter != null && houseTypeAdapter != null) {
			presenter.save(customerTel, customerName, cityBean, propertyBean, minView, maxView, areaAdapter.getSelectAreas(), houseTypeAdapter.getHouseTypes(), remark, sex, countryCode);
		}
	}

	@OnTextChanged({ R.id.custmer_add_tel, R.id.customer_add_name, R.id.purpose_city_name, R.id.purpose_property_name })
	void change() {
		// Skips text changes that happen before initPresenter has set the presenter.
		if (presenter != null) {
			// cityBean and propertyBean are passed as they are at the moment of the text change.
			presenter.onChanged(customerTel, customerName, cityBean, propertyBean);
		}
	}

	@Override
	public void setSaveButtonEnable() {
		saveBtn.setBackgroundResource(R.drawable.btn_enable_background);
		saveBtn.setEnabled(true);
	}

	@Override
	public void setSaveButtonDisable() {
		saveBtn.setBackgroundResource(R.drawable.btn_disable_background);
		saveBtn.setEnabled(false);
	}

	@Override
	public void gotoCustomerList() {
		// true opens the main screen; false flags the customer list for refresh, returns RESULT_OK
		// and closes this screen.
		if (isForwardCustomers) {
			navigator.navigateToBottomActivity(mContext, 3);
		} else {
            SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.REFRESH_CUSTOMER_LIST, true);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * 点击自定义输入滑动条的值
	 */
	@OnClick(R.id.seek_custom)
	void customValue() {

		// indexMax holds the bar's current ceiling and prefills the dialog.
		final String indexValue = UIUtils.getViewText(indexMax);
		final WulinInputDailog dailog = WulinInputDailog.newInstance(false, getString(R.string.dialog_custom_title), getString(R.string.dialog_custom_desc), getString(R.string.dialog_btn_ok), true, getString(R.string.dialog_btn_cancel), "");
		dailog.setCurrentValue(indexValue);
		dailog.setOnBtnClickListener(new WulinInputDailog.OnBtnClickListener() {

			@Override
			public void OnBtnClickCallback(View v, EditText input) {
				String value = UIUtils.getViewText(input);
				// Each failed check shows a toast and leaves the dialog open; only a value that
				// passes every check reaches dismiss.
				if (StringUtils.isBlank(value)) {
					UIUtils.showToast(mContext, getString(R.string.dialog_custom_desc));
				} else {
					if (!RegexUtil.checkNum(value)) {
						UIUtils.showToast(mContext, getString(R.string.dialog_custom_price));
					} else if (Double.parseDouble(value) > 999999) {
						UIUtils.showToast(mContext, getString(R.string.dialog_custom_max_price));
					} else {
						// This branch needs seekBar and maxView, so the buying section must have
						// been expanded at least once.
						int oldValue = Integer.parseInt(indexMax.getText().toString());//当前更新最大值之前的最大值
						// Lowering the ceiling: with a ceiling of 100 and a selection of 80,
						// entering 50 clamps the selection to 50, while entering 90 keeps it at
						// 80.
						if (Integer.parseInt(value) <= oldValue) {//该次更新数值小于当前最大值
							int maxCur = Integer.parseInt(maxView.getText().toString());
							if (Integer.parseInt(value) <= maxCur) {//该次更新数值小于当前滑动条所选最大值，那么就简单处理
								indexMax.setText(value);
								seekBar.setAbsoluteMaxValue(Integer.valueOf(value));
								setCurrentValue(Integer.parseInt(value));
							} else {//该次更新数值大于当前滑动条所选最大值
								indexMax.setText(value);
								seekBar.setAbsoluteMaxValue(Integer.valueOf(value));
								setCurrentValue(maxCur);
							}
						} else {//该次更新数值大于当前最大值
							// Raising the ceiling: the selection becomes currentValue, which is
							// first set to the old ceiling when it is 0 or above it. For example,
							// an old ceiling of 100 and an entry of 200 on first use put the
							// selection at 100.
							indexMax.setText(value);
							seekBar.setAbsoluteMaxValue(Integer.valueOf(value));
							if (currentValue == 0) { //当前滑动块的最大值为0时，默认显示之前滑动条刻度最大值
								currentValue = oldValue;
							} else if (currentValue > oldValue) {//当前滑动块的最大值大于之前滑动条最大值，那么最大值取之前值
								currentValue = oldValue;
							}
							setCurrentValue(currentValue);
						}

						dailog.dismiss();
					}
				}
			}
		});

		dailog.show(getSupportFragmentManager(), "dailog_");
	}
}
