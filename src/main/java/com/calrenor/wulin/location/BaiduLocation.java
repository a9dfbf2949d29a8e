/*
 * Gets a location fix from the Baidu location SDK and spreads it to the global LocationBean, to
 * shared preferences and to two optional listeners. init must run first because every other method
 * uses the LocationClient it creates. onReceiveLocation registers the SDK callback and then calls
 * startLocation, which applies the options when the option field is null. The callback handles the
 * first non-null fix by saving it, stopping the client and notifying listeners, so each start
 * yields one handled fix rather than a stream. Option errors are caught and printed, so they do
 * not stop the start.
 */
package com.calrenor.wulin.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.LocationBean;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.MapUtils;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;

public class BaiduLocation implements ILocation {

	private Context						context;
	protected LocationClient			locationClient;
	private onReceiveListener			onReceiveListener;
	private LocationClientOption		option;

	private OnReturnLocationListener	onReturnLocationListener;

	@Override
	public void init(Context context) {
		this.context = context;
		SDKInitializer.initialize(context);
		locationClient = new LocationClient(context);
	}

	@Override
	public void startLocation() {
		if (option == null) {
			setLocationOption();
		}
		locationClient.start();
	}

	@Override
	public void stopLocation() {

		locationClient.stop();
	}

	@Override
	public void setLocationOption() {
		try {
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
			// Requests latitude and longitude in Baidu's bd09ll coordinate system, which the fix
			// values are then reported in.
			option.setCoorType("bd09ll");
			// Asks for a fix every 2000 ms, but the callback stops the client after the first
			// non-null fix it handles.
			option.setScanSpan(2000);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceiveLocation() {
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation != null) {
					SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(context);

					LocationBean locationBean = new LocationBean();
					String city = MapUtils.formatCity(bdLocation.getCity());
					String lat = bdLocation.getLatitude() + "";
					String lon = bdLocation.getLongitude() + "";
					String cityCode = bdLocation.getCityCode();
					String province = bdLocation.getProvince();
					String district = bdLocation.getDistrict();

					String address = bdLocation.getAddrStr();
					
					locationBean.setCity(city);
					locationBean.setLatitude(lat);
					locationBean.setLongitude(lon);
					locationBean.setAddress(address);
					locationBean.setProvince(province);
					locationBean.setDistrict(district);
					
					locationBean.setMapType("baidu");

					// Compares the text forms, so only a coordinate exactly equal to
					// Double.MIN_VALUE counts as no fix; then the global bean keeps its old value
					// while preferences still get the new strings.
					if (!lat.equals(Double.MIN_VALUE + "") && !lon.equals(Double.MIN_VALUE + "")) {
						WulinApplication.getGolbalContext().setLocationBean(locationBean);
					}
					spUtil.setString(SharedPreferenceUtil.POSITION_CITY, city);
					// The city code is stored as an int only when it is non-blank and passes
					// checkNum; otherwise the old saved code stays.
					if (!StringUtils.isBlank(cityCode) && RegexUtil.checkNum(cityCode)) {
						spUtil.setInt(SharedPreferenceUtil.POSITION_CITY_CODE, Integer.valueOf(cityCode));
					}
					spUtil.setString(SharedPreferenceUtil.LATITUDE, lat);
					spUtil.setString(SharedPreferenceUtil.LONGITUDE, lon);
					// Stopping here ends the session after one fix; call startLocation or
					// onReceiveLocation again for a new one.
					BaiduLocation.this.stopLocation();
					if (BaiduLocation.this.onReceiveListener != null) {
						BaiduLocation.this.onReceiveListener.onReceive(lat, lon, city, cityCode);
					}
					if (BaiduLocation.this.onReturnLocationListener != null) {
						BaiduLocation.this.onReturnLocationListener.onReturn(bdLocation);
					}
					LogUtil.i(">>>>locationBean  :" + locationBean.toString());
				}
			}

		});

		startLocation();
	}

	public interface onReceiveListener {
		public void onReceive(String lat, String lon, String city, String cityCode);
	}

	public void setOnReceiveListener(onReceiveListener onReceiveListener) {
		this.onReceiveListener = onReceiveListener;
	}

	public void setOnReturnLocationListener(OnReturnLocationListener onReturnLocationListener) {
		this.onReturnLocationListener = onReturnLocationListener;
	}

	public interface OnReturnLocationListener {
		public void onReturn(BDLocation bdLocation);
	}

}
