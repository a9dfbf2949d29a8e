/*
 * Lists contacts for invitation and lets the user tick entries, filter by typed text, jump by
 * letter and send the chosen set through the presenter. initPresenter requests every contact, and
 * the presenter answers through setAdapter, which fills the list and a summary line. Each tick or
 * untick goes to the presenter, and the button label is rebuilt from the presenter's count. send()
 * hands off to the presenter, and close(), part of the view interface, finishes the activity.
 */
package com.calrenor.wulin.view.activity.contact;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.ContactAdapter;
import com.calrenor.wulin.bean.ContactBean;
import com.calrenor.wulin.bean.ContactInfo;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.contact.InviteContactPresenter;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.contact.InviteContactView;
import com.calrenor.wulin.widget.MySideBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class InviteContactActivity extends BaseActivity implements InviteContactView {

    @BindView(R.id.contacts_list)
    ListView contactsList;

    @BindView(R.id.contacts_count)
    TextView contactCount;

    @BindView(R.id.contacts_btn)
    Button okBtn;

    @BindView(R.id.myview)
    MySideBar sideBar;

    InviteContactPresenter presenter;

    ContactAdapter adapter;

    @BindView(R.id.big_letter)
    TextView bigLet;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(InviteContactPresenter.class);
        presenter.setContactView(this);
        presenter.getAllContact(null, null);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invite_contact_layout;
    }

    /**
     * Selection state lives in the presenter, not here. After each change the label is formatted
     * again from getContactCount(), so ticking three contacts shows 3.
     */
    ContactAdapter.OnContactClickListener onContactClickListener = new ContactAdapter.OnContactClickListener() {
        @Override
        public void addItem(String itemId, ContactBean contact) {
            presenter.addItem(itemId, contact);
            okBtn.setText(String.format(getString(R.string.invite_contacts_btn),
                    presenter.getContactCount()));
        }

        @Override
        public void removeItem(String itemId) {
            presenter.removeItem(itemId);
            okBtn.setText(String.format(getString(R.string.invite_contacts_btn),
                    presenter.getContactCount()));
        }
    };

    @Override
    public void initTitle() {
        adapter = new ContactAdapter(mContext);
        adapter.setOnContactClickListener(onContactClickListener);
        contactsList.setAdapter(adapter);
        super.initTitle();
        head_title.setText(getString(R.string.invite_friend_title));
        // Unlike the address book screen, this one always swaps the back arrow for a cancel action
        // that runs the normal back handling.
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
        // The label starts at 0 because nothing is selected until the user ticks an entry.
        okBtn.setText(String.format(getString(R.string.invite_contacts_btn), 0));
        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }

    @Override
    public void setAdapter(List<ContactBean> contacts, ContactInfo contactInfo) {
        // The summary takes three numbers: the listed contacts (0 when the list is null), then the
        // size of the registered staff list and the invited count, both from contactInfo.
        String con = String.format(getString(R.string.invite_contacts_count), contacts != null ? contacts.size() : 0,
                contactInfo.getRegisterStaff().size(), contactInfo.getInvitedCount());
        contactCount.setText(con);
        // Null and empty lists both clear the adapter. Only a non-empty list replaces the stored
        // contacts field, so an empty search result leaves the previous list there.
        if (contacts != null && contacts.size() != 0) {
            this.contacts = contacts;
            adapter.refreshItems(contacts);
        } else {
            adapter.refreshItems(null);
        }
    }

    @OnClick(R.id.contacts_btn)
    void send() {
        presenter.sendInvite();
    }

    @Override
    public void close() {
        finish();
    }

    @OnTextChanged(R.id.invite_contact_search)
    void search(Editable editable) {
        String name = editable.toString();
        if (StringUtils.isBlank(name))
            presenter.getAllContact(null, null);
        else {
            // A digits-only query filters by phone and any other non-blank text by name: "139"
            // searches numbers, "Al" searches names, and clearing the box reloads all.
            if (name.matches("^\\d*$")) {
                presenter.getAllContact(null, name);
            } else {
                presenter.getAllContact(name, null);
            }
        }
    }

    /**
     * Holds the last non-empty list passed to setAdapter; it stays null until one arrives.
     */
    List<ContactBean> contacts;

    MySideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new MySideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // The badge shows the touched letter in upper case, while the section lookup uses the
            // lower-case character.
            bigLet.setText(s.toUpperCase().charAt(0) + "");
            bigLet.setVisibility(View.VISIBLE);
            //该字母首次出现的位置
            char x = s.toLowerCase().charAt(0);
            int position = adapter.getPositionForSection(x);
            // A -1 position means no entry starts with that letter, so the list is left where it
            // is.
            if (position != -1) {
                contactsList.setSelection(position);
            }
        }

        @Override
        public void onTouchingOutChanged() {
            bigLet.setVisibility(View.GONE);
        }
    };
}
