/*
 * Connects the name and letter-header TextViews of a property row holder to their views by id and
 * returns an unbinder that sets both fields back to null. The Finder requires each id to exist in
 * the row. The InnerUnbinder allows one unbind, and any further call throws.
 */
package com.calrenor.wulin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;

public class PurposePropertyAdapter$ViewHolder$$ViewBinder<T extends PurposePropertyAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.property_name, "field 'propertyName'");
    target.propertyName = finder.castView(view, R.id.property_name, "field 'propertyName'");
    view = finder.findRequiredView(source, R.id.property_letter, "field 'propertyLetter'");
    target.propertyLetter = finder.castView(view, R.id.property_letter, "field 'propertyLetter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PurposePropertyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same two fields bind assigned, releasing the holder's references to the row views.
     */
    protected void unbind(T target) {
      target.propertyName = null;
      target.propertyLetter = null;
    }
  }
}
