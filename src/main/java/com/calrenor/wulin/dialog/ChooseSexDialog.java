/*
 * Bottom-sheet wheel for choosing a sex from the sexs string array. setSexValue preselects an
 * exactly matching entry when the view is built. The confirm button stores the chosen entry back
 * into sexValue, reports it to the listener and dismisses, so showing the same instance again
 * starts on the last choice.
 */
package com.calrenor.wulin.dialog;

import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.wulin.R;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.widget.wheel.LoopView;

import java.util.Arrays;
import java.util.List;

public class ChooseSexDialog extends BaseBottomDailogFragment {
    @BindView(R.id.loopView)
    LoopView loopView;
    private onSubmitListener onSubmitListener;

    private List<String> sexList;
    private String sexValue;

    public void setOnSubmitListener(onSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.dialog_choose_sex_layout;
    }

    @Override
    public void initDailogView(View view) {
        sexList = Arrays.asList(getResources().getStringArray(R.array.sexs));
        loopView.setItems(sexList);
        loopView.setTextSize(18);
        loopView.setNotLoop();
        // 500 pixels is used only when no activity is attached.
        int width = 500;
        if (getActivity() != null) {
            DisplayMetrics dm = AndroidUtils.getDisplayMetrics(getActivity());
            width = dm.widthPixels;
        }
        loopView.setMaxTextWidth(width);
        // With no preset value the loop is skipped and the wheel keeps its default starting
        // position.
        if (sexValue == null || sexList == null || sexList.size() == 0) {
            return;
        }
        for (int i = 0; i < sexList.size(); i++) {
            // Matching here uses exact equality, whereas the country picker matches by substring.
            if (sexValue.equals(sexList.get(i))) {
                loopView.setInitPosition(i);
            }
        }
    }

    @OnClick(R.id.choose_sex_ok_btn)
    void choose() {
        if (onSubmitListener != null) {
            int index = loopView.getSelectedItem();
            // sexValue only changes when a listener is set, because the assignment sits inside the
            // listener check.
            sexValue = sexList.get(index);
            onSubmitListener.onSubmit(sexValue);
        }
        this.dismiss();
    }


    public interface onSubmitListener {
        void onSubmit(String sex);
    }

    public void setSexValue(String sexValue) {
        this.sexValue = sexValue;
    }
}
