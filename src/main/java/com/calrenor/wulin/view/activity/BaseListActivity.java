/*
 * Base for screens that show a plain ListView. After the loading-state setup in the parent
 * initView, it attaches the inherited adapter to mainList and forwards item clicks to the
 * subclass's itemClick. A layout without mainlist skips both.
 */
package com.calrenor.wulin.view.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.calrenor.wulin.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseListActivity extends BaseLoadingActivity {

    @Nullable
    @BindView(R.id.mainlist)
    protected ListView mainList;


    @Override
    public void initView() {
        super.initView();
        if (mainList != null) {
            // The adapter must be assigned before this runs, because a later assignment to the
            // field does not reach the list.
            mainList.setAdapter(adapter);
            mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks are reported to VdsAgent before they reach itemClick.
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    itemClick(parent, view, position, id);
                }
            });
        }
    }

    protected abstract void itemClick(AdapterView<?> parent, View view, int position, long id);
}
