/*
 * Binds the broker company screen's views and its search-field listener onto the activity, on top
 * of what the list-base binder already binds. bind looks up the side bar and the big-letter view
 * as required fields. It then attaches a text watcher to the search field whose onTextChanged
 * passes the text to the activity's change method. The inner unbinder keeps the search view and
 * watcher so that unbind, after the parent unbinder runs, clears both fields and detaches that
 * same watcher.
 */
package com.calrenor.wulin.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseListActivity$$ViewBinder;
import com.calrenor.wulin.widget.MySideBar;

public class BrokerCompanyActivity$$ViewBinder<T extends BrokerCompanyActivity> extends BaseListActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent bind runs first and its unbinder is cast to this class's InnerUnbinder, which
    // holds because createUnbinder below is overridden to return that type.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.myview, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.myview, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.big_letter, "field 'bigLet'");
    target.bigLet = finder.castView(view, R.id.big_letter, "field 'bigLet'");
    view = finder.findRequiredView(source, R.id.company_search, "method 'change'");
    // The view is stored on the unbinder before the watcher is attached, so unbind can later
    // remove the same watcher from the same view.
    unbinder.companySearchView = view;
    ((TextView) view).addTextChangedListener(unbinder.companySearchWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards anything; castParam hands the CharSequence on as the
        // Editable parameter that change declares.
        target.change(finder.castParam(p0, "onTextChanged", 0, "change", 0));
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BrokerCompanyActivity> extends BaseListActivity$$ViewBinder.InnerUnbinder<T> {
    View companySearchView;
    TextWatcher companySearchWatcher;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Field references are cleared after the parent unbind, and then the watcher is detached so
     * edits no longer reach the activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.sideBar = null;
      target.bigLet = null;

      ((TextView) companySearchView).removeTextChangedListener(companySearchWatcher);
    }
  }
}
