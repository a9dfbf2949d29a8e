/*
 * Connects InviteContactActivity's layout views and listeners after the base binding has run. It
 * keeps the send button, the search box and its text watcher in InnerUnbinder so they can be
 * detached later. bind fills five target fields, points the button at send() and the search box at
 * search(), and returns the unbinder. unbind nulls those fields and removes both listeners.
 */
package com.calrenor.wulin.view.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;

public class InviteContactActivity$$ViewBinder<T extends com.calrenor.wulin.view.activity.contact.InviteContactActivity> extends com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The InnerUnbinder casts below rely on super.bind returning the object produced by
    // createUnbinder.
    Unbinder unbinder = super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.contacts_list, "field 'contactsList'");
    target.contactsList = finder.castView(view, R.id.contacts_list, "field 'contactsList'");
    view = finder.findRequiredView(source, R.id.contacts_count, "field 'contactCount'");
    target.contactCount = finder.castView(view, R.id.contacts_count, "field 'contactCount'");
    // This view is both a field and a click target, so it is kept separately in the unbinder for
    // the listener to be cleared later.
    view = finder.findRequiredView(source, R.id.contacts_btn, "field 'okBtn' and method 'send'");
    target.okBtn = finder.castView(view, R.id.contacts_btn, "field 'okBtn'");
    ((InnerUnbinder) unbinder).okBtnView = view;
    // Debouncing drops a tap that arrives while a previous one is still being handled, keeping a
    // double tap from calling send() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.myview, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.myview, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.big_letter, "field 'bigLet'");
    target.bigLet = finder.castView(view, R.id.big_letter, "field 'bigLet'");
    view = finder.findRequiredView(source, R.id.invite_contact_search, "method 'search'");
    ((InnerUnbinder) unbinder).searchView = view;
    ((TextView) view).addTextChangedListener(((InnerUnbinder) unbinder).searchWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new text reaches search, cast to Editable; the three int arguments are dropped.
        target.search(finder.<Editable>castParam(p0, "onTextChanged", 0, "search", 0));
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.calrenor.wulin.view.activity.contact.InviteContactActivity> extends com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View okBtnView;

    View searchView;
    TextWatcher searchWatcher;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.contactsList = null;
      target.contactCount = null;

      // The click listener is removed through okBtnView, which the unbinder holds independently of
      // the target field nulled next.
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
      target.sideBar = null;
      target.bigLet = null;

      ((TextView) searchView).removeTextChangedListener(searchWatcher);
    }
  }
}
