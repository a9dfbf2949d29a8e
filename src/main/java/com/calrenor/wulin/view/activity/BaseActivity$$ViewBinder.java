/*
 * Copies the header views and the load progress bar of a BaseActivity layout into the target's
 * fields, and clears them again on unbind. bind asks createUnbinder for the unbinder first, then
 * looks each id up with findOptionalView, so an id missing from the layout leaves its field null
 * instead of failing. castView converts each found view to its field's type. Subclass binders
 * override createUnbinder so that the InnerUnbinder returned here extends the unbind chain.
 */
package com.calrenor.wulin.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findOptionalView(source, R.id.head_back, null);
    target.head_back = finder.castView(view, R.id.head_back, "field 'head_back'");
    view = finder.findOptionalView(source, R.id.head_title, null);
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findOptionalView(source, R.id.head_button, null);
    target.head_button = finder.castView(view, R.id.head_button, "field 'head_button'");
    view = finder.findOptionalView(source, R.id.head_text, null);
    target.head_text = finder.castView(view, R.id.head_text, "field 'head_text'");
    // headLay is a plain View, so no cast is made. BaseActivity.initTitle treats a non-null
    // headLay as the sign that the layout has a header.
    view = finder.findOptionalView(source, R.id.head_layout, null);
    target.headLay = view;
    view = finder.findOptionalView(source, R.id.load_progress, null);
    target.progressBar = finder.castView(view, R.id.load_progress, "field 'progressBar'");
    return unbinder;
  }

  /**
   * Each subclass binder overrides this, so that the object returned by its super.bind call is its
   * own InnerUnbinder type and the cast there holds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** Simple unbinding by nulling-out all fields in the target. */
  public static class InnerUnbinder<T extends BaseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once per binding. The first call clears the fields and drops the target; a second call
     * throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.head_back = null;
      target.head_title = null;
      target.head_button = null;
      target.head_text = null;
      target.headLay = null;
      target.progressBar = null;
    }
  }
}
