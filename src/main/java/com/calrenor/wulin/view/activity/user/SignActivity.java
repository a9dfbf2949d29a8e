/*
 * Shows a seven-day sign-in calendar and signs the user in for today through SignPresenter.
 * initPresenter asks the presenter to read the sign state, and setSignData shows it. setSignData
 * stores the SignBean, shows the straw and grain totals, and builds a day-to-award map. It then
 * styles each day 1..7 by comparing it with getDays(). Tapping today's cell calls writeSign, and
 * setSignView takes the updated bean, shows a success dialog and marks that day as done.
 * setSignData depends on initView having filled the three view maps, because it looks views up by
 * day number.
 */
package com.calrenor.wulin.view.activity.user;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.SignBean;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.dialog.SignSuccessDailog;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.SignPresenter;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.SignView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

/**
 * 签到
 */
public class SignActivity extends BaseActivity implements SignView {
    @BindView(R.id.sign_tq) TextView tq;
    @BindView(R.id.sign_yb) TextView yb;
    @BindView(R.id.sign_day1) TextView day1;
    @BindView(R.id.sign_day1_img) ImageView day1Img;
    @BindView(R.id.sign_day1_layout) View day1Lay;
    @BindView(R.id.sign_day2) TextView day2;
    @BindView(R.id.sign_day2_img) ImageView day2Img;
    @BindView(R.id.sign_day2_layout) View day2Lay;
    @BindView(R.id.sign_day3) TextView day3;
    @BindView(R.id.sign_day3_img) ImageView day3Img;
    @BindView(R.id.sign_day3_layout) View day3Lay;
    @BindView(R.id.sign_day4) TextView day4;
    @BindView(R.id.sign_day4_img) ImageView day4Img;
    @BindView(R.id.sign_day4_layout) View day4Lay;
    @BindView(R.id.sign_day5) TextView day5;
    @BindView(R.id.sign_day5_img) ImageView day5Img;
    @BindView(R.id.sign_day5_layout) View day5Lay;
    @BindView(R.id.sign_day6) TextView day6;
    @BindView(R.id.sign_day6_img) ImageView day6Img;
    @BindView(R.id.sign_day6_layout) View day6Lay;
    @BindView(R.id.sign_day7) TextView day7;
    @BindView(R.id.sign_day7_img) ImageView day7Img;
    @BindView(R.id.sign_day7_layout) View day7Lay;

    private SignPresenter presenter;

    /**
     * Keyed by day number 1..7, so a day number from SignBean picks its text, icon and container
     * directly.
     */
    HashMap<Integer,TextView> signTextMap;
    HashMap<Integer,ImageView> signImgMap;
    HashMap<Integer,View> signLayMap;

    /**
     * Award per day, filled only in setSignData; it stays null until then, which showSuccessDialog
     * checks for.
     */
    HashMap<Integer,Integer> signAwardMap;

    /**
     * Indexed by day - 1: red icons mark the current day, and yellow icons mark past and future
     * days.
     */
    int [] redImg = {R.mipmap.day1_red, R.mipmap.day2_red, R.mipmap.day3_red, R.mipmap.day4_red, R.mipmap.day5_red,R.mipmap.day6_red, R.mipmap.day7_red,};
    int [] yellowImg = {R.mipmap.day1_yellow, R.mipmap.day2_yellow, R.mipmap.day3_yellow, R.mipmap.day4_yellow, R.mipmap.day5_yellow,R.mipmap.day6_yellow, R.mipmap.day7_yellow,};

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(SignPresenter.class);
        // The view is attached before readSign, so the presenter has somewhere to deliver the
        // result.
        presenter.setSignView(this);
        presenter.readSign();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_layout;
    }

    @Override
    public void initView() {
        super.initView();
        signTextMap = new HashMap<>();
        signTextMap.put(1,day1);
        signTextMap.put(2,day2);
        signTextMap.put(3,day3);
        signTextMap.put(4,day4);
        signTextMap.put(5,day5);
        signTextMap.put(6,day6);
        signTextMap.put(7,day7);

        signImgMap = new HashMap<>();
        signImgMap.put(1,day1Img);
        signImgMap.put(2,day2Img);
        signImgMap.put(3,day3Img);
        signImgMap.put(4,day4Img);
        signImgMap.put(5,day5Img);
        signImgMap.put(6,day6Img);
        signImgMap.put(7,day7Img);

        signLayMap = new HashMap<>();
        signLayMap.put(1,day1Lay);
        signLayMap.put(2,day2Lay);
        signLayMap.put(3,day3Lay);
        signLayMap.put(4,day4Lay);
        signLayMap.put(5,day5Lay);
        signLayMap.put(6,day6Lay);
        signLayMap.put(7,day7Lay);

        // Suffix appended after each award amount in the day texts.
        unit = getString(R.string.sign_tongqian);
    }

    String unit;

    SignBean signBean;

    @Override
    public void setSignData(SignBean signBean) {
        this.signBean = signBean;
        // Concatenating with an empty string turns the value into text before it reaches setText.
        tq.setText(signBean.getStraw() + "");
        yb.setText(signBean.getGrain() + "");

        signAwardMap = new HashMap<>();
        signAwardMap.put(1, signBean.getDay1());
        signAwardMap.put(2, signBean.getDay2());
        signAwardMap.put(3, signBean.getDay3());
        signAwardMap.put(4, signBean.getDay4());
        signAwardMap.put(5, signBean.getDay5());
        signAwardMap.put(6, signBean.getDay6());
        signAwardMap.put(7, signBean.getDay7());
        // Example with getDays() = 3: days 1 and 2 are dimmed as signed, day 3 is styled as today,
        // and days 4 to 7 are styled as upcoming. A value of 0 makes all seven upcoming. A value
        // above 7 dims all seven and leaves no current day.
        for (int i = 1; i <= 7; i++) {
            if (i < signBean.getDays()) { // 已签
                setInvalid(i);
            } else if (i == signBean.getDays()) {  // 今天
                setCurrent(i);
            } else {   // 未到
                setValid(i);
            }
        }
    }

    /**
     * A past day shows its award, is dimmed to 40% opacity and stops taking clicks.
     */
    private void setInvalid(int i) {
        signTextMap.get(i).setText("+" + signAwardMap.get(i) + " " + unit);
        signLayMap.get(i).setAlpha(0.4f);
        signLayMap.get(i).setClickable(false);
        signImgMap.get(i).setImageResource(yellowImg[i - 1]);
    }

    /**
     * An upcoming day keeps full opacity, and tapping it opens the preview dialog.
     */
    private void setValid(int i) {
        signTextMap.get(i).setText("+" + signAwardMap.get(i) + " " + unit);
        signImgMap.get(i).setImageResource(yellowImg[i - 1]);
        signLayMap.get(i).setOnClickListener(tomorrowListener);
    }

    private void setCurrent(int i) {
        // isFlag() true means today is already signed: the cell reads as done and is disabled.
        // Otherwise it gets signListener and becomes the only tappable sign-in cell.
        if(signBean.isFlag()){ // 已经签到
            signTextMap.get(i).setText(getString(R.string.sign_have_op));
            signTextMap.get(i).setTextColor(getResources().getColor(R.color.red));
            signImgMap.get(i).setImageResource(redImg[i - 1]);
            signLayMap.get(i).setClickable(false);
            signLayMap.get(i).setAlpha(0.4f);
        }else{
            signTextMap.get(i).setText(getString(R.string.sign_title) + " +" + signAwardMap.get(i) + " " + unit);
            signTextMap.get(i).setTextColor(getResources().getColor(R.color.red));
            signImgMap.get(i).setImageResource(redImg[i - 1]);
            signLayMap.get(i).setOnClickListener(signListener);
        }
    }

    View.OnClickListener tomorrowListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the analytics agent before the click is handled.
            VdsAgent.onClick(this, v);
            // Whichever upcoming day is tapped, the dialog shows the award for day getDays() + 1.
            // For example, getDays() = 3 shows day 4's award.
            int num = signBean.getDays() + 1;
            SignSuccessDailog dailog =  SignSuccessDailog.newInstance(signBean.getDays(),signAwardMap.get(num),true);
            FragmentManager manager = getSupportFragmentManager();
            // Both branches show the dialog under the same tag; the second goes through the
            // analytics agent so the dialog is tracked.
            if (!(dailog instanceof DialogFragment)) {
                dailog.show(manager, "sign_tomorrow");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dailog, manager, "sign_tomorrow");
            }
        }
    };

    View.OnClickListener signListener = new View.OnClickListener(){
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // signBean is null until setSignData or setSignView has run.
            if(signBean==null){
                return;
            }
            if(!signBean.isFlag()){
                // The result of writeSign comes back through setSignView.
                presenter.writeSign();
            }else{
                UIUtils.showToast(mContext,"已签过");
            }
        }
    };

    @Override
    public void setSignView(SignBean signBean) {
        // The new bean replaces the old one before the dialog reads its days and the totals are
        // refreshed.
        this.signBean = signBean;
        showSuccessDialog();
        tq.setText(signBean.getStraw() + "");
        yb.setText(signBean.getGrain() + "");
        // The new bean's getDays() picks the cell to mark as signed. Only the text, opacity and
        // clickability change here; the icon and text color stay as setCurrent left them.
        signTextMap.get(signBean.getDays()).setText(getString(R.string.sign_have_op));
        signLayMap.get(signBean.getDays()).setAlpha(0.4f);
        signLayMap.get(signBean.getDays()).setClickable(false);
    }

    void showSuccessDialog(){
        // Returns without a dialog if the sign data has not loaded yet, because the award lookup
        // below needs both values.
        if(signBean==null || signAwardMap == null){
            return;
        }
        int num = signBean.getDays();
        // false selects the success form of the dialog, where tomorrowListener passes true for the
        // preview.
        SignSuccessDailog dailog =  SignSuccessDailog.newInstance(num,signAwardMap.get(num),false);
        FragmentManager manager = getSupportFragmentManager();
        if (!(dailog instanceof DialogFragment)) {
            dailog.show(manager, "sign_success");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dailog, manager, "sign_success");
        }
    }

    @OnClick(R.id.sign_exchange)void exchange(){
        // Opens the exchange page in the web view screen.
        navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_EXCHANGE);
    }

}
