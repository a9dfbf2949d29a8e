/*
 * Shows house types as toggle tiles in a RecyclerView and tracks which are selected. The row at
 * position 0 with id 0 acts as an exclusive option: tapping it unchecks and forgets every other
 * selection, checking any other type unchecks it, and it is rechecked when the last other
 * selection is removed. Other selections live in houseTypes, keyed by id as text and capped at
 * three. Each click updates the beans' checked flags and the map, then redraws all rows so the
 * colours follow the flags.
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
import com.calrenor.wulin.bean.HouseTypeBean;
import com.calrenor.wulin.util.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HouseTypeAdapter extends BaseRecyclerAdapter<HouseTypeBean> {
    /**
     * Upper bound on houseTypes entries; a fourth pick is refused with a toast.
     */
    private final int MAX_SELECT_COUNT = 3;
    OnHouseTypeCheckChangedListener onHouseTypeCheckChangedListener;

    public void setOnHouseTypeCheckChangedListener(OnHouseTypeCheckChangedListener onHouseTypeCheckChangedListener) {
        this.onHouseTypeCheckChangedListener = onHouseTypeCheckChangedListener;
    }

    /**
     * Leaves houseTypes null, so setHouseTypes must supply a map before any row is clicked.
     */
    public HouseTypeAdapter() {

    }

    /**
     * Beans checked through the capped path, keyed by the id as text, e.g. id 7 under "7"; callers
     * share it through getHouseTypes and setHouseTypes.
     */
    HashMap<String, HouseTypeBean> houseTypes;

    public HouseTypeAdapter(Context mContext) {
        super(mContext);
        houseTypes = new HashMap<>();
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.house_type_item_layout, null));
    }

    HouseTypeBean houseTypeBean;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HouseViewHolder houseHolder = (HouseViewHolder) holder;
        final HouseTypeBean bean = getItem(position);
        // Remembers the position-0 id-0 bean so the click handler can recheck it once houseTypes
        // empties.
        if (position == 0 && bean.getId() == 0) {
            houseTypeBean = bean;
        }
        houseHolder.typeName.setText(bean.getTypeName());
        // Both branches set the background and the colour on every bind, since a recycled holder
        // may still carry the previous row's look.
        houseHolder.typeName.setBackgroundResource(
                bean.isChecked() ?
                        R.drawable.purpose_item_select_bg :
                        R.drawable.purpose_item_normal_bg);
        houseHolder.typeName.setTextColor(bean.isChecked() ?
                mContext.getResources().getColor(R.color.white) :
                mContext.getResources().getColor(R.color.default_nine_gray_color));

        houseHolder.typeName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping a checked tile unchecks it only if it is in houseTypes; the checked id-0
                // tile is never a key there, so tapping it leaves it checked.
                if (bean.isChecked()) {
                    if (houseTypes.containsKey("" + bean.getId())) {
                        houseTypes.remove("" + bean.getId());
                        bean.setChecked(false);
                    }

                    if(houseTypes.size()==0){
                        houseTypeBean.setChecked(true);
                    }
                } else {
                    // Choosing the exclusive tile unchecks every mapped bean and then empties the
                    // map; the early return skips the shared redraw below because one is already
                    // done here.
                    if(position==0 && bean.getId() ==0){
                        bean.setChecked(true);

                        Set<Map.Entry<String, HouseTypeBean>> set = houseTypes.entrySet();
                        Iterator<Map.Entry<String, HouseTypeBean>> it = set.iterator();
                        while(it.hasNext()){
                            Map.Entry<String, HouseTypeBean> entry =  it.next();
                            entry.getValue().setChecked(false);
                        }
                        notifyDataSetChanged();
                        houseTypes.clear();
                        return;
                    }
                    // Example: with ids 2, 5 and 9 already mapped, tapping id 11 only shows the
                    // toast and changes nothing.
                    if (houseTypes.size() == MAX_SELECT_COUNT) {
                        UIUtils.showToast(mContext, mContext.getString(R.string.property_but_select_max_area));
                        return;
                    }
                    bean.setChecked(true);
                    houseTypes.put("" + bean.getId(), bean);
                    // Guarded read of row 0: a newly checked type unchecks the exclusive tile if
                    // that tile is checked.
                    if(getItemCount()>0){
                        HouseTypeBean typeBean = getItem(0);
                        if(typeBean.getId()==0 && typeBean.isChecked()){
                            typeBean.setChecked(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    static class HouseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_name)
        CheckBox typeName;

        public HouseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, HouseTypeBean> getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(HashMap<String, HouseTypeBean> houseTypes) {
        this.houseTypes = houseTypes;
    }

    public interface OnHouseTypeCheckChangedListener {
        void checked(HouseTypeBean bean);

        void unchecked(HouseTypeBean bean);
    }
}
