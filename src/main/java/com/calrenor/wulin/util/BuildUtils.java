/*
 * Answers build-flavour questions. Three methods compare a fixed environment constant with
 * "release", and the rest read string resources, so their answers follow the resources packed into
 * the build. Boolean.parseBoolean yields true only for "true" in any letter case, so any other
 * resource text means false.
 */
package com.calrenor.wulin.util;

import android.content.Context;

import com.calrenor.wulin.R;

public class BuildUtils {
	private static final String APK_RELEASE = "release"; // 启用线上环境
	private static final String APK_DEVELOP = "develop"; // 启用开发环境
	private static final String APK_DEBUG = "debug"; // 启用测试环境

	public static boolean isApkRelease() {
		return APK_RELEASE.equals("release");
	}

	public static boolean isApkDevelop() {
		return APK_DEVELOP.equals("release");
	}

	public static boolean isApkDebug() {
		return APK_DEBUG.equals("release");
	}

	public static boolean isCommunistEdition(Context context) {
		// True only when the company_code resource is exactly the empty string.
		return context.getString(R.string.company_code).equals("");
	}

	/**
	 * 是否为国外版本
	 *
	 * @param context
	 * @return
	 */
	public static boolean isAbroad(Context context) {
		return Boolean.parseBoolean(context.getString(R.string.is_abroad));
	}

	/**
	 * 是否启用签名功能
	 *
	 * @param context
	 * @return
	 */
	public static boolean isEnabledSign(Context context) {
		return Boolean.parseBoolean(context.getString(R.string.enable_sign));
	}

	/**
	 * 是否启用钱包功能
	 *
	 * @param context
	 * @return
	 */
	public static boolean isEnabledWallet(Context context) {
		return Boolean.parseBoolean(context.getString(R.string.enable_wallet));
	}
}
