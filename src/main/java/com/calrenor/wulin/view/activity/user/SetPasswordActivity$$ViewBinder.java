/*
 * Wires SetPasswordActivity's phone field, two password fields, save button and two visibility
 * checkboxes, and undoes that wiring on unbind. Both password fields get their own TextWatcher,
 * and each calls textChange. The button gets a debounced click that calls saveSet. Each checkbox
 * forwards check changes to disPwd or disPwdAgain. Views with listeners, and their watchers, are
 * kept in the InnerUnbinder so unbind can remove exactly what bind added before nulling the
 * activity's fields.
 */
package com.calrenor.wulin.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SetPasswordActivity$$ViewBinder<T extends com.calrenor.wulin.view.activity.user.SetPasswordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.set_phone, "field 'setPhone'");
    // setPhone gets no listener, so the unbinder keeps no reference to it and unbind only nulls
    // the field.
    target.setPhone = finder.castView(view, R.id.set_phone, "field 'setPhone'");
    view = finder.findRequiredView(source, R.id.set_pwd, "field 'setPwd' and method 'textChange'");
    target.setPwd = finder.castView(view, R.id.set_pwd, "field 'setPwd'");
    unbinder.setPwdView = view;
    ((TextView) view).addTextChangedListener(unbinder.setPwdWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Every keystroke in either field calls textChange, which takes no arguments, so the
        // callback's parameters are dropped.
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.set_pwd_again, "field 'setPwdAgain' and method 'textChange'");
    target.setPwdAgain = finder.castView(view, R.id.set_pwd_again, "field 'setPwdAgain'");
    unbinder.setPwdAgainView = view;
    ((TextView) view).addTextChangedListener(unbinder.setPwdAgainWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.set_btn, "field 'setBtn' and method 'saveSet'");
    target.setBtn = finder.castView(view, R.id.set_btn, "field 'setBtn'");
    unbinder.setBtnView = view;
    // The debouncing listener drops clicks that arrive before its reset is posted, so a quick
    // double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveSet();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwd' and method 'disPwd'");
    target.ivPwd = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwd'");
    unbinder.ivPwdVisible = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // VdsAgent is called before the activity's handler on each check change.
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.disPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_again_visible, "field 'ivPwdAgain' and method 'disPwdAgain'");
    target.ivPwdAgain = finder.castView(view, R.id.iv_pwd_again_visible, "field 'ivPwdAgain'");
    unbinder.ivPwdAgainVisible = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.disPwdAgain();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.calrenor.wulin.view.activity.user.SetPasswordActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View setPwdView;
    TextWatcher setPwdWatcher;

    View setPwdAgainView;
    TextWatcher setPwdAgainWatcher;

    View setBtnView;

    View ivPwdVisible;

    View ivPwdAgainVisible;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Listeners are detached before the fields are nulled. All stored views must have been set by
     * bind, or this throws.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.setPhone = null;
      ((TextView) setPwdView).removeTextChangedListener(setPwdWatcher);
      target.setPwd = null;
      ((TextView) setPwdAgainView).removeTextChangedListener(setPwdAgainWatcher);
      target.setPwdAgain = null;
      setBtnView.setOnClickListener(null);
      target.setBtn = null;
      ((CompoundButton) ivPwdVisible).setOnCheckedChangeListener(null);
      target.ivPwd = null;
      ((CompoundButton) ivPwdAgainVisible).setOnCheckedChangeListener(null);
      target.ivPwdAgain = null;
    }
  }
}
