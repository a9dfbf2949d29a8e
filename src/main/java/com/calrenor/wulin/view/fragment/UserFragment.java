/*
 * Builds the user's personal page: name, phone, an address line, two balances, a bank card count,
 * a daily sign-in button and rows that open other screens, most of them web pages. initView
 * applies visibility from build flags, fills the text views from the application's cached user
 * through updateUserInfo, and wires the UserPresent. onResume asks the presenter to refresh user
 * and sign-in data only when the host BottomNavigateActivity reports isExecutable. The presenter
 * answers through updateUserInfo, setSign and signWrite, which rewrite the same text views. The
 * bean field holds the user last read by updateUserInfo and is used later by door, member, rank,
 * toAccount and toInvite.
 */
package com.calrenor.wulin.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.SignBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.dialog.WulinInputDailog;
import com.calrenor.wulin.manager.BaseManagerListener;
import com.calrenor.wulin.manager.UserManager;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.UserPresent;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.interaction.user.UserView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Locale;

/**
 * 用户个人中心
 */
public class UserFragment extends BaseFragment implements UserView {

    /**
     * These fields are filled by the view binder after the layout is inflated and set to null on
     * unbind, so they can only be used between those two points.
     */
    @BindView(R.id.my_photo_img)
    SimpleDraweeView myPhoto;
    @BindView(R.id.my_friend_root_layout)
    View friendLay;
    @BindView(R.id.user_name)
    TextView name;
    @BindView(R.id.user_phone)
    TextView phone;
    @BindView(R.id.user_address)
    TextView address;
    @BindView(R.id.my_tongqian)
    TextView tongqian;
    @BindView(R.id.my_yuanbao)
    TextView yuanbao;
    @BindView(R.id.my_bank)
    TextView bank;
    @BindView(R.id.my_sign)
    TextView sign;
    @BindView(R.id.my_sign_btn)
    TextView signBtn;
    @BindView(R.id.my_wallet_layout)
    View walletLay;
    @BindView(R.id.my_money_layout)
    View moneyLay;
    @BindView(R.id.user_copy_right)
    TextView copyRight;
    @BindView(R.id.my_income_layout)
    View income;
    @BindView(R.id.app_sys_version)
    TextView appVersion;
    @BindView(R.id.ll_my_sign)
    View signView;
    @BindView(R.id.my_tongqian_layout)
    View tongqianView;

    /**
     * Set in onResume only when the host activity is a BottomNavigateActivity; while it is null,
     * toAccount does nothing and onResume skips the presenter refresh.
     */
    BottomNavigateActivity bottomNavigateActivity;
    UserPresent present;
    /**
     * Replaced on each updateUserInfo call; it stays null if the application has no user.
     */
    UserBean bean;
    SignBean signBean;
    /**
     * Loaded again each time setSign sees a day not yet signed, and played when the sign button is
     * tapped.
     */
    Animation toBig, toSmall;
    /**
     * Passed with the contacts permission request and matched in onRequestPermissionsResult to
     * pick out that request's result.
     */
    private final int CONTACT_PERMISSION_REQUEST_CODE = 1101;

    @Override
    public int getLayout() {
        return R.layout.fragment_user_layout;
    }

    @Override
    public void initTitle() {
        // Both header views are checked for null, so a layout without them leaves the header
        // unchanged.
        if (head_title != null) head_title.setText(getString(R.string.my_user_title));
        if (head_back != null) head_back.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // The income row is only made visible for this build; otherwise it keeps the visibility
        // the layout gives it.
        if (BuildUtils.isAbroad(getContext())) { // 海外国家版
            income.setVisibility(View.VISIBLE);
        }
        if (!BuildUtils.isEnabledWallet(getContext())) {
            walletLay.setVisibility(View.GONE);
            moneyLay.setVisibility(View.GONE);
        }
        if (!BuildUtils.isEnabledSign(getContext())) {
            signView.setVisibility(View.GONE);
            tongqianView.setVisibility(View.GONE);
        }

        Uri uri = Uri.parse("res:///" + R.mipmap.default_head);
        myPhoto.setImageURI(uri);
        updateUserInfo();
        // The presenter is created after the first updateUserInfo, and it must exist before
        // onResume, which skips the refresh when present is null.
        present = PresenterFactory.createPresenter(UserPresent.class);
        present.setUserView(this);
        present.setpContext(getContext());
        String cr = getString(R.string.app_copyright);
        if (getApp() != null && getApp().getLoginBean() != null && !
                StringUtils.isBlank(getApp().getLoginBean().getVersionCopyRight())) {
            cr = getApp().getLoginBean().getVersionCopyRight();
        }
        copyRight.setText(cr);

        try {
            // Reads this app's own package info; for a versionName of 2.3.1 the label reads
            // V2.3.1. On NameNotFoundException the label keeps its layout text and the error is
            // only logged.
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            appVersion.setText("V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i(">>>>获取系统版本出错：" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity fa = getActivity();
        // The cached head image is applied again on each resume, so the latest one stored on the
        // user shows when the fragment returns.
        String imgUrl = getApp().getUserBean().getHeadImg();
        if (!StringUtils.isBlank(imgUrl)) {
            Uri uri = Uri.parse(imgUrl);
            myPhoto.setImageURI(uri);
        }
        if (fa instanceof BottomNavigateActivity) {
            bottomNavigateActivity = (BottomNavigateActivity) fa;
        }
        // When the host reports not executable, the phone line becomes a red prompt in place of
        // the number.
        if (bottomNavigateActivity != null && !bottomNavigateActivity.isExecutable()) {
            phone.setText(getString(R.string.my_user_click_to_login));
            phone.setTextColor(getResources().getColor(R.color.red));
        }
        // The results arrive later through updateUserInfo and setSign.
        if (present != null && bottomNavigateActivity != null && bottomNavigateActivity.isExecutable()) { // isExecutable 是否登陆
            present.getUserInfo();
            present.readSign();
        }
    }

    /**
     * Puts the invite tip, a space and the user's invite code on the address line; called only
     * from updateUserInfo after bean has been checked for null.
     */
    private void member() {
        address.setText(getString(R.string.my_user_invite_tip) + " " + bean.getInviteCode());

    }

    /**
     * Hides the friend layout for this agent type; status 3 is also the value toRanking treats as
     * the store having passed certification.
     */
    private void door() {
        friendLay.setVisibility(View.GONE);
        if (bean.getStatus() == 3) {
            address.setText(bean.getStoreName());
        } else {
            address.setText("");
        }
    }

    @OnClick({R.id.my_user_layout, R.id.my_user_arrow})
    void toAccount() {
        // Opens the account screen with the cached bean, but only when the host activity's
        // isContinueProcess allows it.
        if (bottomNavigateActivity != null && bottomNavigateActivity.isContinueProcess()) {
            navigator.navigateToMyAccountActivity(getActivity(), bean);
        }
    }

    @OnClick(R.id.my_sign)
    void toSign() {
        navigator.navigateToSignActivity(getActivity());
    }

    @OnClick(R.id.my_wallet_layout)
    void toWallet() {
        // This and the other single-line handlers open a web page whose address is a constant from
        // HttpConfig.Html5.
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_WALLET);
    }

    @OnClick(R.id.my_tongqian_layout)
    void tq() {
        //点击铜钱
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_EXCHANGE);
    }

    @OnClick(R.id.my_yuanbao_layout)
    void yb() {
        // 点击元宝
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_WALLET_ACER);
    }

    /**
     * 银行卡
     */
    @OnClick(R.id.my_bank_layout)
    void bank() {
        // 判断是否实名
        UserBean bean = getApp().getUserBean();
        // Branches on authStatus: 1 shows an information dialog, 2 asks for the password, and any
        // other value offers to start the real-name process.
        if (bean.getAuthStatus() == 1) { // 实名审核中
            final WulinDailog dailog = WulinDailog.newInstance(getString(R.string.improve_person_realname_body_audit), getString(R.string.dialog_know_btn));
            FragmentManager fm = getSupportFragmentManager();
            // Each dialog is shown under its tag, through VdsAgent.showDialogFragment when it is a
            // DialogFragment, else with its own show.
            if (dailog instanceof DialogFragment) {
                VdsAgent.showDialogFragment((DialogFragment) dailog, fm, "real_audit");
            } else {
                dailog.show(fm, "real_audit");
            }
        } else if (bean.getAuthStatus() == 2) { // 实名已完成
            // 验证密码
            final WulinInputDailog inputDailog = WulinInputDailog.newInstance(false
                    , getContext().getString(R.string.dialog_change_pwd_title)
                    , getContext().getString(R.string.dialog_change_pwd_content)
                    , getContext().getString(R.string.dialog_btn_ok), true
                    , getContext().getString(R.string.dialog_btn_cancel)
                    , getContext().getString(R.string.dialog_change_pwd_input_tip));
            inputDailog.setHiddenDis(true);
            inputDailog.setOnBtnClickListener(new WulinInputDailog.OnBtnClickListener() {

                @Override
                public void OnBtnClickCallback(View view, EditText editText) {
                    // An empty password only shows a toast and leaves the dialog open.
                    if (UIUtils.isViewTextEmpty(editText)) { // 必填
                        UIUtils.showToast(getContext(), getContext().getString(R.string.login_enter_pwd_tip));
                    } else {
                        // The password is checked asynchronously, and the dialog stays open until
                        // onSuccess dismisses it.
                        UserManager.getInstance().validatePassword(UIUtils.getViewText(editText), new BaseManagerListener() {
                            @Override
                            public void onSuccess(String message) {
                                inputDailog.dismiss();
                                // 判断是否绑卡，跳转到不同页面
                                String num = UIUtils.getViewText(bank);
                                if (StringUtils.isBlank(num) || "0".equals(num)) {
                                    navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_UNBIND_BANK);
                                } else {
                                    navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_BAND_BANK);
                                }
                            }

                            @Override
                            public void onFailure(String errMessage) {
                                // Shows the failure message from the manager and leaves the
                                // password dialog open for another try.
                                Toast toast = Toast.makeText(getContext(), errMessage, Toast.LENGTH_SHORT);
                                if (toast instanceof Toast) {
                                    VdsAgent.showToast(toast);
                                } else {
                                    toast.show();
                                }
                            }
                        });
                    }
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            if (inputDailog instanceof DialogFragment) {
                VdsAgent.showDialogFragment((DialogFragment) inputDailog, fm, "dialog_changepwd");
            } else {
                inputDailog.show(fm, "dialog_changepwd");
            }
        } else { // 没有实名
            final WulinDailog dailog = WulinDailog.newInstance(false,
                    getString(R.string.my_account_not_allow_bank_title),
                    getString(R.string.my_account_not_allow_bank),
                    getString(R.string.my_account_real_name_tip), true,
                    getString(R.string.dialog_btn_cancel));
            // Confirming the dialog opens the real-name web page.
            dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
                @Override
                public void OnBtnClickCallback(View view) {
                    navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_REAL_NAME);
                }
            });

            FragmentManager fm = getSupportFragmentManager();
            if (dailog instanceof DialogFragment) {
                VdsAgent.showDialogFragment((DialogFragment) dailog, fm, "dialog_bank");
            } else {
                dailog.show(fm, "dialog_bank");
            }
        }
    }

    @OnClick(R.id.my_income_layout)
    void income() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_INCOME_DETAIL);
    }

    @OnClick(R.id.my_ranking_layout)
    void toRanking() {
        UserBean bean = getApp().getUserBean();
        // An agent type of 1 must pass store certification first: status 2 shows a pending dialog,
        // and any status other than 3 offers to attach a store. Status 3 and every other agent
        // type go straight to rank.
        if (bean.getAgentType() == 1) { // 门店
            if (bean.getStatus() == 2) { // 认证审核中
                final WulinDailog dailog = WulinDailog.newInstance(false, getString(R.string.dialog_warm_tip), getString(R.string.improve_person_door_body_audit),
                        getString(R.string.dialog_know_btn), false, "");
                // The dialogs are shown only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    if (dailog instanceof DialogFragment) {
                        VdsAgent.showDialogFragment((DialogFragment) dailog, fm, "store_audit");
                    } else {
                        dailog.show(fm, "store_audit");
                    }
                }
            } else if (bean.getStatus() != 3) { // 未认证
                final WulinDailog dailog = WulinDailog.newInstance(false, getString(R.string.dialog_warm_tip), getString(R.string.improve_person_door_body),
                        getString(R.string.improve_person_door_btn), true, getString(R.string.dialog_btn_cancel));
                dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
                    @Override
                    public void OnBtnClickCallback(View view) {
                        navigator.navigateToAttachStoreActivity(getContext());
                    }
                });
                if (getActivity() != null) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    if (dailog instanceof DialogFragment) {
                        VdsAgent.showDialogFragment((DialogFragment) dailog, fm, "attach_store");
                    } else {
                        dailog.show(fm, "attach_store");
                    }
                }

            } else { // 门店认证成功--- 进入排行榜
                rank();
            }
        } else { // 成员
            rank();
        }
    }

    /**
     * Reads the field bean, not toRanking's local copy. Agent type 2 opens the member ranking; any
     * other type, or a null bean, opens the store ranking.
     */
    void rank() {
        String url = HttpConfig.Html5.MY_DOOR_RANKING;
        if (bean != null && bean.getAgentType() == 2) {
            url = HttpConfig.Html5.MY_MEMBER_RANKING;
        }
        navigator.navigateToWebViewActivity(getContext(), url);
    }

    @OnClick(R.id.my_statistics_layout)
    void toStatistics() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_STATISTICS);
    }

    @OnClick(R.id.my_property_layout)
    void toProperty() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_FAVORITE_PROPERTY);
    }

    @OnClick(R.id.my_faq_layout)
    void toFaq() {
        // Only the language part of the locale is compared, so zh_CN and zh_TW both get the
        // Chinese FAQ, and every other language gets the default page.
        String lan = Locale.getDefault().getLanguage();
        String h5url = HttpConfig.Html5.MY_FAQ;
        //默认地址，中文环境则使用中文地址
        if ("zh".equals(lan)) {
            h5url = HttpConfig.Html5.MY_FAQ_ZH;
        }
        navigator.navigateToWebViewActivity(getContext(), h5url);
    }

    @OnClick(R.id.my_friend_layout)
    void toFriends() {
        navigator.navigateToMyFriendsActivity(getContext());
    }

    @OnClick(R.id.user_invite_more)
    void toInvite(View view) {
        // Passes the tapped view and the current invite code to the presenter, which handles the
        // share.
        present.inviteShare(view, bean.getInviteCode());
    }

    @OnClick(R.id.user_invite_contact)
    void gotoInviteContact() {
        // From API 23 on, contact permissions are requested at runtime and the screen opens only
        // from the permission callback; on older versions it opens directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, CONTACT_PERMISSION_REQUEST_CODE);
        } else {
            navigator.navigateToInviteContactActivity(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == CONTACT_PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, which belongs to READ_CONTACTS, the first
            // permission in the request, so the write permission's result does not affect the
            // outcome.
            boolean contactsAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (contactsAccepted) {
                // The granted choice is stored in shared preferences before the invite screen
                // opens; a denial is only logged.
                SharedPreferenceUtil.getInstance(getContext()).setBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, true);// 用户已允许访问通讯录
                navigator.navigateToInviteContactActivity(getContext());
            } else {
                LogUtil.i(">>>>用户取消查看联系人的权限！！！");
            }
        }
    }

    @OnClick({R.id.my_set_layout, R.id.my_set_arrow})
    void set() {
        navigator.navigateToSetActivity(getContext());
    }

    /**
     * 刷新用户信息
     */
    @Override
    public void updateUserInfo() {
        // Returns early without touching any view when there is no application or no cached user.
        WulinApplication app = getApp();
        if (app == null) {
            return;
        }

        bean = app.getUserBean();
        if (bean == null) {
            return;
        }
        // Only agent types 1 and 2 change the address line; a null or other type leaves it as it
        // was.
        Integer agentType = bean.getAgentType();
        if (agentType != null) {
            if (agentType == 1) { // 门店
                door();
            } else if (agentType == 2) {
                member(); // 成员
            }
        }
        if (!StringUtils.isBlank(bean.getHeadImg())) {
            myPhoto.setImageURI(Uri.parse(bean.getHeadImg()));
        }
        name.setText("" + bean.getNickName());
        // Builds the phone line from the login's country code and the user's number, for example
        // code 1 and 5550100 give +1 5550100.
        phone.setText("+" + getApp().getLoginBean().getCountryCode() + " " + bean.getPhone());
        // Joining with an empty string turns each value into text, so a null value would show as
        // the word null.
        tongqian.setText("" + bean.getStraw());
        yuanbao.setText("" + bean.getGrain());
        bank.setText("" + bean.getBankCards());
    }

    /**
     * 设置签到状态
     *
     * @param signBean
     */
    @Override
    public void setSign(SignBean signBean) {
        // A null bean is ignored. Otherwise the reward shown is the dayN value for the current day
        // count, 1 to 7. Any other count leaves it at 0 and shows +0.
        if (signBean != null) {
            this.signBean = signBean;
            int tq = 0;
            switch (signBean.getDays()) {
                case 1:
                    tq = signBean.getDay1();
                    break;
                case 2:
                    tq = signBean.getDay2();
                    break;
                case 3:
                    tq = signBean.getDay3();
                    break;
                case 4:
                    tq = signBean.getDay4();
                    break;
                case 5:
                    tq = signBean.getDay5();
                    break;
                case 6:
                    tq = signBean.getDay6();
                    break;
                case 7:
                    tq = signBean.getDay7();
                    break;
            }
            // Caps the label at three digits, so a reward of 1500 shows as +999.
            if (tq > 999) {
                tq = 999;
            }
            signBtn.setText("+" + tq);
            // A set flag greys out the button. Otherwise a click listener is attached that plays
            // the animations, disables the button 600 ms later through userHandler, and asks the
            // presenter to record the sign-in.
            if (signBean.isFlag()) { // 已签到
                disSign();
                signBtn.setClickable(false);
            } else {
                Context context = getContext();
                // Falls back to the application context when the fragment is detached, so the
                // animations can still be loaded.
                if (context == null) {
                    context = WulinApplication.getGolbalContext();
                }
                toSmall = AnimationUtils.loadAnimation(context, R.anim.sign_scale_to_small);
                toBig = AnimationUtils.loadAnimation(context, R.anim.sign_scale_to_big);
                signBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        signBtn.startAnimation(toSmall);
                        signBtn.startAnimation(toBig);
                        userHandler.sendEmptyMessageDelayed(1, 600);
                        present.writeSign();
                    }
                });
            }
        }
    }

    /**
     * 签到
     *
     * @param signBean
     */
    @Override
    public void signWrite(SignBean signBean) {
        // Updates both balances from the sign-in result, then calls setSign, which greys out the
        // button if the returned flag is set.
        this.signBean = signBean;
        tongqian.setText("" + signBean.getStraw());
        yuanbao.setText("" + signBean.getGrain());
        setSign(signBean);  // 设置变化的文字
    }

    /**
     * Greys the button's background and text and makes it not clickable; used both for an already
     * signed day and by the delayed message after a tap.
     */
    void disSign() { // 不可签到
        signBtn.setBackgroundResource(R.drawable.my_sign_disable_bg);
        signBtn.setTextColor(getResources().getColor(R.color.default_six_gray_color));
        signBtn.setClickable(false);
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment. Message
     * 1 disables the sign button, and any other code is ignored.
     */
    Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 无法签到的状态
                    disSign();
                    break;
            }
        }
    };
}
