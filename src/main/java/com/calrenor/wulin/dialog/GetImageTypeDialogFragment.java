/*
 * Bottom action sheet offering camera, album and cancel buttons. It is built directly on
 * DialogFragment but uses the same window setup as the bottom base class: BaseActionSheet theme,
 * no outside-touch dismissal, bottom gravity and full display width. Camera and album clicks pass
 * the clicked button view to the registered listener, so the listener can tell the two apart by
 * the view's id, and then dismiss. Cancel only dismisses. Each click goes through VdsAgent.onClick
 * first.
 */
package com.calrenor.wulin.dialog;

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
import android.widget.Button;

import com.calrenor.wulin.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class GetImageTypeDialogFragment extends DialogFragment {
    private String[] items;
    /**
     * Optional; when null, camera and album clicks just dismiss the sheet.
     */
    private OnActionSheetItemClickListener listener;
    private String selectItem;

    /**
     * Takes no arguments; the listener is set separately through setOnItemClickListener rather
     * than kept in a Bundle.
     */
    public static GetImageTypeDialogFragment newInstance() {
        return new GetImageTypeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseActionSheet);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.getimage_type_dialog_view, null, false);

        Button btnFromCamera = (Button) view.findViewById(R.id.btnFromCamera);
        btnFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener runs before dismissal, while the fragment is still attached.
                if (listener != null)
                    listener.OnActionSheetItemClick(v);
                GetImageTypeDialogFragment.this.dismiss();
            }
        });

        Button btnFromAlbum = (Button) view.findViewById(R.id.btnFromAlbum);
        btnFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null)
                    listener.OnActionSheetItemClick(v);
                GetImageTypeDialogFragment.this.dismiss();
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GetImageTypeDialogFragment.this.dismiss();
            }
        });


        dialog.setContentView(view);
        // Only the buttons close the sheet; outside touches are ignored.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Combined with gravity BOTTOM, this spans the sheet across the bottom of the screen.
        lp.width = display.getWidth(); // 设置宽度为屏幕宽度
        window.setAttributes(lp);


        return dialog;
    }

    public interface OnActionSheetItemClickListener {
        void OnActionSheetItemClick(View view);
    }

    public OnActionSheetItemClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnActionSheetItemClickListener listener) {
        this.listener = listener;
    }
}
