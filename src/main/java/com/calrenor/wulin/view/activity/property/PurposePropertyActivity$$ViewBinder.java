/*
 * Wires the purpose-property screen's views to the activity's fields and its search box to the
 * activity's change method. bind lets the parent binder handle its own views first, then fills the
 * side bar and big-letter fields by id. It attaches a text watcher that forwards each edit to
 * change. The returned unbinder keeps the search view and its watcher, so unbind can clear both
 * fields and detach that same watcher.
 */
package com.calrenor.wulin.view.activity.property;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseListActivity$$ViewBinder;

public class PurposePropertyActivity$$ViewBinder<T extends PurposePropertyActivity> extends BaseListActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder below returns this InnerUnbinder type.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.myview, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.myview, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.big_letter, "field 'bigLet'");
    target.bigLet = finder.castView(view, R.id.big_letter, "field 'bigLet'");
    // The search box gets no field on the activity. Its view is kept only on the unbinder, so the
    // watcher can be removed during unbind.
    view = finder.findRequiredView(source, R.id.purpose_property_search_name, "method 'change'");
    unbinder.searchNameView = view;
    ((TextView) view).addTextChangedListener(unbinder.searchNameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit passes the whole current text, cast to Editable, as change's only argument;
        // the other two watcher callbacks do nothing.
        target.change(finder.<Editable>castParam(s, "onTextChanged", 0, "change", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PurposePropertyActivity> extends BaseListActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Remembered solely so unbind can detach searchNameWatcher from the same view it was added to.
     */
    View searchNameView;
    TextWatcher searchNameWatcher;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // The parent unbind runs first, then the two view fields are nulled so the activity no
      // longer holds them.
      target.sideBar = null;
      target.bigLet = null;

      ((TextView) searchNameView).removeTextChangedListener(searchNameWatcher);
    }
  }
}
