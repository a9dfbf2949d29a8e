/*
 * Shows the device contacts in an indexed list and lets the user filter them by typed text or jump
 * by letter. The picked name and phone go back to the caller as the activity result. initPresenter
 * asks the presenter for every contact, and the presenter answers through setAdapter, which
 * refills the adapter. search repeats that query with a name or digit filter on each text change.
 * When the screen is opened with isAuth true, an authorization panel covers the list until auth()
 * stores consent and swaps the panels.
 */
package com.calrenor.wulin.view.activity.contact;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.AdressBookAdapter;
import com.calrenor.wulin.bean.ContactBean;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.contact.AddressBookPresenter;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.contact.AddressBookView;
import com.calrenor.wulin.widget.MySideBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class AddressBookActivity extends BaseActivity implements AddressBookView {

    @BindView(R.id.address_book_list)
    ListView bookList;

    @BindView(R.id.root_contact)
    View rootContact;

    @BindView(R.id.root_authorization)
    View rootAuth;

    @BindView(R.id.myview)
    MySideBar sideBar;

    @BindView(R.id.big_letter)
    TextView bigLet;

    AddressBookPresenter presenter;

    AdressBookAdapter adapter;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(AddressBookPresenter.class);
        presenter.setBookView(this);
        presenter.getAllContact(null, null);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_address_book_layout;
    }

    /**
     * Picking a contact ends the activity with RESULT_OK and strips every whitespace run from the
     * phone, so "555 0100" comes back as "5550100".
     */
    AdressBookAdapter.OnContactClickListener onContactClickListener = new AdressBookAdapter.OnContactClickListener() {
        @Override
        public void addItem(String name, String phone) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("phone", phone.replaceAll("\\s+", ""));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void initTitle() {
        // The adapter is created and attached before super.initTitle(); setAdapter and the side
        // bar listener later refill and search it.
        adapter = new AdressBookAdapter(mContext);
        adapter.setOnContactClickListener(onContactClickListener);
        bookList.setAdapter(adapter);
        super.initTitle();
        head_title.setText(getString(R.string.address_book_title));
        // A missing intent or a missing extra counts as false, which shows the list straight away
        // with a cancel action in the header.
        boolean isAuth = false;
        Intent intent = getIntent();
        if (intent != null) {
            isAuth = intent.getBooleanExtra("isAuth", false);
        }
        if (!isAuth) {
            cancel();
        } else {
            rootAuth.setVisibility(View.VISIBLE);
            rootContact.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the back arrow for a cancel text whose click runs the normal back handling.
     */
    private void cancel() {
        head_back.setVisibility(View.GONE);
        head_text.setText(getString(R.string.dialog_btn_cancel));
        head_text.setVisibility(View.VISIBLE);
        head_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }

    @OnTextChanged(R.id.address_book_search)
    void search(Editable editable) {
        String name = editable.toString();
        // Blank text reloads everything. Digits-only text goes to the phone filter and anything
        // else to the name filter, so "138" queries by number while "Li 1" queries by name.
        if (StringUtils.isBlank(name))
            presenter.getAllContact(null, null);
        else {
            if (name.matches("^\\d*$")) {
                presenter.getAllContact(null, name);
            } else {
                presenter.getAllContact(name, null);
            }
        }
    }

    MySideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new MySideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // The badge shows the first letter in upper case, while the lookup uses it in lower
            // case, so touching "b" shows "B" and searches section 'b'.
            bigLet.setText(s.toUpperCase().charAt(0) + "");
            bigLet.setVisibility(View.VISIBLE);
            //该字母首次出现的位置
            char x = s.toLowerCase().charAt(0);
            int position = adapter.getPositionForSection(x);
            // A -1 position means no contact starts with that letter, so the list stays where it
            // is.
            if (position != -1) {
                bookList.setSelection(position);
            }
        }

        @Override
        public void onTouchingOutChanged() {
            bigLet.setVisibility(View.GONE);
        }
    };

    @Override
    public void setAdapter(List<ContactBean> contacts) {
        // Null and empty results are treated alike, both clearing the list.
        if (contacts != null && contacts.size() != 0) {
            adapter.refreshItems(contacts);
        } else {
            adapter.refreshItems(null);
        }
    }

    @OnClick(R.id.address_book_authorization_btn)
    void auth() {
        // Consent is saved under ALLOW_OPEN_ADDRESS_BOOK, then the header switches to the same
        // cancel action the unauthorized path uses.
        rootAuth.setVisibility(View.GONE);
        rootContact.setVisibility(View.VISIBLE);
        SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, true);
        cancel();
    }
}
