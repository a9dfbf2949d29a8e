/*
 * Lets the user create or edit a reminder for a customer, with text content capped at 120
 * characters and a future date and time, and hands both to the presenter on save. initTitle reads
 * the intent extras: customer id and name, plus an optional existing reminder. An expired reminder
 * makes the screen read-only. initView defaults the reminder time to one minute from now.
 * initPresenter prefills content and time from remindBean only if initTitle has set it before, so
 * the order in which the base class calls these methods decides whether editing shows the old
 * values. The presenter calls gotoRemind to close the screen with RESULT_OK.
 */
package com.calrenor.wulin.view.activity.customer;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CustomerRemindBean;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.customer.CustomerRemindAddPresenter;
import com.calrenor.wulin.util.DateUtils;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.customer.CustomerRemindAddView;
import com.calrenor.wulin.widget.timeselector.TimeSelector;

import java.io.Serializable;

/**
 * 添加提醒 Activity
 */

public class CustomerRemindAddActivity extends BaseActivity implements CustomerRemindAddView {
    @BindView(R.id.remindContent)
    EditText remindContent;
    @BindView(R.id.remind_character_num)
    TextView remindNum;
    @BindView(R.id.remind_date)
    TextView remindDate;
    @BindView(R.id.remind_time_layout)
    View timeLay;
    private CustomerRemindAddPresenter presenter;
    private TimeSelector timeSelector;
    private final int MAX_CHARACTER_COUNT = 120; //最大的输入字符
    /**
     * Null when creating a new reminder; set only when the intent carries a CustomerRemindBean.
     */
    CustomerRemindBean remindBean;
    /**
     * Earliest selectable time for the picker, one minute past the click.
     */
    private long beginTime;
    /**
     * Epoch milliseconds of the chosen reminder time; this is the value passed to the presenter on
     * save.
     */
    private long remindTime;
    private String customerName;
    /**
     * Falls back to 0 when the intent has no customerId extra.
     */
    private long customerId;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(CustomerRemindAddPresenter.class);
        presenter.setAddView(this);
        if(remindBean!=null){
            remindContent.setText(remindBean.getContent());
            remindDate.setText(DateUtils.format(Long.valueOf(remindBean.getRemindTime()),DateUtils.FORMAT_BIAS_YMDEHM));
            remindTime = Long.valueOf(remindBean.getRemindTime());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_customer_remind_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.customer_remind_add_title));
        head_text.setText(getString(R.string.customer_remind_add_save));
        head_text.setVisibility(View.VISIBLE);
        // Save starts disabled; textChange enables it once the content is non-blank.
        head_text.setEnabled(false);
        Intent intent = getIntent();
        if(intent!=null){
            Serializable ser = intent.getSerializableExtra("remindBean");
            customerId = intent.getLongExtra("customerId",0);
            customerName = intent.getStringExtra("customerName");
            if(null!=ser && ser instanceof CustomerRemindBean){
                remindBean = (CustomerRemindBean) ser;
                if(remindBean!=null){
                    head_title.setText(getString(R.string.customer_remind_update_title));
                    //只能编辑有效提醒
                    if(Long.valueOf(remindBean.getRemindTime())<=System.currentTimeMillis()){
                        // The comparison uses <=, so a reminder whose time equals the current
                        // millisecond already counts as past. Hiding save and disabling both
                        // inputs makes it view-only.
                        head_text.setVisibility(View.GONE);
                        remindContent.setEnabled(false);
                        timeLay.setEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Adding 60 000 ms keeps the default in the future. For example, at 10:00:30 the default
        // becomes 10:01:30, shown to the minute.
        remindTime = System.currentTimeMillis()+60*1000;
        remindDate.setText(DateUtils.format(remindTime,DateUtils.FORMAT_BIAS_YMDEHM));
    }

    //点击选择日期
    @OnClick(R.id.remind_time_layout)
    void selectDate(){
        beginTime = System.currentTimeMillis()+60*1000;
        // The picker is built once. Its range, from beginTime to five years ahead, is fixed at the
        // first click, and later clicks only show the same picker again.
        if (timeSelector == null) {
            timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    // The picker hands back a formatted string; DateUtils.parse turns it into
                    // milliseconds, and the label is then reformatted from that value.
                    remindTime = DateUtils.parse(time);
                    remindDate.setText(DateUtils.format(remindTime,DateUtils.FORMAT_BIAS_YMDEHM));
                }
            }, DateUtils.format(beginTime, DateUtils.FORMAT_LINE_YMDHM), DateUtils.getNextFiveYearsFormatTime());
            timeSelector.setMode(TimeSelector.MODE.YMDHM);
            timeSelector.setIsLoop(false);
            timeSelector.show();
        } else {
            timeSelector.show();
        }
    }

    //文字改变
    @OnTextChanged(R.id.remindContent)
    void textChange(Editable editable){
        String con = editable.toString();
        // Toggling only on a change of state keeps save in step with the content: blank content,
        // as judged by StringUtils.isBlank, disables it.
        if(StringUtils.isBlank(con)){
            if(head_text.isEnabled()) head_text.setEnabled(false);
        }else{
            if(!head_text.isEnabled()) head_text.setEnabled(true);
        }
        int len = con.length();
        // Over-long input is truncated rather than counted. Pasting 130 characters sets the text
        // to the first 120, which fires this watcher again with length 120 and updates the
        // counter.
        if(len<=MAX_CHARACTER_COUNT){
            remindNum.setText(len+"");
        }else {
            remindContent.setText(con.toCharArray(),0,MAX_CHARACTER_COUNT);
        }
        // setText resets the cursor, so it is moved back to the end after every change, including
        // a truncation.
        remindContent.setSelection(remindContent.getText().length());
    }

    @OnClick(R.id.head_text)
    void save(){
        // The presenter gets the EditText itself rather than its text, plus remindBean, which is
        // null for a new reminder.
        presenter.saveRemind(remindContent,remindTime,remindBean,customerId,customerName);
    }

    @Override
    public void gotoRemind() {
        setResult(RESULT_OK);
        finish();
    }
}
