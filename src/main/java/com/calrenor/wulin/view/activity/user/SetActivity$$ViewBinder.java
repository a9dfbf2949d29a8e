/*
 * Wires SetActivity's views to its fields and click handlers, and undoes that wiring on unbind.
 * bind lets the base binder run first and takes back its InnerUnbinder. It then looks up each
 * required view by id, stores field references on the activity and attaches a
 * DebouncingOnClickListener that forwards to the matching activity method. Each clicked view is
 * also kept in the unbinder so that unbind can clear its listener later. Several ids share one
 * handler: a layout row and its arrow both call switchAccount, gesture, about or feedback.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class SetActivity$$ViewBinder<T extends com.calrenor.wulin.view.activity.user.SetActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on super.bind returning the object made by the createUnbinder override
    // below. Without that override the cast fails with ClassCastException.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the layout. The
    // description string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.user_set_switch_account_layout, "field 'switchLay' and method 'switchAccount'");
    target.switchLay = view;
    // The same view is both the activity's switchLay field and the unbinder's reference, so unbind
    // can clear its listener independently of the field.
    unbinder.switchAccountLayout = view;
    // The debouncing listener drops clicks that arrive before its reset is posted, so a quick
    // double tap runs switchAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_hand, "field 'handView'");
    // castView checks that the view matches the field's declared type. handView has no listener,
    // so the unbinder keeps no reference to it and unbind only nulls the field.
    target.handView = finder.castView(view, R.id.user_set_hand, "field 'handView'");
    view = finder.findRequiredView(source, R.id.user_set_hand_pwd_layout, "method 'gesture'");
    unbinder.handPwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gesture();
      }
    });
    // The arrow needs its own listener and unbinder field even though it calls the same gesture
    // method as the layout row.
    view = finder.findRequiredView(source, R.id.user_set_hand_pwd_arrow, "method 'gesture'");
    unbinder.handPwdArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gesture();
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_exit, "method 'exit'");
    unbinder.exitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_about_us_layout, "method 'about'");
    unbinder.aboutUsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_about_us_arrow, "method 'about'");
    unbinder.aboutUsArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_switch_account_arrow, "method 'switchAccount'");
    unbinder.switchAccountArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_change_pwd_layout, "method 'changePwd'");
    unbinder.changePwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePwd();
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_feedback_layout, "method 'feedback'");
    unbinder.feedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_feedback_arrow, "method 'feedback'");
    unbinder.feedbackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback();
      }
    });
    return unbinder;
  }

  /**
   * Returning the subclass here is what lets bind and unbind reach the extra view fields.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.calrenor.wulin.view.activity.user.SetActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View switchAccountLayout;

    View switchAccountArrow;

    View changePwdLayout;

    View handPwdLayout;

    View handPwdArrow;

    View feedbackLayout;

    View feedbackArrow;

    View aboutUsLayout;

    View aboutUsArrow;

    View exitButton;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The anonymous listeners capture target, so clearing them drops the views' references to the
     * activity. Every field read here must have been filled by bind.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      switchAccountLayout.setOnClickListener(null);
      target.switchLay = null;
      target.handView = null;
      handPwdLayout.setOnClickListener(null);
      handPwdArrow.setOnClickListener(null);
      exitButton.setOnClickListener(null);
      aboutUsLayout.setOnClickListener(null);
      aboutUsArrow.setOnClickListener(null);
      switchAccountArrow.setOnClickListener(null);
      changePwdLayout.setOnClickListener(null);
      feedbackLayout.setOnClickListener(null);
      feedbackArrow.setOnClickListener(null);
    }
  }
}
