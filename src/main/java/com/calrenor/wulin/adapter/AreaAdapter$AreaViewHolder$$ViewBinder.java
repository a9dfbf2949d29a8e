/*
 * Binds and clears the areaName CheckBox of an AreaViewHolder through ButterKnife. bind looks up
 * R.id.area_name in the source view, casts it and stores it on the holder, then returns an
 * unbinder that can null that field exactly once.
 */
package com.calrenor.wulin.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;

public class AreaAdapter$AreaViewHolder$$ViewBinder<T extends AreaAdapter.AreaViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the view is absent, and its message names the field.
    view = finder.findRequiredView(source, R.id.area_name, "field 'areaName'");
    target.areaName = finder.castView(view, R.id.area_name, "field 'areaName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AreaAdapter.AreaViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
        target = null;
    }

    protected void unbind(T target) {
      target.areaName = null;
    }
  }
}
