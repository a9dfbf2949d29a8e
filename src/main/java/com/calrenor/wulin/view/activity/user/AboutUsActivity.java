/*
 * About-us screen showing the app logo. Tapping the logo twice within a second shows a toast with
 * the build channel and the version code.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity {

	@BindView(R.id.app_logo)
	SimpleDraweeView logo;
	
	@Override
	protected void initPresenter() {
		
	}

	@Override
	public int getLayout() {
		return R.layout.activity_about_us_layout;
	}

	@Override
	public void initTitle() {
		super.initTitle();
		head_title.setText(getString(R.string.user_set_about_us));
		Uri uri = Uri.parse("res:///" + R.mipmap.logo);
		logo.setImageURI(uri);
	}
	
	/**
	 * Time of the last tap that started a new pair. It starts at 0, so the first tap always only
	 * records the time.
	 */
	private long mExistTime;
	@OnClick(R.id.app_logo)
	void twoClickDisVersionCode(){
        // Taps at 5000 and 5600 ms show the toast on the second tap. A third tap at 5900 shows it
        // again, because mExistTime only moves on a slow tap. A tap at 6200 (1200 ms after 5000)
        // starts a new pair.
        if ((System.currentTimeMillis() - mExistTime) > 1000) {
            mExistTime = System.currentTimeMillis();
        } else {
        	try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				String version = packageInfo.versionCode + "";
				// A version code of 12 on a release build shows "Live12", otherwise "Beta12".
				String disVersion = (BuildUtils.isApkRelease() ? "Live" : "Beta");
				UIUtils.showToast(mContext, disVersion +version);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
        }
	}
	
}
