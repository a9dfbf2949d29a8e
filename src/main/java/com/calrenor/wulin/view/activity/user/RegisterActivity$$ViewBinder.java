/*
 * Connects the views of RegisterActivity's layout to its fields and routes their events to its
 * methods, then undoes all of that on unbind. bind first lets the parent binder do its part. It
 * then looks up each view by id, stores it on the activity, and attaches text watchers, debounced
 * click listeners or checked-change listeners that call back into the activity. Every view that
 * gets a listener is also kept on InnerUnbinder, together with any TextWatcher instance, so unbind
 * can detach exactly those listeners. bind must run before unbind, and createUnbinder must return
 * InnerUnbinder for the cast in bind to hold.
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

/**
 * The type bound ties T to RegisterActivity, so the fields and handler methods used below can be
 * reached on target without casts.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The parent bind obtains its unbinder through createUnbinder, which this class overrides to
    // return an InnerUnbinder, so this cast holds; the parent's own views are bound before this
    // class adds its own.
    RegisterActivity$$ViewBinder.InnerUnbinder unbinder = (RegisterActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

    // One local is reused for every lookup; each lookup replaces it before it is stored, cast or
    // given a listener.
    View view;
    // findRequiredView throws when the id is absent from source, using the quoted text to name the
    // field or method in the error; plain View fields like this one need no cast.
    view = finder.findRequiredView(source, R.id.reg_first_layout, "field 'firstLay'");
    target.firstLay = view;
    view = finder.findRequiredView(source, R.id.reg_second_layout, "field 'secondLay'");
    target.secondLay = view;
    // The description names both the field and the handler because this one view serves both.
    view = finder.findRequiredView(source, R.id.reg_phone, "field 'regPhone' and method 'textChange'");
    // castView converts the found view to the field's declared type and fails with the field name
    // if the types disagree.
    target.regPhone = finder.castView(view, R.id.reg_phone, "field 'regPhone'");
    // The view is kept on the unbinder so the watcher added next can later be removed from this
    // same view.
    unbinder.phoneView = view;
    ((TextView) view).addTextChangedListener(unbinder.phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards anything; the phone, operator and auth-code fields all land
        // in the same textChange method, while beforeTextChanged and afterTextChanged do nothing.
        target.textChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.reg_operator_layout, "field 'operatorLay'");
    target.operatorLay = view;
    view = finder.findRequiredView(source, R.id.reg_operator, "field 'regOperator' and method 'textChange'");
    target.regOperator = finder.castView(view, R.id.reg_operator, "field 'regOperator'");
    unbinder.operatorView = view;
    ((TextView) view).addTextChangedListener(unbinder.operatorWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.reg_get_auth_code, "field 'getAuthCode' and method 'getAuthCode'");
    target.getAuthCode = finder.castView(view, R.id.reg_get_auth_code, "field 'getAuthCode'");
    unbinder.getAuthCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier debounced click has
    // been handled, so a quick double tap does not call getAuthCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAuthCode();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_auth_code, "field 'authCode' and method 'textChange'");
    target.authCode = finder.castView(view, R.id.reg_auth_code, "field 'authCode'");
    unbinder.authCodeView = view;
    ((TextView) view).addTextChangedListener(unbinder.authCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.reg_next_step, "field 'regNext' and method 'regNext'");
    target.regNext = finder.castView(view, R.id.reg_next_step, "field 'regNext'");
    unbinder.regNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regNext();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_pwd_again_layout, "field 'pwdLay'");
    target.pwdLay = view;
    // This is the only optional lookup: findOptionalView yields null when the id is missing, so
    // inviteLay may be null even though the regInvite field inside it must exist.
    view = finder.findOptionalView(source, R.id.reg_invite_code_layout, null);
    target.inviteLay = view;
    // regInvite gets a field but no listener, so nothing about it is saved on the unbinder.
    view = finder.findRequiredView(source, R.id.reg_invite_code, "field 'regInvite'");
    target.regInvite = finder.castView(view, R.id.reg_invite_code, "field 'regInvite'");
    // The password, repeat-password and nickname fields feed regTextChange rather than textChange,
    // so the second step's inputs are checked apart from the first step's.
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'regPwd' and method 'regTextChange'");
    target.regPwd = finder.castView(view, R.id.reg_pwd, "field 'regPwd'");
    unbinder.pwdView = view;
    ((TextView) view).addTextChangedListener(unbinder.pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.regTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwd' and method 'disPwd'");
    target.ivPwd = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwd'");
    unbinder.ivPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The event goes to VdsAgent.onCheckedChanged first and then to disPwd; the new checked
        // state is not passed on, because disPwd reads ivPwd itself.
        VdsAgent.onCheckedChanged(this,p0, p1);
        target.disPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_pwd_again, "field 'regPwdAgain' and method 'regTextChange'");
    target.regPwdAgain = finder.castView(view, R.id.reg_pwd_again, "field 'regPwdAgain'");
    unbinder.pwdAgainView = view;
    ((TextView) view).addTextChangedListener(unbinder.pwdAgainWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.regTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_again_visible, "field 'ivPwdAgain' and method 'disPwdAgain'");
    target.ivPwdAgain = finder.castView(view, R.id.iv_pwd_again_visible, "field 'ivPwdAgain'");
    unbinder.ivPwdAgainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this,p0, p1);
        target.disPwdAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_nickname, "field 'nickName' and method 'regTextChange'");
    target.nickName = finder.castView(view, R.id.reg_nickname, "field 'nickName'");
    unbinder.nickNameView = view;
    ((TextView) view).addTextChangedListener(unbinder.nickNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.regTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.reg_complete_btn, "field 'completeBtn' and method 'regComplete'");
    target.completeBtn = finder.castView(view, R.id.reg_complete_btn, "field 'completeBtn'");
    unbinder.completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regComplete();
      }
    });
    // countryCode is only displayed and filled from the country dialog, so it has a field but no
    // listener.
    view = finder.findRequiredView(source, R.id.reg_add_country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.reg_add_country_code, "field 'countryCode'");
    // This view is bound only for its click handler; no activity field receives it, so the
    // unbinder's reference is the only one kept.
    view = finder.findRequiredView(source, R.id.country_code_layout, "method 'code'");
    unbinder.countryCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_service_contract, "method 'serviceContract'");
    unbinder.contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceContract();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_root_layout, "method 'layoutClick'");
    unbinder.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.have_reg_to_login_layout, "method 'toLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    // The returned unbinder holds the target and every view that got a listener; calling its
    // unbind releases them.
    return unbinder;
  }

  /**
   * Overrides the parent factory so that super.bind hands back the subclass that holds the extra
   * fields below.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the views and TextWatcher instances that bind attached to, since
   * removeTextChangedListener needs the exact watcher object that was added.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each view followed by a watcher field carries that watcher; the other views carry click or
     * checked-change listeners.
     */
    View phoneView;
    TextWatcher phoneWatcher;
    View operatorView;
    TextWatcher operatorWatcher;
    View getAuthCodeView;
    View authCodeView;
    TextWatcher authCodeWatcher;
    View regNextView;
    View pwdView;
    TextWatcher pwdWatcher;
    View ivPwdView;
    View pwdAgainView;
    TextWatcher pwdAgainWatcher;
    View ivPwdAgainView;
    View nickNameView;
    TextWatcher nickNameWatcher;
    View completeBtnView;
    View countryCodeLayoutView;
    View contractView;
    View rootView;
    View loginView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The parent's bindings are released first, then this class's, in the same order they were
      // made in bind.
      super.unbind(target);

      // Fields are set to null so the activity no longer points at views after unbinding; each
      // listener is detached just before its field is cleared.
      target.firstLay = null;
      target.secondLay = null;
      ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
      target.regPhone = null;
      target.operatorLay = null;
      ((TextView) operatorView).removeTextChangedListener(operatorWatcher);
      target.regOperator = null;
      // Passing null removes the debounced click listener set in bind.
      getAuthCodeView.setOnClickListener(null);
      target.getAuthCode = null;
      ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
      target.authCode = null;
      regNextView.setOnClickListener(null);
      target.regNext = null;
      target.pwdLay = null;
      // inviteLay is cleared whether or not the optional lookup found it.
      target.inviteLay = null;
      target.regInvite = null;
      ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
      target.regPwd = null;
      ((CompoundButton) ivPwdView).setOnCheckedChangeListener(null);
      target.ivPwd = null;
      ((TextView) pwdAgainView).removeTextChangedListener(pwdAgainWatcher);
      target.regPwdAgain = null;
      ((CompoundButton) ivPwdAgainView).setOnCheckedChangeListener(null);
      target.ivPwdAgain = null;
      ((TextView) nickNameView).removeTextChangedListener(nickNameWatcher);
      target.nickName = null;
      completeBtnView.setOnClickListener(null);
      target.completeBtn = null;
      // countryCode had no listener, so only its field is cleared; the next four views had only
      // listeners and no fields.
      target.countryCode = null;
      countryCodeLayoutView.setOnClickListener(null);
      contractView.setOnClickListener(null);
      rootView.setOnClickListener(null);
      loginView.setOnClickListener(null);
    }
  }
}
