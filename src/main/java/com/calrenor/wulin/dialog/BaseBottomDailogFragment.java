/*
 * Base for dialogs that sit along the bottom of the screen at full display width. A subclass
 * supplies a layout id and a view initializer. onAttach caches the fragment arguments, and
 * onCreate reads the back-key flag from them. onCreateDialog then inflates the layout, binds
 * ButterKnife fields and click handlers to it, runs the initializer and pins the window to the
 * bottom edge. Arguments must be set before attach for the back-key flag to take effect.
 */
package com.calrenor.wulin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.calrenor.wulin.R;

/**
 * 描述:底部dialog基类
 */

public abstract class BaseBottomDailogFragment extends DialogFragment {

    /**
     * Theme handed to the Dialog in onCreateDialog; the int constructor replaces it.
     */
    private int style = R.style.BaseActionSheet;//默认样式，可以构造函数修改样式
    // 配置dialog
    protected Bundle args;

    /**
     * @param isBackDismiss true 按返回键可以取消
     * @param btnOkText     确认按钮上的文字 eg:确认
     */
    protected static Bundle setArgs(boolean isBackDismiss, String btnOkText) {
        // This class itself reads only isBackDismiss from the bundle; btnOkText is just stored in
        // it.
        Bundle args = new Bundle();
        args.putString("btnOkText", btnOkText);
        args.putBoolean("isBackDismiss", isBackDismiss);
        return args;
    }

    public BaseBottomDailogFragment() {

    }

    //style 传递style样式
    public BaseBottomDailogFragment(int style) {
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
        // Cached here, before onCreate runs, so that onCreate can read the back-key flag.
        args = getArguments();
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the fragment keeps its default cancelable state; with arguments but no
        // isBackDismiss key, the value defaults to true.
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

        // Binding must come before initDailogView so that @BindView fields, such as a subclass's
        // loopView, are already set when the initializer uses them.
        ButterKnife.bind(this, view);
        initDailogView(view);

        dialog.setContentView(view);
        // Outside touches never close the sheet, whatever the back-key flag says.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Together with gravity BOTTOM, this makes the sheet span the whole width along the bottom
        // edge.
        lp.width = display.getWidth(); //设置dialog宽度为屏幕的宽度
        window.setAttributes(lp);

        return dialog;
    }
}
