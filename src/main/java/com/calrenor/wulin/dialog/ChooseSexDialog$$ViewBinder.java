/*
 * Binds ChooseSexDialog to its layout. The required loopView is cast into the dialog's field, and
 * the required choose_sex_ok_btn gets a debounced listener that calls choose(). The returned
 * InnerUnbinder remembers that button. unbind nulls the field, removes the listener and then drops
 * the target, so calling it twice throws IllegalStateException.
 */
package com.calrenor.wulin.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.widget.wheel.LoopView;

public class ChooseSexDialog$$ViewBinder<T extends ChooseSexDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.loopView, "field 'loopView'");
    target.loopView = finder.castView(view, R.id.loopView, "field 'loopView'");
    view = finder.findRequiredView(source, R.id.choose_sex_ok_btn, "method 'choose'");
    unbinder.view2131493321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder that clears extra
   * fields in an overridden unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseSexDialog> implements Unbinder {
    private T target;

    View view2131493321;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.loopView = null;

      view2131493321.setOnClickListener(null);
    }
  }
}
