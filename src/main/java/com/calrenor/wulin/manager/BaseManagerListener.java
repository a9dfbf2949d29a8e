/*
 * Splits a request result by status: 200 passes the data string to onSuccess, and every other
 * status passes the error message to onFailure.
 */
package com.calrenor.wulin.manager;

import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;

public abstract class BaseManagerListener implements RequestListener {

	
	@Override
	public void requestCallback(RequestResultBean resultInfo) {
		switch (resultInfo.getStatus()) {
		case 200:
			onSuccess(resultInfo.getData());
			break;
		default:
			onFailure(resultInfo.getErrorMsg());
			break;
		}
		
	}
	
	public abstract void onSuccess(String result);
	
	public abstract void onFailure(String msg);
}
