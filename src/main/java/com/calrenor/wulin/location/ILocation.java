/*
 * Defines how a location provider is set up with a context, configured, started and stopped, and
 * registered for location fixes.
 */
package com.calrenor.wulin.location;

import android.content.Context;

public interface ILocation {
	
	/*
	 * 初始化
	 */
	void init(Context context);


	/*
	 * 开启定位
	 */
	void startLocation();


	/*
	 * 关闭定位
	 */
	void stopLocation();

	
	/*
	 * 定位配置
	 */
	void setLocationOption();

	/*
	 * 接收定位信息
	 */
	void onReceiveLocation();
}
