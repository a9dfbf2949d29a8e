/*
 * Extends the BaseLoadingActivity binder with the list view. bind first runs the parent chain for
 * the header and loading-state views, then looks up mainlist optionally and casts it into
 * mainList. The matching InnerUnbinder nulls mainList after the parent fields, and createUnbinder
 * returns it so the cast of super.bind's result holds.
 */
package com.calrenor.wulin.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;

public class BaseListActivity$$ViewBinder<T extends BaseListActivity> extends BaseLoadingActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findOptionalView(source, R.id.mainlist, null);
    target.mainList = finder.castView(view, R.id.mainlist, "field 'mainList'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** Simple unbinding by nulling-out all fields in the target. */
  public static class InnerUnbinder<T extends BaseListActivity> extends BaseLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mainList = null;
    }
  }
}
