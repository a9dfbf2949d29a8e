/*
 * Lazily created singleton that checks a password with the server. validatePassword reads the
 * saved login phone and operator code from shared preferences, adds the given password, and posts
 * all three to the LOGIN_PASSWORD endpoint. The caller's BaseManagerListener receives the result
 * as success data or as an error message.
 */
package com.calrenor.wulin.manager;

import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;

import java.util.HashMap;

public class UserManager extends BaseManager {
	private static UserManager instance;
	private UserManager() {}
	
	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}
	
	public void validatePassword(String password,BaseManagerListener listener){

        HashMap<String, String> paramMap = new HashMap<String, String>();
        SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(WulinApplication.golbalContext);
        // Missing values default to empty strings, so the request is still sent when no login data
        // is saved.
        String phone = spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
        String code = spUtils.getString(SharedPreferenceUtil.OPERATOR_CODE, "");
        paramMap.put("phone", phone);
        paramMap.put("tenantCode", code);
        paramMap.put("password", password);
		
		HttpUtils.exec(HttpConfig.LOGIN_PASSWORD,paramMap,listener);
	}
	
}
