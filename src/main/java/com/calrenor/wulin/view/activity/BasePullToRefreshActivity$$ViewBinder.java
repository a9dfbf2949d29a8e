/*
 * Extends the BaseLoadingActivity binder with the pull-to-refresh list. After the parent chain
 * binds the header and state views, the optional list id is cast into pullToRefreshListView. Its
 * InnerUnbinder clears that field after the parent ones, and createUnbinder supplies that subclass
 * so the cast of super.bind's result holds.
 */
package com.calrenor.wulin.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;

public class BasePullToRefreshActivity$$ViewBinder<T extends BasePullToRefreshActivity>
    extends BaseLoadingActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findOptionalView(source, R.id.list, null);
    target.pullToRefreshListView = finder.castView(view, R.id.list, "field 'pullToRefreshListView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** Simple unbinding by nulling-out all fields in the target. */
  public static class InnerUnbinder<T extends BasePullToRefreshActivity> extends BaseLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.pullToRefreshListView = null;
    }
  }
}
