/*
 * Adds the four loading-state views (loading, loadFailed, noData and content) to the BaseActivity
 * binder. Each is looked up optionally and kept as a plain View, so no cast is made and a missing
 * id leaves its field null. The InnerUnbinder clears these fields after the parent's, and
 * createUnbinder is overridden so that super.bind returns this InnerUnbinder type.
 */
package com.calrenor.wulin.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;

public class BaseLoadingActivity$$ViewBinder<T extends BaseLoadingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findOptionalView(source, R.id.loading, null);
    target.loading = view;
    view = finder.findOptionalView(source, R.id.loadFailed, null);
    target.loadFailed = view;
    view = finder.findOptionalView(source, R.id.noData, null);
    target.noData = view;
    view = finder.findOptionalView(source, R.id.content, null);
    target.content = view;
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** Simple unbinding by nulling-out all fields in the target. */
  public static class InnerUnbinder<T extends BaseLoadingActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.loading = null;
      target.loadFailed = null;
      target.noData = null;
      target.content = null;
    }
  }
}
