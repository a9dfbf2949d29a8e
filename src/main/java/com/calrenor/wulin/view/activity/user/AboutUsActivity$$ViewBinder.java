/*
 * Wires the about-us logo view to the activity's logo field and routes its clicks to
 * twoClickDisVersionCode. bind first lets the parent binder handle its views, then does both with
 * a single lookup. The unbinder keeps the logo view so unbind can remove the click listener, then
 * clear the field.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.app_logo, "field 'logo' and method 'twoClickDisVersionCode'");
    target.logo = finder.castView(view, R.id.app_logo, "field 'logo'");
    // Kept on the unbinder so the listener can be removed even after target.logo is nulled.
    unbinder.logoView = view;
    // The debouncing listener drops a click that follows another before it re-enables. The
    // activity still counts two separate taps within a second.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.twoClickDisVersionCode();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View logoView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // The listener is removed before the field is cleared, while logoView still refers to the
      // view.
      logoView.setOnClickListener(null);
      target.logo = null;
    }
  }
}
