/*
 * Shows the guide pages in a ViewPager, then leaves for login, city selection or the main tab
 * screen. initPresenter gets a GuidePresenter from PresenterFactory, registers this activity as
 * its GuideView and passes it to initData. The presenter then supplies the page views through
 * setAdapter and chooses one of the goto methods. Each goto method finishes the activity after
 * navigating, and onDestroy hands the presenter back to PresenterFactory.
 */
package com.calrenor.wulin.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calrenor.wulin.R;
import com.calrenor.wulin.presentation.GuidePresenter;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.GuideView;
import com.calrenor.wulin.view.ui.INotCheckLogin;

import java.util.List;

/**
 * 引导页：R.array.guides 的图片逐页显示，最后一页的按钮由 GuidePresenter 决定去向。
 * Shown before any login, so it skips the login check.
 */
public class GuideActivity extends BaseActivity implements INotCheckLogin, GuideView {

    /**
     * Set in initView; setAdapter dereferences it, so initView must have run before setAdapter is
     * called.
     */
    ViewPager guidePager;
    private GuidePresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = (GuidePresenter) PresenterFactory.createPresenter(GuidePresenter.class);
        // The view is attached before initData so any view callback made during initData has a
        // target.
        presenter.setGuideView(this);
        presenter.initData(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        guidePager = (ViewPager) findViewById(R.id.guide_pager);
    }

    @Override
    public void setAdapter(final List<View> views) {
        // Pages are the given View objects themselves, so each page's key is its view, which is
        // why isViewFromObject compares identity.
        guidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets it be added again when the page comes back; a view that
                // still has a parent cannot be added to another.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void gotoLogin() {
        navigator.navigateToLogin(mContext);
        // Finishing here keeps Back from returning to the guide.
        finish();
    }

    @Override
    public void gotoCity() {
        navigator.navigateToPropertySelectCity(mContext);
        finish();
    }

    @Override
    public void gotoBottom() {
        navigator.navigateToBottomActivity(mContext, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PresenterFactory.destroy(presenter);
    }
}
