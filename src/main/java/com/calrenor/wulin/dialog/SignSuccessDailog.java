/*
 * Builds a dialog that reports the sign-in streak and the tongqian amount, and picks one of two
 * panels depending on whether the reward is for today or tomorrow. newInstance packs days,
 * tongqian and isTomorrow into the fragment arguments. initDailogView later reads them back
 * through the inherited args bundle to fill the views. The close button only dismisses the dialog.
 */
package com.calrenor.wulin.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrenor.wulin.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/** 
 * 签到成功对话框
 */
public class SignSuccessDailog extends BaseDialogFragment {

    /**
     * Keeping the values in the arguments Bundle rather than in fields lets them survive the
     * fragment being recreated.
     */
    public static SignSuccessDailog newInstance(int days, int tongqian, boolean isTomorrow) {
        SignSuccessDailog frag = new SignSuccessDailog();
        Bundle b = setArgs(days, tongqian, isTomorrow);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.sign_success_dialog;
    }

    @SuppressLint("NewApi")
    @Override
    public void initDailogView(View view) {
        ImageView cloImg = (ImageView) view.findViewById(R.id.sign_close_btn);
        cloImg.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        View sign_tomorrow = view.findViewById(R.id.sign_tomorrow);
        View sign_today = view.findViewById(R.id.sign_today);
        TextView sign_days = (TextView) view.findViewById(R.id.sign_days);
        sign_days.setText(String.format(getString(R.string.dialog_sign_tip),
                args.getInt("days")));
        // Exactly one of the two panels is shown. With isTomorrow, the tomorrow panel gets the
        // bare amount. Otherwise the today panel gets a signed amount plus a formatted tip, e.g.
        // tongqian 20 shows 20 versus +20.
        if (args.getBoolean("isTomorrow")) {
            sign_today.setVisibility(View.GONE);
            sign_tomorrow.setVisibility(View.VISIBLE);
            TextView tomorrow_money = (TextView) view.findViewById(R.id.sign_tomorrow_money);
            tomorrow_money.setText(args.getInt("tongqian") + "");
        } else {
            sign_today.setVisibility(View.VISIBLE);
            sign_tomorrow.setVisibility(View.GONE);
            TextView sign_money = (TextView) view.findViewById(R.id.sign_money);
            sign_money.setText("+" + args.getInt("tongqian"));
            TextView sign_money_tip = (TextView) view.findViewById(R.id.sign_money_tip);
            sign_money_tip.setText(String.format(getString(R.string.dialog_sign_get_tq),
                    args.getInt("tongqian")));
        }
    }

}
