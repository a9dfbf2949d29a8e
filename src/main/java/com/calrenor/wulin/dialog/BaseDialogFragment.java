/*
 * Base for centered message dialogs built on BaseV4DialogFragment. The static setArgs overloads
 * pack title, message, button texts and flags into a Bundle under fixed keys. The short forms fill
 * in defaults (back key dismisses, empty title, no left alignment) and funnel into the
 * seven-argument builder, which the eight-argument form extends with an input tip. The lifecycle
 * matches the bottom-sheet base: onAttach caches the arguments, onCreate applies the back-key
 * flag, and onCreateDialog inflates the subclass layout and runs its initializer. Unlike the
 * bottom-sheet base, it does no ButterKnife binding and leaves window gravity and width unchanged.
 */
package com.calrenor.wulin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.BaseV4DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.calrenor.wulin.R;

/**
 * 描述:基础Dialog
 */

public abstract class BaseDialogFragment extends BaseV4DialogFragment {

    /**
     * Theme used by onCreateDialog; defaults to BaseDialog and is replaced by the int constructor.
     */
    private int style = R.style.BaseDialog;//默认样式，可以构造函数修改样式
    // 配置dialog
    protected Bundle args;

    /**
     * @param days       窗口里 剩余天数
     * @param tongqian   剩余金额
     * @param isTomorrow 是否为次日,影响dialog显示和按钮
     */
    protected static Bundle setArgs(int days, int tongqian, boolean isTomorrow) {
        // Uses a key set separate from the message overloads, and none of these keys is read in
        // this class. Because isBackDismiss is absent here, onCreate falls back to true and the
        // back key can dismiss the dialog.
        Bundle args = new Bundle();
        args.putInt("days", days);
        args.putInt("tongqian", tongqian);
        args.putBoolean("isTomorrow", isTomorrow);
        return args;
    }

    /**
     * @param msgContent 提示信息
     * @param btnOkText  确认按钮上的文字 eg:确认
     */
    public static Bundle setArgs(String msgContent, String btnOkText) {
        // Defaults: back key dismisses, empty title, cancel button shown with the text 取消, text
        // not left-aligned.
        return setArgs(true, "", msgContent, btnOkText, true, "取消", false);
    }

    /**
     * @param msgContent     提示信息
     * @param btnOkText      确认按钮上的文字 eg:确认
     * @param btnCancelText: 取消按钮上的文字
     */
    public static Bundle setArgs(String msgContent, String btnOkText, String btnCancelText) {
        // Same as the two-argument form, but with a caller-chosen cancel label.
        return setArgs(true, "", msgContent, btnOkText, true, btnCancelText, false);
    }

    /**
     * @param msgContent         提示信息
     * @param btnOkText          确认按钮上的文字 eg:确认
     * @param isshowCancelBtn:   是否显示取消按钮
     * @param btnCancelText:     取消按钮上的文字
     */
    public static Bundle setArgs(String msgContent, String btnOkText, boolean isshowCancelBtn,
                                 String btnCancelText) {
        // Lets the caller hide the cancel button; the label is still stored either way.
        return setArgs(true, "", msgContent, btnOkText, isshowCancelBtn, btnCancelText, false);
    }

    /**
     * @param isBackDismiss:    true 按返回键可以取消
     * @param msgTitle:         提示标题
     * @param msgContent:       提示信息
     * @param btnOkText:        确认按钮上的文字 eg:确认
     * @param isshowCancelBtn:  是否显示取消按钮
     * @param btnCancelText:    取消按钮上的文字
     */
    protected static Bundle setArgs(boolean isBackDismiss, String msgTitle, String msgContent,
                                    String btnOkText, boolean isshowCancelBtn, String btnCancelText) {
        // Full message form with left alignment fixed to false.
        return setArgs(isBackDismiss, msgTitle, msgContent, btnOkText, isshowCancelBtn, btnCancelText, false);
    }

    protected static Bundle setArgs(boolean isBackDismiss, String msgTitle, String msgContent,
                                    String btnOkText, boolean isshowCancelBtn, String btnCancelText, String inputTip) {
        // Adds the input tip with alignment off by delegating to the eight-argument builder.
        return setArgs(isBackDismiss, msgTitle, msgContent, btnOkText, isshowCancelBtn, btnCancelText, false, inputTip);
    }

    /**
     * @param isBackDismiss:    true 按返回键可以取消
     * @param msgTitle:         提示标题
     * @param msgContent:       提示信息
     * @param btnOkText:        确认按钮上的文字 eg:确认
     * @param isshowCancelBtn:  是否显示取消按钮
     * @param btnCancelText:    取消按钮上的文字
     * @param textAlignLeft:    文字靠左显示
     */
    protected static Bundle setArgs(boolean isBackDismiss, String msgTitle, String msgContent,
                                    String btnOkText, boolean isshowCancelBtn, String btnCancelText,
                                    boolean textAlignLeft) {
        // Every message overload ends here, so these seven keys are present in each message
        // bundle. Note that the key is isShowCancelButton while the parameter is isshowCancelBtn.
        Bundle args = new Bundle();
        args.putString("msgTitle", msgTitle);
        args.putString("msgContent", msgContent);
        args.putString("btnOkText", btnOkText);
        args.putString("btnCancelText", btnCancelText);
        args.putBoolean("isShowCancelButton", isshowCancelBtn);
        args.putBoolean("isBackDismiss", isBackDismiss);
        args.putBoolean("textAlignLeft", textAlignLeft);
        return args;
    }

    protected static Bundle setArgs(boolean isBackDismiss, String msgTitle, String msgContent,
                                    String btnOkText, boolean isshowCancelBtn, String btnCancelText,
                                    boolean textAlignLeft, String inputTip) {
        // Builds the common seven keys first, then adds inputTip on top of them.
        Bundle bundle = setArgs(isBackDismiss, msgTitle, msgContent, btnOkText, isshowCancelBtn, btnCancelText, textAlignLeft);
        bundle.putString("inputTip", inputTip);
        return bundle;
    }


    public BaseDialogFragment() {

    }

    //style 传递style样式
    public BaseDialogFragment(int style) {
        this.style = style;
    }


    /**
     * 获取Dialog布局
     */
    public abstract int getDailogLayout();

    /**
     * 初始化view
     */
    public abstract void initDailogView(View view);

    @Override
    public void onAttach(Activity activity) {
        // Cached before super.onAttach so that onCreate, which runs later, sees the arguments.
        args = getArguments();
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Message bundles always carry isBackDismiss; the days/tongqian bundle does not, so it
        // falls back to true.
        if (args != null) {
            //按返回键时是否可以取消
            this.setCancelable(args.getBoolean("isBackDismiss", true));
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), style);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getDailogLayout(), null, false);
        // The initializer works on the inflated view before it becomes the content view;
        // subclasses locate their widgets through this view.
        initDailogView(view);
        dialog.setContentView(view);
        // Outside touches never dismiss the dialog, regardless of the back-key flag.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

}
