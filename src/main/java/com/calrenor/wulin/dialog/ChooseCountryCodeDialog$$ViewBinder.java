/*
 * Connects ChooseCountryCodeDialog to its inflated layout. bind looks up the wheel and the confirm
 * button, stores the wheel in the dialog's loopView field and routes debounced clicks on the
 * button to choose(). The returned unbinder keeps the button so that unbind can clear the field
 * and detach the click listener. A second unbind throws IllegalStateException because the target
 * has already been nulled.
 */
package com.calrenor.wulin.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.widget.wheel.LoopView;

public class ChooseCountryCodeDialog$$ViewBinder<T extends ChooseCountryCodeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, so the layout must contain both loopView and
    // choose_sex_ok_btn.
    view = finder.findRequiredView(source, R.id.loopView, "field 'loopView'");
    target.loopView = finder.castView(view, R.id.loopView, "field 'loopView'");
    view = finder.findRequiredView(source, R.id.choose_sex_ok_btn, "method 'choose'");
    unbinder.view2131493321 = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so one double tap
    // does not run choose() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseCountryCodeDialog> implements Unbinder {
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
