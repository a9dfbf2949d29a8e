/*
 * Bottom-sheet picker over a caller-supplied list of ChooseBean items. Before the dialog is shown,
 * the caller sets data and optionally a key/value pair. initDailogView labels the wheel with each
 * item's current-item text and starts on the item whose JSON content maps that key to that value.
 * The OK handler passes the selected ChooseBean to the listener and does not dismiss the dialog
 * itself. OperatorAdapter exposes the same list through the WheelAdapter interface.
 */
package com.calrenor.wulin.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.ChooseBean;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.widget.timepicker.WheelAdapter;
import com.calrenor.wulin.widget.wheel.LoopView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class ChooseOperatorDialog extends BaseBottomDailogFragment {
    private onSubmitListener listener;
    private LoopView loopView;
    private List<ChooseBean> data;
    private TextView ok;
    /**
     * Last item handed to the listener or read by OperatorAdapter.getItem; reset to null each time
     * the view is built.
     */
    private ChooseBean bean;
    /**
     * curKey and curValue choose the starting wheel position; matching only happens when both are
     * non-blank.
     */
    private String curKey;
    private String curValue;

    public void setData(List<ChooseBean> data) {
        this.data = data;
    }

    public void setListener(onSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.dialog_select_operator;
    }

    @Override
    public void initDailogView(View view) {
        bean = null;
        loopView = UIUtils.findView(view, R.id.loopView);

        ArrayList<String> labels = new ArrayList<>();
        // Stays 0 when no key/value pair is set or nothing matches, so the wheel then starts on
        // the first item.
        int position = 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ChooseBean bean = data.get(i);
                labels.add(i, bean.getCurrentItem());
                if (bean != null && !StringUtils.isBlank(getCurKey()) && !StringUtils.isBlank(getCurValue())) {
                    // Each item's content is parsed as a JSON object. For content {"id":"7"} with
                    // curKey id and curValue 7, that item's index becomes the position, and a
                    // later match overrides an earlier one.
                    JSONObject object = JSONObject.parseObject(bean.getContent());
                    if (object != null && object.containsKey(getCurKey())) {
                        if (object.getString(getCurKey()).equals(getCurValue())) {
                            position = i;
                        }
                    }
                }

            }
        }
        loopView.setItems(labels);
        loopView.setTextSize(18);
        loopView.setNotLoop();
        // The starting position is applied once, after the loop, using the last matching index.
        loopView.setInitPosition(position);
        // No maximum text width is set when the fragment has no activity.
        if (getActivity() != null) {
            DisplayMetrics dm = AndroidUtils.getDisplayMetrics(getActivity());
            int width = dm.widthPixels;
            loopView.setMaxTextWidth(width);
        }

        ok = UIUtils.findView(view, R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    int index = loopView.getSelectedItem();
                    // The null and bounds checks mean that an unset list or an out-of-range
                    // selection sends nothing.
                    if (data != null && index >= 0 && index < data.size()) {
                        bean = data.get(index);
                        listener.onSubmit(bean);
                    }
                }
            }
        });
    }

    public String getCurValue() {
        return curValue;
    }

    public void setCurValue(String curValue) {
        this.curValue = curValue;
    }

    public String getCurKey() {
        return curKey;
    }

    public void setCurKey(String curKey) {
        this.curKey = curKey;
    }

    public class OperatorAdapter implements WheelAdapter {
        @Override
        public int getItemsCount() {
            // An unset list counts as zero items.
            return data != null ? data.size() : 0;
        }

        @Override
        public String getItem(int index) {
            String text = null;
            if (data != null) {
                // Reading an item also overwrites the shared bean field.
                bean = data.get(index);
                if (bean != null) {
                    text = bean.getCurrentItem() + "";
                }
            }
            return text;
        }

        @Override
        public int getMaximumLength() {
            return data != null && data.size() != 0 ? 7 : 0;
        }
    }

    public interface onSubmitListener {
        void onSubmit(ChooseBean operatorBean);

    }
}
