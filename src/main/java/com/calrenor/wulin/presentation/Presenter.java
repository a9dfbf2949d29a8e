/*
 * Base presenter that holds the context used for toasts, resources and dialogs, plus empty
 * lifecycle hooks.
 */
package com.calrenor.wulin.presentation;

import android.content.Context;

import com.calrenor.wulin.view.activity.BaseActivity;

public abstract class Presenter {
    private Context pContext;

    void resume() {
    }

    void pause() {
    }

    void destroy() {
    }

    /**
     * Returns null if unset, and throws ClassCastException if the stored context is not a
     * BaseActivity.
     */
    protected BaseActivity getContext() {
        return (BaseActivity) pContext;
    }

    public void setpContext(Context pContext) {
        this.pContext = pContext;
    }
}
