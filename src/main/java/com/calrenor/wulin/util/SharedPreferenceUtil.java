/*
 * Wraps the app's default SharedPreferences in a lazily created singleton and defines the key
 * names used with it. Every key is prefixed with the last dot-separated segment of the
 * applicationid string plus an underscore. The prefix is built in a static block from the
 * application's global context, so that context must exist before this class is first used.
 * Getters return the stored value or the given default, and setters write each value with commit,
 * which blocks until it is saved.
 */
package com.calrenor.wulin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;

public class SharedPreferenceUtil {
	private static SharedPreferenceUtil instance;
	/**
	 * Static and set only by the first getInstance call; the private no-argument constructor
	 * leaves it null.
	 */
	private static SharedPreferences sp;
	private static String PREFIX = null;

	public final static String AGENT_TYPE;
	public final static String IS_COMPLETE_REGISTER;
	public final static String LOGIN_PHONE;
	public final static String OPERATOR_CODE;

	public final static String LATITUDE;
	public final static String LONGITUDE;
	public final static String POSITION_CITY;
	public final static String POSITION_CITY_CODE;

	public final static String VERSION_CODE;

	public final static String SESSION;
	public final static String ALIAS;

	public final static String APP_ROLE;
	public final static String APP_PRIORITY_ROLE;

	public final static String SELECT_CITY;
	public final static String SELECT_CITY_CODE;
	public final static String SELECT_CITY_PID;
	public final static String SELECT_CITY_LEVEL;

	public final static String REG_ROLE_TYPE;
	public final static String ALLOW_OPEN_ADDRESS_BOOK;
	public final static String REFUSE_OPEN_ADDRESS_BOOK;
	//手势密码
	public final static String GESTURE_KEY;
	//手势密码设置
	public final static String GESTURE_PATTERN_KEY;
	//手势年龄
	public final static String GESTRUE_AGE_KEY;
	public final static String IMPROVE_PERSON_DISABLE;
	public final static String REFRESH_CUSTOMER_LIST;
	public final static String AGENT_LOCATION;

	static{
		// WulinApplication.golbalContext must already be set when this class loads, or the static
		// initializer throws.
		String packageId = WulinApplication.golbalContext.getString(R.string.applicationid);
		String name =  packageId.substring(packageId.lastIndexOf(".") + 1);
		// Example: an applicationid ending in ".wulin" gives PREFIX "wulin_" and SESSION
		// "wulin_session".
		PREFIX = name + "_";
		AGENT_TYPE = PREFIX + "agent_type";
		IS_COMPLETE_REGISTER = PREFIX + "is_complete_register";
		LOGIN_PHONE = PREFIX + "login_phone";
		OPERATOR_CODE = PREFIX + "operator_code";

		LATITUDE = PREFIX + "Latitude" ;
		LONGITUDE = PREFIX + "Longitude";
		POSITION_CITY = PREFIX + "position_city";
		POSITION_CITY_CODE = PREFIX + "position_city_code";

		VERSION_CODE = PREFIX + "version_code";

		SESSION = PREFIX + "session";
		ALIAS = PREFIX + "alias";

		APP_ROLE = PREFIX + "appRole";
		APP_PRIORITY_ROLE = PREFIX + "appPriorityRole";

		SELECT_CITY = PREFIX + "select_city";
		SELECT_CITY_CODE = PREFIX + "select_city_code";
		SELECT_CITY_PID = PREFIX + "select_city_pid";
		SELECT_CITY_LEVEL = PREFIX + "select_city_level";

		REG_ROLE_TYPE = PREFIX + "roleType";

		// The stored key text differs from the constant name, so existing data lives under
		// "first_open_address_book".
		ALLOW_OPEN_ADDRESS_BOOK = PREFIX + "first_open_address_book";
		REFUSE_OPEN_ADDRESS_BOOK = PREFIX + "refuse_open_address_book";

		GESTURE_KEY = PREFIX + "gesture_key";
		GESTURE_PATTERN_KEY = PREFIX + "gesture_pattern_key";
		GESTRUE_AGE_KEY = PREFIX + "gesture_age_key";
		IMPROVE_PERSON_DISABLE = PREFIX + "improve_person_disable";
		REFRESH_CUSTOMER_LIST = PREFIX + "refresh_customer_list";
		AGENT_LOCATION = PREFIX + "agent_location";

	}

	private SharedPreferenceUtil(){}
	
	/**
	 * The context is used only when sp is still null; later instances reuse the first preferences
	 * object.
	 */
	private SharedPreferenceUtil(Context context){
		if (sp == null) {
			sp = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
	
	/**
	 * Not synchronized, and the context is ignored once an instance exists.
	 */
	public static SharedPreferenceUtil getInstance(Context context){
		if (instance == null) {
			instance = new SharedPreferenceUtil(context);
		}
		return instance;
	}
	
	public boolean hasKey(String key) {
		return sp.contains(key);
	}

	/**
	 * get the value for key,return value ,if exception return ""
	 * 
	 * @param key
	 *            the key value
	 * @return the value
	 */
	public String getString(String key, String defaultValue) {
		// Returns "" when the read throws, for example when the stored value under key is not a
		// String. A missing key still yields defaultValue.
		String result = "";
		try {
			result = sp.getString(key, defaultValue);
		} catch (Exception E) {
		}
		return result;
	}

	/**
	 * save the value for key
	 * 
	 * @param key
	 *            the key value
	 * @param value
	 *            the store value
	 */
	public void setString(String key, String value) {
		// commit writes synchronously and returns a success flag, which is dropped here.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		// Unlike getString, a type mismatch here is not caught and reaches the caller.
		return sp.getBoolean(key, defaultValue);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void setInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}
	public void setFloat(String key, float value) {
		sp.edit().putFloat(key, value).commit();
	}

	public float getFloat(String key, float defaultValue) {
		return sp.getFloat(key, defaultValue);
	}

	public void setLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public long getLong(String key, long defaultValue) {
		return sp.getLong(key, defaultValue);
	}
	public void clear(){
		// Removes every entry in the default preferences file, including keys without this prefix.
		sp.edit().clear().commit();
	}


	/**
	 * Reports false until GESTURE_KEY has been set to true.
	 */
	public boolean isGestureOpen() {
		return getBoolean(SharedPreferenceUtil.GESTURE_KEY, false);
	}
}
