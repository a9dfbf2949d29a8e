/*
 * Wires CustomerActivity's views and handlers on top of the pull-to-refresh base binding, and
 * undoes that wiring on unbind. bind first lets the superclass bind its own views, then looks up
 * three fields and three interactive views. The interactive views and the text watcher are kept on
 * InnerUnbinder so unbind can detach exactly those listeners. Every lookup here is required, so a
 * layout lacking any of these ids fails binding with the quoted field or method description.
 */
package com.calrenor.wulin.view.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BasePullToRefreshActivity$$ViewBinder;

public class CustomerActivity$$ViewBinder<T extends CustomerActivity> extends BasePullToRefreshActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder below is overridden to return this subclass's
    // InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.property_name, "field 'propertyName'");
    target.propertyName = finder.castView(view, R.id.property_name, "field 'propertyName'");
    view = finder.findRequiredView(source, R.id.customer_select, "field 'cusSel'");
    target.cusSel = finder.castView(view, R.id.customer_select, "field 'cusSel'");
    view = finder.findRequiredView(source, R.id.custoemr_layout, "field 'cusLay'");
    target.cusLay = view;
    view = finder.findRequiredView(source, R.id.customer_add_layout, "method 'add'");
    unbinder.addView = view;
    // The debouncing wrapper suppresses a rapid second click on the add layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_btn, "method 'save'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_name_tel, "method 'change'");
    unbinder.nameTelView = view;
    ((TextView) view).addTextChangedListener(unbinder.nameTelWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded; the CharSequence is cast to Editable to match the
        // parameter of change.
        target.change(finder.<Editable>castParam(p0, "onTextChanged", 0, "change", 0));
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CustomerActivity> extends BasePullToRefreshActivity$$ViewBinder.InnerUnbinder<T> {
    View addView;

    View saveView;

    View nameTelView;
    TextWatcher nameTelWatcher;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared first, then this class's views are nulled and its click and text
      // listeners removed.
      super.unbind(target);
      target.propertyName = null;
      target.cusSel = null;
      target.cusLay = null;

      addView.setOnClickListener(null);
      saveView.setOnClickListener(null);
      ((TextView) nameTelView).removeTextChangedListener(nameTelWatcher);
    }
  }
}
