package com.calrenor.wulin.view.interaction;

import android.view.View;

import java.util.List;

/**
 * Guide pages and where the last page's button leads.
 */
public interface GuideView {
    void gotoLogin();

    void gotoCity();

    void gotoBottom();

    void setAdapter(List<View> views);
}
