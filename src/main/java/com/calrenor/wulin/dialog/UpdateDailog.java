/*
 * Shows an update prompt whose OK button hands control to a caller-supplied listener and then
 * turns the dialog into a progress display driven by Handler messages. After OK, the caller runs
 * the update and posts messages through getHandler. A what of 1 or 3 carries an Integer progress,
 * 2 and 4 mark completion, and 5 marks failure. These end either in a delayed dismiss or in
 * restartApplication, which broadcasts an intent and closes the dialog.
 */
package com.calrenor.wulin.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.widget.JustifyTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import fi.iki.elonen.HttpServer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateDailog extends BaseDialogFragment {
    public interface OnBtnClickListener {
        public void OnBtnClickCallback(View view);
    }

    public interface onBtnCancelListener {
        public void onBtnCancelCallback(View view);
    }

    private OnBtnClickListener listener;
    private onBtnCancelListener cancelListener;
    JustifyTextView txtMsg;
    TextView txtTitle;
    Button btnOk;
    Button btnCancel;
    LinearLayout conLay;
    private boolean textAlignLeft;
    /**
     * Progress value written on completion, in cases 2 and 4.
     */
    private int max = 100;
    View line;
    View http_result_devide;
    ProgressBar progressBar;

    /**
     * Full factory: the arguments drive the title, message, button labels, cancel visibility and
     * left alignment that initDailogView reads back.
     */
    public static UpdateDailog newInstance(boolean isBackDismiss, String msgTitle,
            String msgContent, String btnOkText, boolean isshowCancelBtn, String btnCancelText,
            boolean leftAlign) {
        UpdateDailog frag = new UpdateDailog();
        Bundle b = setArgs(isBackDismiss, msgTitle, msgContent, btnOkText, isshowCancelBtn,
                btnCancelText, leftAlign);
        frag.setArguments(b);
        return frag;
    }

    /**
     * Short form that passes false for isBackDismiss and isshowCancelBtn, null for the cancel
     * label, and true for left alignment.
     */
    public static UpdateDailog newInstance(String msgTitle, String msgContent, String btnOkText) {
        UpdateDailog frag = new UpdateDailog();
        Bundle b = setArgs(false, msgTitle, msgContent, btnOkText, false, null, true);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.update_dialog_blue;
    }

    @SuppressLint("NewApi")
    @Override
    public void initDailogView(View view) {
        conLay = (LinearLayout) view.findViewById(R.id.warmContentLay);

        txtTitle = (TextView) view.findViewById(R.id.dialogTitle);
        // A missing or empty title hides the title view and gives the content block the
        // warn_prompt_top drawable instead of a plain white background.
        if (TextUtils.isEmpty(args.getString("msgTitle", ""))) {
            txtTitle.setVisibility(View.GONE);
            conLay.setBackground(getResources().getDrawable(R.drawable.warn_prompt_top));
        } else {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(args.getString("msgTitle", ""));
            conLay.setBackgroundColor(getResources().getColor(R.color.white));
        }
        line = view.findViewById(R.id.update_line);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        txtMsg = (JustifyTextView) view.findViewById(R.id.txtContent);
        if (args.getBoolean("textAlignLeft")) {
            txtMsg.setGravity(Gravity.LEFT);
            txtMsg.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        txtMsg.setText(args.getString("msgContent", ""));

        btnOk = (Button) view.findViewById(R.id.btnOK);
        if (!TextUtils.isEmpty(args.getString("btnOkText"))) {
            btnOk.setText(args.getString("btnOkText"));
        }
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // With no listener the click does nothing and the dialog stays open. Otherwise
                // both buttons are disabled before the callback, so the update cannot be started
                // twice or cancelled midway, and the progress bar takes the divider's place.
                if (listener != null) {
                    txtMsg.setText(getString(R.string.dialog_update_in));
                    line.setVisibility(View.INVISIBLE);
                    btnOk.setTextColor(getResources().getColor(R.color.white));
                    btnOk.setEnabled(false);

                    btnCancel.setTextColor(getResources().getColor(R.color.white));
                    btnCancel.setEnabled(false);

                    http_result_devide.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    listener.OnBtnClickCallback(view);

                }
            }
        });
        
        // These views are looked up after the OK listener is set. That works only because the
        // listener reads them at click time, after initDailogView has returned.
        http_result_devide= view.findViewById(R.id.http_result_devide);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // The cancel button defaults to visible when the key is missing, and the divider is shown
        // or hidden along with it.
        if (!args.getBoolean("isShowCancelButton", true)) {
            btnCancel.setVisibility(View.GONE);
            http_result_devide.setVisibility(View.GONE);
        }else{
            http_result_devide.setVisibility(View.VISIBLE);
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
                UpdateDailog.this.dismiss();
            }
        });

    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the dialog, and handleMessage runs on that thread. Worker threads reach it
     * through getHandler.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Object obj = null;
            switch (msg.what) {
            // Cases 1 and 3 behave the same: an Integer obj such as 42 sets the bar to 42, and a
            // null or non-Integer obj is ignored.
            case 1:
                obj = msg.obj;
                if (obj != null && obj instanceof Integer) {
                    progressBar.setProgress(Integer.parseInt(obj.toString()));
                }
                break;
            // Completion that continues with a restart: after the server start it waits 2000 ms on
            // a Timer thread before calling restartApplication.
            case 2:
                txtMsg.setText(getString(R.string.dialog_update_complete));
                progressBar.setProgress(max);
                // 启动h5的服务
                WulinApplication.webserver();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                    	restartApplication();
                    }
                }, 2000);
                break;
            case 3:
                obj = msg.obj;
                if (obj != null && obj instanceof Integer) {
                    progressBar.setProgress(Integer.parseInt(obj.toString()));
                }
                break;
            // Completion without a restart: the bar is filled and the dialog is dismissed after
            // 1000 ms.
            case 4:
                txtMsg.setText(getString(R.string.dialog_update_complete));
                progressBar.setProgress(max);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 1000);
                break;
            // Failure: the error text replaces the message and the bar is hidden. The HttpServer
            // is started if not alive. restartApplication still runs after 1000 ms when that start
            // throws, since the IOException is only logged.
            case 5:
            	txtMsg.setText(getString(R.string.dialog_update_error));
                progressBar.setVisibility(View.GONE);
                
                try {
                    if (!HttpServer.getInstance().isAlive()) {
                        HttpServer.getInstance().start();
                    }
                } catch (IOException e) {
                    LogUtil.i(">>>>更新失败后启动h5服务失败" + e.getMessage());
                }

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        restartApplication();
                     }
                }, 1000);
                break;
            }
        }

    };

    /**
     * Does nothing when the fragment has no Context, such as when it is not attached. Otherwise it
     * broadcasts the notifycation action with jpush_poptop set to 201, for a receiver elsewhere to
     * act on.
     */
    private void restartApplication() {
        if (getContext() != null) {
            Intent intent = new Intent("com.calrenor.wulin.notifycation");
            intent.putExtra("jpush_poptop", "201");
            getContext().sendBroadcast(intent);
           // 发送消息后，关闭对话框
           dismissAllowingStateLoss();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Must be set before OK is pressed, since a null listener turns OK into a no-op.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public void setCancelListener(onBtnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
