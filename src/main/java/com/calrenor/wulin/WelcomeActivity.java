package com.calrenor.wulin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.WelcomePresenter;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.calrenor.wulin.view.interaction.WelcomeView;
import com.calrenor.wulin.view.ui.INotCheckLogin;

public class WelcomeActivity extends BaseActivity implements INotCheckLogin,WelcomeView{

    @BindView(R.id.welecome_img)
    SimpleDraweeView img;
    private WelcomePresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(WelcomePresenter.class);
        presenter.setWelcomeView(this);
        presenter.readSysConfig();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_welcome_layout;
    }

    @Override
    public void initTitle() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        Uri uri = Uri.parse("res:///" + R.mipmap.welcome);
        img.setImageURI(uri);
    }

    @Override
    public void loadImageFromUrl(String url) {
        LogUtil.i("url>>>>>>>>>>>>>"+url);
        if (img != null) {
            Uri uri = Uri.parse(url);
            img.setImageURI(uri);
        }
    }

    @Override
    public void gotoGuide() {
        navigator.navigateGuideActivity(mContext);
        finish();
    }

    @Override
    public void gotoLogin() {
        navigator.navigateToLogin(mContext);
        finish();
    }

    @Override
    public void gotoCity() {
        Intent intent = new Intent(this, CitySelectActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void gotoBottom() {
        navigator.navigateToBottomActivity(mContext, 0);
        finish();
    }

    @Override
    public void gotoRegister() {
        navigator.navigateToRegisterActivity(mContext,true);
    }

    @Override
    public void gotoRegister(boolean complete, int roleType) {
        navigator.navigateToRegisterActivity(mContext,complete,roleType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PresenterFactory.destroy(presenter);
        presenter.setWelcomeView(null);
        presenter = null;
    }
}
