/*
 * Butter Knife view binder for CustomerAdapter.ViewHolder. bind looks up four required views in
 * the source and assigns them to the holder's fields, and the returned unbinder clears the same
 * fields. findRequiredView fails when an id is missing, and the description string names the field
 * that needed it.
 */
package com.calrenor.wulin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;

public class CustomerAdapter$ViewHolder$$ViewBinder<T extends CustomerAdapter.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.customer_name, "field 'name'");
    // castView converts the found view to the field's declared type, TextView here and ImageView
    // for checked.
    target.name = finder.castView(view, R.id.customer_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.customer_tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.customer_tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.customer_checked, "field 'checked'");
    target.checked = finder.castView(view, R.id.customer_checked, "field 'checked'");
    view = finder.findRequiredView(source, R.id.customer_layout, "field 'cusLay'");
    // The layout field is a plain View, so it is assigned without a cast.
    target.cusLay = view;
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CustomerAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first one clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name = null;
      target.tel = null;
      target.checked = null;
      target.cusLay = null;
    }
  }
}
