/*
 * Shows a prompt with a title, an HTML-rendered description and a single text field, and hands the
 * field to the OK listener instead of closing itself. The caller builds it with newInstance and
 * may call setHiddenDis and setCurrentValue to mask or prefill the field. These values are read
 * only in initDailogView, so they must be set before the view is created. Cancel notifies its
 * listener and dismisses; dismissing after OK is left to the caller.
 */
package com.calrenor.wulin.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class WulinInputDailog extends BaseDialogFragment {
    public interface OnBtnClickListener {
        public void OnBtnClickCallback(View view, EditText input);
    }

    public interface onBtnCancelListener {
        public void onBtnCancelCallback(View view);
    }

    private OnBtnClickListener listener;
    private onBtnCancelListener cancelListener;
    /**
     * Raw input-type flags applied to the field when isHiddenDis is set.
     */
    private final int INPUT_HIDE = 0x0081;
    private boolean textAlignLeft;

    private boolean isHiddenDis;
    private String currentValue;

    /**
     * The seventh value, inputTip, is shown as the field's hint.
     */
    public static WulinInputDailog newInstance(boolean isBackDismiss, String msgTitle,
            String msgContent, String btnOkText, boolean isshowCancelBtn, String btnCancelText,
            String inputTip) {
        WulinInputDailog frag = new WulinInputDailog();
        Bundle b = setArgs(isBackDismiss, msgTitle, msgContent, btnOkText, isshowCancelBtn,
                btnCancelText, inputTip);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.confirm_dialog_input;
    }

    @SuppressLint("NewApi")
    @Override
    public void initDailogView(View view) {
        // Uses the confirmContentLay container of the input layout. With no title it gets the
        // warn_prompt_top drawable; otherwise it gets white.
        LinearLayout conLay = (LinearLayout) view.findViewById(R.id.confirmContentLay);
        TextView txtTitle = (TextView) view.findViewById(R.id.dialogTitle);
        if (TextUtils.isEmpty(args.getString("msgTitle", ""))) {
            txtTitle.setVisibility(View.GONE);
            conLay.setBackground(getResources().getDrawable(R.drawable.warn_prompt_top));
        } else {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(args.getString("msgTitle", ""));
            conLay.setBackgroundColor(getResources().getColor(R.color.white));
        }
        TextView txtMsg = (TextView) view.findViewById(R.id.confirm_desc);
        if (args.getBoolean("textAlignLeft")) {
            txtMsg.setGravity(Gravity.LEFT);
            txtMsg.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        final EditText input = (EditText) view.findViewById(R.id.confirm_input);
        input.setHint(args.getString("inputTip", ""));
        // A null currentValue leaves the field empty.
        input.setText(getCurrentValue());

        // Masking is decided once here, so calling setHiddenDis after the view exists has no
        // effect on the field.
        if (isHiddenDis) {
            input.setInputType(INPUT_HIDE);
        }

        // Logs the raw message next to its HTML-rendered form.
        LogUtil.i(">>>>>>>>>>>>>>>>>>" + args.getString("msgContent", "")
                + " -------------------" + Html.fromHtml(args.getString("msgContent", "")));
        txtMsg.setText(Html.fromHtml(args.getString("msgContent", "")));

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Cancel is shown unless isShowCancelButton is explicitly false.
        if (!args.getBoolean("isShowCancelButton", true)) {
            btnCancel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(args.getString("btnCancelText"))) {
            btnCancel.setText(args.getString("btnCancelText"));
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (cancelListener != null) {
                    cancelListener.onBtnCancelCallback(view);
                }
                WulinInputDailog.this.dismiss();
            }
        });

        Button btnOk = (Button) view.findViewById(R.id.btnOK);
        if (!TextUtils.isEmpty(args.getString("btnOkText"))) {
            btnOk.setText(args.getString("btnOkText"));
        }
        // OK passes the EditText itself so the listener can read or check the text, and it never
        // dismisses. With no listener the button does nothing.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.OnBtnClickCallback(view, input);
                }
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public void setOnBtnCancelListener(onBtnCancelListener listener) {
        this.cancelListener = listener;
    }

    public boolean isHiddenDis() {
        return isHiddenDis;
    }

    public void setHiddenDis(boolean hiddenDis) {
        isHiddenDis = hiddenDis;
    }

    /**
     * Returns only the value given to setCurrentValue; it is not updated from what the user types.
     */
    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }
}
