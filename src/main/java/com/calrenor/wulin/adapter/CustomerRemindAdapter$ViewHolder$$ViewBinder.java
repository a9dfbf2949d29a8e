/*
 * Butter Knife view binder for CustomerRemindAdapter.ViewHolder. bind finds the time and content
 * text views and the item layout, and the unbinder it returns clears those three fields once. A
 * missing id fails in findRequiredView, with the field named in the description.
 */
package com.calrenor.wulin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;

public class CustomerRemindAdapter$ViewHolder$$ViewBinder<T extends CustomerRemindAdapter.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.remind_item_time, "field 'time'");
    // castView converts the found view to the TextView type of the field.
    target.time = finder.castView(view, R.id.remind_item_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.remind_item_content, "field 'content'");
    target.content = finder.castView(view, R.id.remind_item_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.remind_item_layout, "field 'itemLay'");
    target.itemLay = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CustomerRemindAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind again after a first call throws, because target has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.time = null;
      target.content = null;
      target.itemLay = null;
    }
  }
}
