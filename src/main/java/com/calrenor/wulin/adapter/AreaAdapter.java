/*
 * Shows area choices as toggling CheckBoxes in a RecyclerView and tracks up to three chosen areas
 * in selectAreas, keyed by the id as a string. The entry at position 0 with id 0 is an exclusive
 * default: choosing it clears every other choice, choosing any other area unchecks it, and
 * removing the last chosen area checks it again. Each click changes the beans' checked flags and
 * redraws the list. On bind, the background and text colour follow those flags.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.AreaBean;
import com.calrenor.wulin.util.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AreaAdapter extends BaseRecyclerAdapter<AreaBean> {
    OnAreaCheckedChangeListener onAreaCheckedChangeListener;
    /**
     * Chosen areas other than the default entry, keyed by "" + id. Clicks keep its size at or
     * below MAX_SELECT_COUNT.
     */
    HashMap<String, AreaBean> selectAreas;
    /**
     * The default entry at position 0 with id 0, stored when that row is bound. The branch that
     * removes the last chosen area checks it again.
     */
    AreaBean areaBean;
    private final int MAX_SELECT_COUNT = 3;

    public void setOnAreaCheckedChangeListener(OnAreaCheckedChangeListener onAreaCheckedChangeListener) {
        this.onAreaCheckedChangeListener = onAreaCheckedChangeListener;
    }

    public AreaAdapter() {
    }

    public AreaAdapter(Context context) {
        super(context);
        selectAreas = new HashMap<>();
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(LayoutInflater.from(mContext).inflate(R.layout.area_item_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AreaViewHolder areaHolder = (AreaViewHolder) holder;
        final AreaBean bean = getItem(position);
        if (position == 0 && bean.getId() == 0) {
            areaBean = bean;
        }
        areaHolder.areaName.setText(bean.getName());
        areaHolder.areaName.setBackgroundResource(bean.isChecked() ? R.drawable.purpose_item_select_bg : R.drawable.purpose_item_normal_bg);
        areaHolder.areaName.setTextColor(bean.isChecked() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.default_nine_gray_color));
        areaHolder.areaName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!bean.isChecked()) {
                    // Choosing the default entry unchecks each stored area and empties the map, so
                    // afterwards only the default is checked.
                    if (position == 0 && bean.getId() == 0) {
                        bean.setChecked(true);
                        Set<Map.Entry<String, AreaBean>> set = selectAreas.entrySet();
                        Iterator<Map.Entry<String, AreaBean>> it = set.iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, AreaBean> entry = it.next();
                            entry.getValue().setChecked(false);
                        }
                        AreaAdapter.this.notifyDataSetChanged();
                        selectAreas.clear();
                        return;
                    }
                    // With three areas already chosen, a fourth is refused with a toast and no
                    // flag changes.
                    if (selectAreas.size() == MAX_SELECT_COUNT) {
                        UIUtils.showToast(mContext, mContext.getString(R.string.property_but_select_max_area));
                        return;
                    }
                    bean.setChecked(true);
                    // Keying by the id string means that putting the same area again overwrites
                    // its entry instead of adding one.
                    selectAreas.put("" + bean.getId(), bean);
                    // Any other choice unchecks the default entry when it sits at position 0.
                    if (getItemCount() > 0) {
                        AreaBean areaBean = getItem(0);
                        if (areaBean.getId() == 0 && areaBean.isChecked()) {
                            areaBean.setChecked(false);
                        }
                    }
                } else {
                    // Only areas present in the map are unchecked. The default entry is never put
                    // in the map, so tapping it while it is checked leaves it checked through the
                    // empty-map branch below.
                    if (selectAreas.containsKey("" + bean.getId())) {
                        selectAreas.remove("" + bean.getId());
                        bean.setChecked(false);
                    }
                    // Removing the last chosen area falls back to the default: removing the only
                    // chosen id 5 leaves the map empty and checks position 0 again.
                    if (selectAreas.size() == 0) {
                        areaBean.setChecked(true);
                    }
                }
                notifyDataSetChanged();

            }
        });
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.area_name)
        CheckBox areaName;

        public AreaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface OnAreaCheckedChangeListener {
        void checked(AreaBean bean);

        void unchecked(AreaBean bean);
    }

    /**
     * Returns the map object itself, so a caller's changes alter the adapter's selection.
     */
    public HashMap<String, AreaBean> getSelectAreas() {
        return selectAreas;
    }

    /**
     * Replaces the map used by later clicks; the beans' checked flags are not changed to match it.
     */
    public void setSelectAreas(HashMap<String, AreaBean> selectAreas) {
        this.selectAreas = selectAreas;
    }
}
