/*
 * Decides whether a city has been chosen by reading the stored city name and city code from
 * SharedPreferenceUtil.
 */
package com.calrenor.wulin.util;

import android.content.Context;

public class CityUtils {
	/**
	 * 判断用户是否已经选择城市
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSelectCity(Context context) {
		if (context != null) {
			String city = SharedPreferenceUtil.getInstance(context).getString(
					SharedPreferenceUtil.POSITION_CITY, "");
			int code = SharedPreferenceUtil.getInstance(context).getInt(
					SharedPreferenceUtil.POSITION_CITY_CODE, -1);
			// Both values are needed: a non-empty name and a code other than the -1 default; a
			// null context also yields false.
			if (!"".equals(city) && -1 != code) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

}
