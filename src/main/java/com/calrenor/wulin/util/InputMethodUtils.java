/*
 * Static helpers that hide, show or toggle the soft keyboard through the system
 * InputMethodManager, fetched from the given Context on each call with no stored state.
 */
package com.calrenor.wulin.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法相关类
 */
public class InputMethodUtils {

    /** * 关闭输入法 */
    public static void closeInputMethod(Context context) {
        try {
            // Hiding needs a window token, so only an Activity context is handled and other
            // contexts do nothing. Any exception, such as when no view has focus, is caught and
            // logged instead of propagating.
            if (context instanceof Activity) {
                InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtil.e("关闭输入法异常："+e.getMessage());
        }
    }

    /**
     * 打开输入法
     * @param context
     * @param view
     */
    public static void showInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 打开或关闭软键盘
     * @param context
     */
    public static void toggleInputMethod(Context context) {
        InputMethodManager inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
