/*
 * Bottom-sheet picker over OperatorBean items supplied through setData. initDailogView labels each
 * entry as short name plus code in parentheses. The wheel starts on the operator whose code equals
 * the one saved in shared preferences under OPERATOR_CODE. The OK handler reports the selected
 * bean to the listener and leaves the dialog open.
 */
package com.calrenor.wulin.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.OperatorBean;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.widget.wheel.LoopView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectOperatorDialog extends BaseBottomDailogFragment {
    private onSubmitListener listener;
    private LoopView loopView;
    private List<OperatorBean> data;
    private TextView ok;
    private OperatorBean bean;
    private SharedPreferenceUtil spUtils;

    public void setData(List<OperatorBean> data) {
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

        spUtils = SharedPreferenceUtil.getInstance(getContext());
        // The saved code decides the starting wheel position in the loop below.
        String tenantCode = spUtils.getString(SharedPreferenceUtil.OPERATOR_CODE, "");

        ArrayList<String> labels = new ArrayList<>();
        loopView = UIUtils.findView(view, R.id.loopView);
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                OperatorBean bean = data.get(i);
                // Label example: short name North with code 12 gives North(12).
                labels.add(i, bean.getShortName() + "(" + bean.getCode() + ")");
                if (bean != null && bean.getCode().equals(tenantCode)) {
                    // setInitPosition is called inside the loop, before setItems, once for each
                    // matching code.
                    loopView.setInitPosition(i);
                }
            }
        }

        loopView.setItems(labels);
        loopView.setTextSize(18);
        loopView.setNotLoop();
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
                    // data must be set by the time OK is pressed; the index check keeps an
                    // out-of-range selection from reaching the listener.
                    if (index >= 0 && index < data.size()) {
                        bean = data.get(index);
                        listener.onSubmit(bean);
                    }
                }
            }
        });
    }

    public interface onSubmitListener {
        void onSubmit(OperatorBean operatorBean);

    }
}
