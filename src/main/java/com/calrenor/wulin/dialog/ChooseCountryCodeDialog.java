/*
 * Bottom-sheet picker for a country dialing code. The TYPE argument selects which string array
 * fills the wheel. The entry containing the default code becomes the starting position. The
 * confirm button passes the first space-separated token of the selected entry to the submit
 * listener, then dismisses.
 */
package com.calrenor.wulin.dialog;

import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.wulin.R;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.widget.wheel.LoopView;

import java.util.Arrays;
import java.util.List;

public class ChooseCountryCodeDialog extends BaseBottomDailogFragment {
    /**
     * Argument key read in initDailogView; REGISTER and BAOBEI are the values it recognizes.
     */
    public static final String TYPE = "type";
    public static final int REGISTER = 1;
    public static final int BAOBEI = 2;

    @Override
    public int getDailogLayout() {
        return R.layout.dialog_choose_country_code_layout;
    }

    @BindView(R.id.loopView)
    LoopView loopView;
    private onSubmitListener onSubmitListener;
    private List<String> codeList;

    public void setOnSubmitListener(onSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    @Override
    public void initDailogView(View view) {
        // getArguments() must be non-null here, so callers have to set a bundle. A missing TYPE
        // yields 0 and falls to the default branch, which uses the register list.
        int type = getArguments().getInt(TYPE, 0);
        switch (type) {
            case REGISTER:
                codeList = Arrays.asList(getResources().getStringArray(R.array.country_code_register));
                break;
            case BAOBEI:
                codeList = Arrays.asList(getResources().getStringArray(R.array.country_code_baobei));
                break;
            default:
                codeList = Arrays.asList(getResources().getStringArray(R.array.country_code_register));
                break;

        }
        loopView.setItems(codeList);
        loopView.setTextSize(18);
        //设置原始数据是否可循环
        loopView.setNotLoop();
        //设置文字的最大宽度点，
        int width = 500;
        // Width falls back to 500 when no activity is attached; otherwise the full screen width in
        // pixels caps the text width.
        if (getActivity() != null) {
            DisplayMetrics dm = AndroidUtils.getDisplayMetrics(getActivity());
            width = dm.widthPixels;
        }
        loopView.setMaxTextWidth(width);
        if (codeList == null || codeList.size() == 0) {
            return;
        }
        // Every entry whose text contains the default code calls setInitPosition, in index order,
        // so with several matches the highest index is set last.
        for (int i = 0; i < codeList.size(); i++) {
            if (codeList.get(i).contains(getString(R.string.default_country_code))) {
                loopView.setInitPosition(i);
            }
        }
    }

    @OnClick(R.id.choose_sex_ok_btn)
    void choose() {
        if (onSubmitListener != null) {
            int index = loopView.getSelectedItem();

            String value = codeList.get(index);

            if (!StringUtils.isBlank(value)) {

                // For an entry such as "+86 China", the split yields "+86" as tmp[0], and that is
                // what the listener receives; a blank entry sends nothing.
                String[] tmp = value.split(" ");

                if (tmp.length > 0) {
                    onSubmitListener.onSubmit(tmp[0]);
                }
            }
        }
        // Dismisses whether or not a listener is set and whether or not a code was sent.
        this.dismiss();
    }


    public interface onSubmitListener {
        void onSubmit(String code);
    }
}
