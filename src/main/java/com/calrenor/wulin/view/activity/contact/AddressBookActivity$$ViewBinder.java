/*
 * Connects AddressBookActivity's layout views and listeners after the base binding has run. It
 * also keeps the authorization button, the search box and its text watcher in InnerUnbinder so
 * unbind can detach them later. bind fills five target fields, wires the button to auth() and the
 * search box to search(), then returns the same unbinder. unbind reverses this: it nulls those
 * fields and removes both listeners.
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

public class AddressBookActivity$$ViewBinder<T extends com.calrenor.wulin.view.activity.contact.AddressBookActivity> extends com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The casts to InnerUnbinder below assume super.bind returns the object built by
    // createUnbinder, so the two must stay in step.
    Unbinder unbinder = super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView fails when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.address_book_list, "field 'bookList'");
    target.bookList = finder.castView(view, R.id.address_book_list, "field 'bookList'");
    view = finder.findRequiredView(source, R.id.root_contact, "field 'rootContact'");
    target.rootContact = view;
    view = finder.findRequiredView(source, R.id.root_authorization, "field 'rootAuth'");
    target.rootAuth = view;
    view = finder.findRequiredView(source, R.id.myview, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.myview, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.big_letter, "field 'bigLet'");
    target.bigLet = finder.castView(view, R.id.big_letter, "field 'bigLet'");
    view = finder.findRequiredView(source, R.id.address_book_authorization_btn, "method 'auth'");
    ((InnerUnbinder) unbinder).authButtonView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls auth() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.auth();
      }
    });
    view = finder.findRequiredView(source, R.id.address_book_search, "method 'search'");
    ((InnerUnbinder) unbinder).searchView = view;
    ((TextView) view).addTextChangedListener(((InnerUnbinder) unbinder).searchWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The CharSequence is cast to Editable to fit search's parameter; the three int arguments
        // are not passed on.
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

  protected static class InnerUnbinder<T extends com.calrenor.wulin.view.activity.contact.AddressBookActivity> extends com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View authButtonView;

    View searchView;
    TextWatcher searchWatcher;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.bookList = null;
      target.rootContact = null;
      target.rootAuth = null;
      target.sideBar = null;
      target.bigLet = null;

      // The watcher stored at bind time is needed here, because removeTextChangedListener only
      // detaches the exact instance that was added.
      authButtonView.setOnClickListener(null);

      ((TextView) searchView).removeTextChangedListener(searchWatcher);
    }
  }
}
