package com.calrenor.wulin.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.presentation.BottomNavigatePresenter;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.util.RemindUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.util.WebViewUtils;
import com.calrenor.wulin.view.activity.ActivityManager;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.fragment.CustomerFragment;
import com.calrenor.wulin.view.fragment.HomeFragment;
import com.calrenor.wulin.view.fragment.PropertyFragment;
import com.calrenor.wulin.view.fragment.UserFragment;
import com.calrenor.wulin.view.interaction.BottomNavigateView;

/**
 * 底部导航主页面。Tabs: 0 home, 1 properties, 2 the middle "report customer" button (no page:
 * H5 tab indexes skip it), 3 customers, 4 me. A tab's fragment is made on its first show and
 * detached/attached afterwards, so its cached view and web page stay.
 */
public class BottomNavigateActivity extends BaseActivity implements BottomNavigateView {

    private static final int TAB_ADD = 2;
    private static final int[] TAB_IDS = {R.id.bottom_tab_home, R.id.bottom_tab_property,
            R.id.bottom_tab_add, R.id.bottom_tab_customer, R.id.bottom_tab_user};

    View tabBar;
    TextView[] tabs = new TextView[TAB_IDS.length];
    Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * A web tab hands its back-key handler (onAttach) and its WebViewUtils (first initView) while
     * it is being shown, so they are kept under the current tab.
     */
    Handler[] handlers = new Handler[TAB_IDS.length];
    WebViewUtils[] viewUtils = new WebViewUtils[TAB_IDS.length];
    int currentTab = -1;
    private long mExistTime;

    /**
     * H5 nativeSetTabbarStatus: 1 hides the tab bar, 0 shows it.
     */
    public Handler tabBarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (tabBar != null) {
                tabBar.setVisibility(msg.what == 1 ? View.GONE : View.VISIBLE);
            }
        }
    };

    @Override
    protected void initPresenter() {
        // Reminders are synced into the calendar once per process.
        if (getApp().isLogin() && !getApp().isSyncRemind()) {
            getApp().setSyncRemind(true);
            BottomNavigatePresenter presenter = (BottomNavigatePresenter) PresenterFactory.createPresenter(BottomNavigatePresenter.class);
            presenter.setNavigateView(this);
            presenter.queryValidRemind();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bottom_navigate;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        tabBar = findViewById(R.id.bottom_tab_bar);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        changeTab(getIntent().getIntExtra("defaultTab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (tabBar != null) {
            changeTab(intent.getIntExtra("defaultTab", 0));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                if (i == TAB_ADD) {
                    addCustomer();
                } else {
                    changeTab(i);
                }
            }
        }
    }

    /**
     * Reporting needs a login; a guest goes to login, whose back returns to the tab shown now.
     */
    private void addCustomer() {
        if (isExecutable()) {
            navigator.navigateToAddCustomerActivity(mContext, true);
        } else {
            navigator.navigateToLogin(mContext, true, currentTab);
        }
    }

    /**
     * An unknown index or the middle button's index opens the first tab.
     */
    private void changeTab(int tab) {
        if (tab < 0 || tab >= TAB_IDS.length || tab == TAB_ADD) {
            tab = 0;
        }
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            ft.detach(fragments[currentTab]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = newFragment(tab);
            ft.add(R.id.bottom_content, fragments[tab]);
        } else {
            ft.attach(fragments[tab]);
        }
        currentTab = tab;
        ft.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.red : R.color.default_six_gray_color));
        }
    }

    private Fragment newFragment(int tab) {
        switch (tab) {
            case 1:
                return new PropertyFragment();
            case 3:
                return new CustomerFragment();
            case 4:
                return new UserFragment();
            default:
                return new HomeFragment();
        }
    }

    public void setHandler(Handler handler) {
        if (currentTab >= 0) {
            handlers[currentTab] = handler;
        }
    }

    public void setViewUtils(WebViewUtils utils) {
        if (currentTab >= 0) {
            viewUtils[currentTab] = utils;
        }
    }

    /**
     * A web tab goes back in its history and exits on a second press itself; the native tab
     * exits on a second press within 3 s.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTab >= 0 && handlers[currentTab] != null) {
                handlers[currentTab].sendEmptyMessage(1);
            } else if (System.currentTimeMillis() - mExistTime > 3000) {
                UIUtils.showToast(mContext, getString(R.string.exit_app));
                mExistTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().AppExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentTab >= 0 && viewUtils[currentTab] != null) {
            viewUtils[currentTab].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RemindUtils.CALENDAR_PERMISSION_REQUEST_CODE) {
            RemindUtils.getInstance(mContext).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (currentTab >= 0 && viewUtils[currentTab] != null) {
            viewUtils[currentTab].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
