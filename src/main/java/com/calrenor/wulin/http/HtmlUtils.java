package com.calrenor.wulin.http;

import android.text.Html;

public class HtmlUtils {

    public static String fromHtml(String source) {
        if (source == null) {
            return null;
        } else if ("".equals(source)) {
            return "";
        } else {
            // Angle brackets are escaped first, so markup stays as literal text and only entities
            // such as &amp; are decoded.
            CharSequence result = Html.fromHtml(source.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
            return result.toString();
        }
    }
}
