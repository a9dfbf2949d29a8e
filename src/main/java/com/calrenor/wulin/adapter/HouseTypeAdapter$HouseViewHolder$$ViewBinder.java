/*
 * Binds a house-type row holder's CheckBox to the view with id type_name and returns an unbinder
 * that later clears that field. bind finds the required view through the Finder, casts it and
 * stores it on the holder; the InnerUnbinder keeps the holder until unbind nulls the field.
 */
package com.calrenor.wulin.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;

public class HouseTypeAdapter$HouseViewHolder$$ViewBinder<T extends HouseTypeAdapter.HouseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.type_name, "field 'typeName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends HouseTypeAdapter.HouseViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once cleared the target is null, so a second unbind throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.typeName = null;
    }
  }
}
