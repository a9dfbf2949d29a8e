/*
 * Holds a Context and a Runnable, starts the Runnable on a new thread, and shows modal alert
 * dialogs, either for a generic request error or for a given message. Call request before either
 * dialog method, because both build their dialog from the context that request stores.
 * progressDialog is only declared here and is left to subclasses.
 */
package com.calrenor.wulin.http.uploadfile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.growingio.android.sdk.agent.VdsAgent;

public class BaseRequest {
    private Context context;
    private Runnable runnable;

    protected ProgressDialog progressDialog;

    protected void request(Context context, Runnable runnable) {
        this.context = context;
        this.runnable = runnable;
        // Runs the work off the calling thread; nothing here keeps, joins or tracks that thread.
        new Thread(this.runnable).start();
    }

    /**
     * 错误处理
     */
    protected void requestError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(false);
        builder.setTitle("友情提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("请求出现错误，请稍后再试");
        builder.setPositiveButton("确定", null);
        // builder is always an AlertDialog.Builder, so this test is always false and the dialog is
        // always shown through VdsAgent.showAlertDialogBuilder; notSuccessMessage takes the same
        // branch.
        if (!(builder instanceof AlertDialog.Builder)) {
            builder.show();
        } else {
            VdsAgent.showAlertDialogBuilder(builder);
        }
    }

    protected void notSuccessMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(false);
        builder.setTitle("友情提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", null);
        if (!(builder instanceof AlertDialog.Builder)) {
            builder.show();
        } else {
            VdsAgent.showAlertDialogBuilder(builder);
        }
    }
}
