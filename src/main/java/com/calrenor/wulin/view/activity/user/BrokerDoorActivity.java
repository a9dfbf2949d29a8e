/*
 * Lists the stores of one broker company and returns the store the user taps. initView reads the
 * company id from the launching Intent, and initPresenter registers this activity with the
 * presenter and requests that company's stores with an empty filter. The store field's text
 * changes call change, which repeats the request with the typed text, and the presenter's results
 * come back through refreshAdapter. Touching the side bar scrolls the list to the first store
 * under that letter. A tapped row is sent back under "storeBean" with RESULT_OK before the screen
 * closes.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.BrokerDoorAdapter;
import com.calrenor.wulin.bean.StoreBean;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.BrokerDoorPresenter;
import com.calrenor.wulin.view.activity.BaseListActivity;
import com.calrenor.wulin.widget.MySideBar;

import java.util.List;

/**
 * 经纪门店
 */

public class BrokerDoorActivity extends BaseListActivity {

    BrokerDoorPresenter presenter;

    /**
     * Id of the company whose stores are listed; it comes from the "firmId" extra and is sent with
     * every store request.
     */
    private long firmId;

    /**
     * Holds the last tapped store, which is also sent back in the result Intent.
     */
    StoreBean storeBean;

    @BindView(R.id.myview)
    MySideBar sideBar;

    @BindView(R.id.big_letter)
    TextView bigLet;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(BrokerDoorPresenter.class);

        presenter.setListView(this);
        //获取所有门店
        presenter.getCompanyDoor(firmId, "");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_broker_door;
    }

    @Override
    public void initTitle() {
        super.initTitle();

        head_title.setText(getString(R.string.broker_door_title));
    }

    @Override
    public void initView() {
        // The adapter is created before super.initView() is called, so the base setup sees this
        // BrokerDoorAdapter in adapter.
        adapter = new BrokerDoorAdapter(mContext);
        super.initView();

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, firmId is 0.
            firmId = intent.getLongExtra("firmId", 0);
        }

        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }

    MySideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new MySideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Only the first character is shown, uppercased; for example, "m" shows "M".
            bigLet.setText(s.toUpperCase().charAt(0) + "");
            bigLet.setVisibility(View.VISIBLE);
            // The lookup uses the lowercased first character; -1 means no store falls under that
            // letter, and the list is left unscrolled.
            int position = ((BrokerDoorAdapter) adapter).getPositionForSection(s.toLowerCase().charAt(0));
            if(position!=-1){
                mainList.setSelection(position);
            }
        }

        @Override
        public void onTouchingOutChanged() {
            bigLet.setVisibility(View.GONE);
        }
    };

    @Override
    protected void itemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapter != null && adapter.getCount() >= i) {
            // Rows are cast to StoreBean, so the adapter must hold StoreBean items.
            storeBean = (StoreBean) adapter.getItem(i);

            Intent intent = new Intent();
            intent.putExtra("storeBean", storeBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void refreshAdapter(List datas) {
        // A null list and an empty list are both turned into refreshItems(null) to clear the list.
        if (datas == null || datas.size() == 0) {
            adapter.refreshItems(null);
        } else {
            adapter.refreshItems(datas);
        }
    }

    @OnTextChanged(R.id.broker_store)
    void change(Editable editable) {
        // Each text change sends the company id and the full current text; a cleared field sends
        // "".
        presenter.getCompanyDoor(firmId, editable.toString());
    }
}
