/*
 * Binds the nickname EditText to SetNicknameActivity.nickname and forwards each text change to
 * change(Editable). bind keeps both the view and the TextWatcher instance in the InnerUnbinder.
 * unbind can then remove exactly that watcher before nulling the field.
 */
package com.calrenor.wulin.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class SetNicknameActivity$$ViewBinder<T extends com.calrenor.wulin.view.activity.user.SetNicknameActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.my_account_set_nickname, "field 'nickname' and method 'change'");
    target.nickname = finder.castView(view, R.id.my_account_set_nickname, "field 'nickname'");
    unbinder.nicknameView = view;
    ((TextView) view).addTextChangedListener(unbinder.nicknameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to Editable and fails with a message naming
        // onTextChanged and change if it is not one. Only onTextChanged forwards; the other two
        // callbacks do nothing.
        target.change(finder.<Editable>castParam(p0, "onTextChanged", 0, "change", 0));
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.calrenor.wulin.view.activity.user.SetNicknameActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View nicknameView;
    TextWatcher nicknameWatcher;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      ((TextView) nicknameView).removeTextChangedListener(nicknameWatcher);
      target.nickname = null;
    }
  }
}
