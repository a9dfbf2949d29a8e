/*
 * Base for the app's fragments: it inflates the layout from getLayout once, binds the optional
 * header views into the protected fields, then runs initTitle and initView each time the view is
 * requested. The inflated rootView is cached across view recreation, so subclasses get the same
 * views back and their initView must tolerate repeated calls. Pause, resume and visibility
 * callbacks are forwarded to VdsAgent after the framework's own handling.
 */
package com.calrenor.wulin.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.navigation.Navigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public abstract class BaseFragment extends Fragment {
    @Nullable
    @BindView(R.id.head_back)
    protected ImageView head_back;
    @Nullable
    @BindView(R.id.head_title)
    protected TextView head_title;
    @Nullable
    @BindView(R.id.head_button)
    protected ImageView head_button;
    @Nullable
    @BindView(R.id.head_text)
    protected TextView head_text;
    @Nullable
    @BindView(R.id.head_layout)
    protected View headLay;

    /**
     * Set in onCreate, so it is null before then.
     */
    protected Navigator navigator;
    /**
     * Kept across onDestroyView and reused by later onCreateView calls.
     */
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = Navigator.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so the view is not attached to anything yet.
            rootView = inflater.inflate(getLayout(), null);
            ButterKnife.bind(this, rootView);
        }
        // A cached rootView may still sit in the previous container, and adding a view that
        // already has a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Both hooks run on every onCreateView, not only after the first inflation.
        initTitle();
        initView();
        return rootView;
    }

    public WulinApplication getApp() {
        return WulinApplication.getGolbalContext();
    }

    public abstract int getLayout();

    public abstract void initTitle();

    public abstract void initView();

    /**
     * Returns null when the context is not a FragmentActivity, including before attach, when
     * getContext is null.
     */
    public FragmentManager getSupportFragmentManager() {
        FragmentManager manager = null;
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            manager = activity.getSupportFragmentManager();
        }
        return manager;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
