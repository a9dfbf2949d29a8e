/*
 * Builds the guide pager pages from a string array of image names and routes the user when the
 * button on the final page is tapped. initData turns each name into a mipmap id by reflection.
 * loginListener chooses login, city selection or the main screen depending on the edition and the
 * saved city.
 */
package com.calrenor.wulin.presentation;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calrenor.wulin.R;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.GuideActivity;
import com.calrenor.wulin.view.interaction.GuideView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuidePresenter extends Presenter {

    private GuideView guideView;

    /**
     * The view is cast to Context, so it must be the hosting activity.
     */
    public void setGuideView(GuideView guideView) {
        this.guideView = guideView;
        setpContext((Context) guideView);
    }


    long cityCode;
    /**
     * The standard edition goes straight to login; other editions first need a saved city code.
     */
    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (getContext() != null) {
                if (getContext().isStandardEdition()) {
                    guideView.gotoLogin();
                } else {
                    SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(getContext());
                    // The key is per saved phone, as CitySelectActivity writes it.
                    // A missing value reads as 0, which sends the user to city selection.
                    cityCode = spUtil.getLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_" + spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), 0);
                    if (cityCode <= 0) {
                        guideView.gotoCity();
                    } else {
                        guideView.gotoBottom();
                    }
                }
            }

        }
    };

    public void initData(GuideActivity context) {
        List<View> items = new ArrayList<>();

        // Each entry must match a field name in R.mipmap exactly, and array order is page order.
        String[] guides = context.getResources().getStringArray(R.array.guides);

        for (String guide : guides) {
            View view = context.getLayoutInflater().inflate(
                    R.layout.guide_item, null);
            RelativeLayout guideImage = (RelativeLayout) view.findViewById(R.id.guide_image);
            Button guideBtn = (Button) view.findViewById(R.id.guide_btn);
            // A name with no matching field yields -1 after a printed stack trace.
            int resId = getResId(guide, R.mipmap.class);
            guideImage.setBackgroundResource(resId);
            // Compares by value, ignoring case, so any page whose name equals the last entry also
            // gets a visible button wired to loginListener.
            if (guide.equalsIgnoreCase(guides[guides.length - 1])) {
                guideBtn.setVisibility(View.VISIBLE);
                guideBtn.setOnClickListener(loginListener);
            } else {
                guideBtn.setVisibility(View.GONE);
            }

            items.add(view);
        }
        // Without a view the pages are inflated but never handed to an adapter.
        if (guideView != null) {
            guideView.setAdapter(items);
        }
    }

    /**
     * find the res by res's name
     *
     * @param variableName name
     * @param c            actual R(mipmap/layout/etc) class
     * @return resource id
     */
    public static int getResId(String variableName, Class<?> c) {
        // R fields are static, so the argument to getInt is ignored; a missing field or any access
        // failure returns -1.
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
