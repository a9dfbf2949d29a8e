/*
 * Connects the forget-password screen's views to its fields and handlers, and undoes that on
 * unbind. bind looks up each required view in source, stores it on the target, and attaches text
 * watchers and debounced click listeners that forward to the target's methods. Each view or
 * watcher that gets a hook is also kept on InnerUnbinder. unbind then uses those kept references
 * to remove the same listener instances and clear the target's fields, so bind must run before
 * unbind.
 */
package com.calrenor.wulin.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The base class binds its own views first. The cast to InnerUnbinder holds as long as the
    // base bind builds its unbinder through createUnbinder, which this class overrides below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every
    // view looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'phoneChange'");
    target.loginPhone = finder.castView(view, R.id.login_phone, "field 'loginPhone'");
    unbinder.loginPhoneView = view;
    ((TextView) view).addTextChangedListener(unbinder.loginPhoneWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.phoneChange();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.login_operator, "field 'loginOperator', method 'getOperator', and method 'textChange'");
    target.loginOperator = finder.castView(view, R.id.login_operator, "field 'loginOperator'");
    unbinder.loginOperatorView = view;
    // The operator field gets both a click hook and a text hook. A click asks for the operator
    // lookup, while any text change, including text set by code, goes to textChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getOperator();
      }
    });
    ((TextView) view).addTextChangedListener(unbinder.loginOperatorWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.login_auth_code, "field 'authCode' and method 'textChange'");
    target.authCode = finder.castView(view, R.id.login_auth_code, "field 'authCode'");
    unbinder.authCodeView = view;
    ((TextView) view).addTextChangedListener(unbinder.authCodeWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.forget_next_btn, "field 'forgetBtn' and method 'forgetNextClick'");
    target.forgetBtn = finder.castView(view, R.id.forget_next_btn, "field 'forgetBtn'");
    unbinder.forgetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetNextClick();
      }
    });
    // forgetLay only needs a field, so nothing is kept on the unbinder and unbind just clears the
    // field.
    view = finder.findRequiredView(source, R.id.forget_operator_layout, "field 'forgetLay'");
    target.forgetLay = view;
    view = finder.findRequiredView(source, R.id.forget_get_auth_code, "field 'getCode' and method 'getCode'");
    target.getCode = finder.castView(view, R.id.forget_get_auth_code, "field 'getCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    // This view and the two after it have no fields. They are kept on the unbinder only so their
    // click listeners can be removed.
    view = finder.findRequiredView(source, R.id.forget_password_root_layout, "method 'rootLayoutClick'");
    unbinder.rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rootLayoutClick();
      }
    });
    // The operator layout, the arrow and the operator field itself all route to getOperator.
    view = finder.findRequiredView(source, R.id.login_operator_layout, "method 'getOperator'");
    unbinder.operatorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getOperator();
      }
    });
    view = finder.findRequiredView(source, R.id.login_operator_arrow, "method 'getOperator'");
    unbinder.operatorArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getOperator();
      }
    });
    return unbinder;
  }

  /**
   * Lets the base bind create this subclass's unbinder, which carries the extra view and watcher
   * references.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View loginPhoneView;
    TextWatcher loginPhoneWatcher;
    View loginOperatorView;
    TextWatcher loginOperatorWatcher;
    View authCodeView;
    TextWatcher authCodeWatcher;
    View forgetBtnView;
    View getCodeView;
    View rootLayoutView;
    View operatorLayoutView;
    View operatorArrowView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs the base cleanup first, then removes the watchers and click listeners added in bind and
     * nulls the target's fields, so the views stop calling into the target.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      ((TextView) loginPhoneView).removeTextChangedListener(loginPhoneWatcher);
      target.loginPhone = null;

      loginOperatorView.setOnClickListener(null);
      ((TextView) loginOperatorView).removeTextChangedListener(loginOperatorWatcher);
      target.loginOperator = null;

      ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
      target.authCode = null;

      forgetBtnView.setOnClickListener(null);
      target.forgetBtn = null;
      target.forgetLay = null;

      getCodeView.setOnClickListener(null);
      target.getCode = null;

      rootLayoutView.setOnClickListener(null);
      operatorLayoutView.setOnClickListener(null);
      operatorArrowView.setOnClickListener(null);
    }
  }
}
