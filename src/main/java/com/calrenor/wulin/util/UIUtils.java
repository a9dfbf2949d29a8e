package com.calrenor.wulin.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 界面工具类
 */
public class UIUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || StringUtils.isBlank(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 控件文字，去掉首尾空白
     */
    public static String getViewText(TextView view) {
        return view.getText().toString().trim();
    }

    public static boolean isViewTextEmpty(TextView view) {
        return getViewText(view).length() == 0;
    }

    public static int dip2px(Context context, float dpValue) {
        return AndroidUtils.dip2px(context, dpValue);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
