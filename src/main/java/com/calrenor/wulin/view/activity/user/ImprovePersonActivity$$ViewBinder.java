/*
 * Wires the three clickable rows of the improve-person screen to the activity's bank, door and
 * realname handlers, on top of whatever the base binder binds. bind calls super.bind first, which
 * builds its unbinder through createUnbinder, so the cast to InnerUnbinder holds only because
 * createUnbinder is overridden here. Each found view is kept in that unbinder so unbind can clear
 * its click listener later.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class ImprovePersonActivity$$ViewBinder<T extends ImprovePersonActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ImprovePersonActivity$$ViewBinder.InnerUnbinder unbinder = (ImprovePersonActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, and the text names this
    // binding in that error.
    view = finder.findRequiredView(source, R.id.improve_bank, "method 'bank'");
    unbinder.bankView = view;
    // The debouncing listener drops repeated clicks arriving in quick succession, so one tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bank();
      }
    });
    view = finder.findRequiredView(source, R.id.improve_attatch_door, "method 'door'");
    unbinder.doorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.door();
      }
    });
    view = finder.findRequiredView(source, R.id.improve_realname, "method 'realname'");
    unbinder.realnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realname();
      }
    });
    return unbinder;
  }

  @Override
  protected ImprovePersonActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ImprovePersonActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImprovePersonActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View bankView;
    View doorView;
    View realnameView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base bindings are released first, then the listeners are cleared so the views stop
     * referencing target.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      bankView.setOnClickListener(null);
      doorView.setOnClickListener(null);
      realnameView.setOnClickListener(null);
    }
  }
}
