/*
 * Shows a confirmation dialog with an optional title, an HTML-rendered message, and OK and cancel
 * buttons. Each button calls its listener if one is set and then always dismisses. The newInstance
 * overloads fill in defaults and store everything in the fragment arguments, which initDailogView
 * reads back when the view is built. Listeners live in plain fields, so a recreated fragment has
 * none until they are set again.
 */
package com.calrenor.wulin.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class WulinDailog extends BaseDialogFragment {
    public interface OnBtnClickListener {
        public void OnBtnClickCallback(View view);
    }

    public interface onBtnCancelListener {
        public void onBtnCancelCallback(View view);
    }

    private OnBtnClickListener listener;
    private onBtnCancelListener cancelListener;

    private boolean textAlignLeft;

    /**
     * The first three overloads pass true for isBackDismiss and an empty title, which hides the
     * title view. Here the cancel label is also empty, so the cancel button keeps its layout text.
     */
    public static WulinDailog newInstance(String msgContent, String btnOkText) {
        WulinDailog frag = new WulinDailog();
        Bundle b = setArgs(true, "", msgContent, btnOkText, true, "");
        frag.setArguments(b);
        return frag;
    }

    public static WulinDailog newInstance(String msgContent, String btnOkText,
            String btnCancelText) {
        WulinDailog frag = new WulinDailog();
        Bundle b = setArgs(true, "", msgContent, btnOkText, true, btnCancelText);
        frag.setArguments(b);
        return frag;
    }

    public static WulinDailog newInstance(String msgContent, String btnOkText,
            boolean isshowCancelBtn, String btnCancelText) {
        WulinDailog frag = new WulinDailog();
        Bundle b = setArgs(true, "", msgContent, btnOkText, isshowCancelBtn, btnCancelText);
        frag.setArguments(b);
        return frag;
    }

    public static WulinDailog newInstance(boolean isBackDismiss, String msgTitle,
            String msgContent, String btnOkText, boolean isshowCancelBtn, String btnCancelText) {
        WulinDailog frag = new WulinDailog();
        Bundle b = setArgs(isBackDismiss, msgTitle, msgContent, btnOkText, isshowCancelBtn,
                btnCancelText);
        frag.setArguments(b);
        return frag;
    }

    /**
     * Only this overload forwards leftAlign to setArgs.
     */
    public static WulinDailog newInstance(boolean isBackDismiss, String msgTitle,
            String msgContent, String btnOkText, boolean isshowCancelBtn, String btnCancelText,
            boolean leftAlign) {
        WulinDailog frag = new WulinDailog();
        Bundle b = setArgs(isBackDismiss, msgTitle, msgContent, btnOkText, isshowCancelBtn,
                btnCancelText, leftAlign);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.confirm_dialog_blue;
    }

    @SuppressLint("NewApi")
    @Override
    public void initDailogView(View view) {
        LinearLayout conLay = (LinearLayout) view.findViewById(R.id.warmContentLay);
        TextView txtTitle = (TextView) view.findViewById(R.id.dialogTitle);
        // A missing or empty title hides the title view and swaps the content block's white
        // background for the warn_prompt_top drawable.
        if (TextUtils.isEmpty(args.getString("msgTitle", ""))) {
            txtTitle.setVisibility(View.GONE);
            conLay.setBackground(getResources().getDrawable(R.drawable.warn_prompt_top));
        } else {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(args.getString("msgTitle", ""));
            conLay.setBackgroundColor(getResources().getColor(R.color.white));
        }
        TextView txtMsg = (TextView) view.findViewById(R.id.txtContent);
        if (args.getBoolean("textAlignLeft")) {
            txtMsg.setGravity(Gravity.LEFT);
            txtMsg.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        // The message is parsed as HTML, so tags in msgContent are rendered and literal angle
        // brackets must be escaped by the caller.
        txtMsg.setText(Html.fromHtml(args.getString("msgContent", "")));

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Cancel stays visible when the key is absent, because of the true default.
        if (!args.getBoolean("isShowCancelButton", true)) {
            btnCancel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(args.getString("btnCancelText"))) {
            btnCancel.setText(args.getString("btnCancelText"));
        }
        // Both buttons call their listener, if any, before dismissing, so a missing listener still
        // closes the dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (cancelListener != null) {
                    cancelListener.onBtnCancelCallback(view);
                }
                WulinDailog.this.dismiss();
            }
        });

        Button btnOk = (Button) view.findViewById(R.id.btnOK);
        if (!TextUtils.isEmpty(args.getString("btnOkText"))) {
            btnOk.setText(args.getString("btnOkText"));
        }
        // OK dismisses even without a listener, unlike the OK button of the update dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.OnBtnClickCallback(view);
                }
                WulinDailog.this.dismiss();
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public void setOnBtnCancelListener(onBtnCancelListener listener) {
        this.cancelListener = listener;
    }
}
