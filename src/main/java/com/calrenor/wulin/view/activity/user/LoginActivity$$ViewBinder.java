/*
 * Connects the login screen's views to a LoginActivity target. bind looks up each view by resource
 * ID through the Finder and stores it on the target, casting it where the field type is narrower
 * than View. It then attaches click, checked-change or text-change listeners that forward to the
 * target's handler methods. Every view that gets a listener is also kept in the InnerUnbinder,
 * together with each TextWatcher instance, so unbind can later detach exactly what bind attached.
 * The base binder runs first and builds the unbinder through createUnbinder, so the base bindings
 * and these bindings share one unbinder object.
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

public class LoginActivity$$ViewBinder<T extends com.calrenor.wulin.view.activity.user.LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast to InnerUnbinder holds only if the base bind returns the object that createUnbinder
    // below creates. Running the base bind first sets the base fields before any field here.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    // One View variable is reused for every lookup. findRequiredView fails when the ID is missing,
    // and its description string names the field and method for that error.
    View view;
    view = finder.findRequiredView(source, R.id.login_type_password, "field 'typePwd' and method 'typeClick'");
    // castView checks the view against the field's declared type. Layout fields such as pwdLay are
    // plain View and are assigned without a cast.
    target.typePwd = finder.castView(view, R.id.login_type_password, "field 'typePwd'");
    unbinder.typePwdView = view;
    // The debouncing listener drops a second tap that arrives while a click is still being
    // handled, so a quick double tap does not run typeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_type_code, "field 'typeCode' and method 'codeClick'");
    target.typeCode = finder.castView(view, R.id.login_type_code, "field 'typeCode'");
    unbinder.typeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeClick();
      }
    });
    // These containers are bound as fields only and get no listener. They are therefore not stored
    // in the unbinder, and unbind only nulls the target fields.
    view = finder.findRequiredView(source, R.id.login_pwd_layout, "field 'pwdLay'");
    target.pwdLay = view;
    view = finder.findRequiredView(source, R.id.login_auth_code_layout, "field 'codeLay'");
    target.codeLay = view;
    view = finder.findRequiredView(source, R.id.select_agent_layout, "field 'agentLay'");
    target.agentLay = view;
    view = finder.findRequiredView(source, R.id.login_password_visible, "field 'loginPwdVisible' and method 'disPwd'");
    target.loginPwdVisible = finder.castView(view, R.id.login_password_visible, "field 'loginPwdVisible'");
    unbinder.pwdVisibleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The analytics agent is told of the change first, then disPwd runs. disPwd reads the
        // checkbox state itself, so p1 is not passed on.
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.disPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd' and method 'onTextChanged'");
    target.loginPwd = finder.castView(view, R.id.login_pwd, "field 'loginPwd'");
    unbinder.loginPwdView = view;
    ((TextView) view).addTextChangedListener(unbinder.loginPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, while the before and after callbacks stay empty. The
        // handler therefore runs once per edit, including programmatic setText calls.
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onPhoneChanged'");
    target.loginPhone = finder.castView(view, R.id.login_phone, "field 'loginPhone'");
    unbinder.loginPhoneView = view;
    ((TextView) view).addTextChangedListener(unbinder.loginPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Edits to the phone field go to onPhoneChanged, not onTextChanged, so the presenter can
        // also update the get-code view for a new number.
        target.onPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // This one view carries both a click listener and a text watcher, so the unbinder records it
    // as a view and also records its watcher.
    view = finder.findRequiredView(source, R.id.login_operator, "field 'loginOperator', method 'showOperator', and method 'onTextChanged'");
    target.loginOperator = finder.castView(view, R.id.login_operator, "field 'loginOperator'");
    unbinder.loginOperatorView = view;
    // Tapping the operator field opens operator selection. The same happens for opeLay and
    // login_operator_down, since all three call showOperator.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOperator();
      }
    });
    ((TextView) view).addTextChangedListener(unbinder.loginOperatorWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // setOperatorBean writes into this field, so choosing an operator also re-runs the input
        // check through onTextChanged.
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.login_auth_code, "field 'authCode' and method 'onTextChanged'");
    target.authCode = finder.castView(view, R.id.login_auth_code, "field 'authCode'");
    unbinder.authCodeView = view;
    ((TextView) view).addTextChangedListener(unbinder.authCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    unbinder.loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // opeLay is a plain View field, but unlike the other layouts it has a click listener, so it is
    // kept in the unbinder.
    view = finder.findRequiredView(source, R.id.login_operator_layout, "field 'opeLay' and method 'showOperator'");
    target.opeLay = view;
    unbinder.opeLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOperator();
      }
    });
    view = finder.findRequiredView(source, R.id.login_get_auth_code, "field 'getCode' and method 'getCode'");
    target.getCode = finder.castView(view, R.id.login_get_auth_code, "field 'getCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // No listener is attached here. LoginActivity.initView sets its own click listener when
    // disBack is true, so unbind only nulls this field.
    view = finder.findRequiredView(source, R.id.login_back, "field 'loginBack'");
    target.loginBack = view;
    view = finder.findRequiredView(source, R.id.reg_type_default, "field 'regDef'");
    target.regDef = view;
    // regFt and ftTxt both call regFt with the tapped view, so the presenter can tell which of the
    // two was used.
    view = finder.findRequiredView(source, R.id.reg_type_ft, "field 'regFt' and method 'regFt'");
    target.regFt = view;
    unbinder.regFtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regFt(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reg_type_ft_txt, "field 'ftTxt' and method 'regFt'");
    target.ftTxt = finder.castView(view, R.id.reg_type_ft_txt, "field 'ftTxt'");
    unbinder.ftTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regFt(p0);
      }
    });
    // A method-only binding stores no target field. The view is kept only so unbind can clear its
    // click listener.
    view = finder.findRequiredView(source, R.id.login_reg_member, "method 'register'");
    unbinder.regMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_reg_door, "method 'register'");
    unbinder.regDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_pwd_layout, "method 'forgetPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.login_root_layout, "method 'layoutClick'");
    unbinder.rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_operator_down, "method 'showOperator'");
    unbinder.operatorDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOperator();
      }
    });

    // The same unbinder comes back to the caller, holding every view and watcher this method
    // attached to.
    return unbinder;
  }


  /**
   * The base bind calls this to create the unbinder, so a LoginActivity binding gets the subclass
   * that knows these extra views.
   */
  @Override
  protected LoginActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new LoginActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  /**
   * Holds each view whose listener must be detached later, plus each TextWatcher, because watchers
   * are removed by instance rather than cleared with null.
   */
  protected static class InnerUnbinder<T extends com.calrenor.wulin.view.activity.user.LoginActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View typePwdView;
    View typeCodeView;
    View pwdVisibleView;
    View loginPwdView;
    TextWatcher loginPwdWatcher;
    View loginPhoneView;
    TextWatcher loginPhoneWatcher;
    View loginOperatorView;
    TextWatcher loginOperatorWatcher;
    View authCodeView;
    TextWatcher authCodeWatcher;
    View loginBtnView;
    View opeLayView;
    View getCodeView;
    View regFtView;
    View ftTxtView;
    View regMemberView;
    View regDoorView;
    View forgetPwdView;
    View rootLayoutView;
    View operatorDownView;

    protected InnerUnbinder(T target) {
      super(target);
    }


    @Override
    protected void unbind(T target) {
      // The base bindings are released first, then listeners are detached here in the same order
      // bind attached them.
      super.unbind(target);

      // Each listener is cleared before its field is nulled. Views without listeners, namely
      // pwdLay, codeLay, agentLay, loginBack and regDef, only lose the target reference.
      typePwdView.setOnClickListener(null);
      target.typePwd = null;
      typeCodeView.setOnClickListener(null);
      target.typeCode = null;
      target.pwdLay = null;
      target.codeLay = null;
      target.agentLay = null;
      ((CompoundButton) pwdVisibleView).setOnCheckedChangeListener(null);
      target.loginPwdVisible = null;
      ((TextView) loginPwdView).removeTextChangedListener(loginPwdWatcher);
      target.loginPwd = null;
      ((TextView) loginPhoneView).removeTextChangedListener(loginPhoneWatcher);
      target.loginPhone = null;
      // The operator view loses both its click listener and its watcher, because bind attached
      // both.
      loginOperatorView.setOnClickListener(null);
      ((TextView) loginOperatorView).removeTextChangedListener(loginOperatorWatcher);
      target.loginOperator = null;
      ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
      target.authCode = null;
      loginBtnView.setOnClickListener(null);
      target.loginBtn = null;
      opeLayView.setOnClickListener(null);
      target.opeLay = null;
      getCodeView.setOnClickListener(null);
      target.getCode = null;
      target.loginBack = null;
      target.regDef = null;
      regFtView.setOnClickListener(null);
      target.regFt = null;
      ftTxtView.setOnClickListener(null);
      target.ftTxt = null;
      // These views were bound for methods only, so there is no target field to null, and only
      // their click listeners are cleared.
      regMemberView.setOnClickListener(null);
      regDoorView.setOnClickListener(null);
      forgetPwdView.setOnClickListener(null);
      rootLayoutView.setOnClickListener(null);
      operatorDownView.setOnClickListener(null);
    }
  }
}
