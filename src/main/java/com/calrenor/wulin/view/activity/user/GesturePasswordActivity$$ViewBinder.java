/*
 * Binds the gesture-password screen. The switch and timeout label are stored as fields only, while
 * the timeout row and change row get debounced click listeners that forward to intime and
 * toGesture. InnerUnbinder keeps those two row views so unbind can remove their listeners after
 * the base cleanup, and it clears the two fields.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class GesturePasswordActivity$$ViewBinder<T extends GesturePasswordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.gesture_open, "field 'switchView'");
    target.switchView = finder.castView(view, R.id.gesture_open, "field 'switchView'");
    // The label field and the row handler share the name intime but use different ids: the
    // TextView here and the layout below.
    view = finder.findRequiredView(source, R.id.gesture_password_intime, "field 'intime'");
    target.intime = finder.castView(view, R.id.gesture_password_intime, "field 'intime'");
    view = finder.findRequiredView(source, R.id.gesture_password_intime_layout, "method 'intime'");
    unbinder.intimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.intime();
      }
    });
    view = finder.findRequiredView(source, R.id.gesture_password_change_layout, "method 'toGesture'");
    unbinder.changeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toGesture();
      }
    });
    return unbinder;
  }

  /**
   * Supplies the subclass unbinder that holds the two row views.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GesturePasswordActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View intimeLayoutView;
    View changeLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.switchView = null;
      target.intime = null;

      intimeLayoutView.setOnClickListener(null);
      changeLayoutView.setOnClickListener(null);
    }
  }
}
