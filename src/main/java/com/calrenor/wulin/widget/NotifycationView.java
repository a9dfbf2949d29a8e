/*
 * Shows a banner with a title and a content line at the top of the current Activity's content
 * area. show adds this view to that container and schedules its removal after duration
 * milliseconds. A tap runs the caller's listener and removes the banner at once. dismiss only
 * removes the view when it still has a parent, so the timer firing after a tap does nothing.
 */
package com.calrenor.wulin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 应用内通知横幅：显示在当前Activity内容顶部，duration毫秒后自动移除，点击时回调并移除
 */
public class NotifycationView extends LinearLayout {

    /**
     * Read when show is called, so setDuration only affects later calls to show.
     */
    private int duration = 3000;
    private final TextView titleView;
    private final TextView contentView;

    public NotifycationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Dark gray at alpha 230 of 255, slightly see-through.
        setBackgroundColor(Color.argb(230, 51, 51, 51));
        // 12 dp turned into pixels with the screen density.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // TextView.setTextSize with a single argument takes scaled pixels.
        titleView.setTextSize(16);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(14);
        addView(titleView);
        addView(contentView);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show(String title, String content, final OnClickListener listener) {
        // Only an Activity has a content area to attach to; with any other Context nothing is
        // shown.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        titleView.setText(title);
        contentView.setText(content);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        // Full width and only as tall as its text, pinned to the top of the content area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        root.addView(this, params);
        // Uses the duration set at the time of this call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
