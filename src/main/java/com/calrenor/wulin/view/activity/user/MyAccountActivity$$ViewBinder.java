/*
 * Connects MyAccountActivity to its layout through ButterKnife: bind looks up views by id, stores
 * ten of them in the activity's fields, and attaches debounced click listeners that call the
 * activity's handler methods. The superclass binder runs first and returns the unbinder made by
 * createUnbinder, which is why the cast to InnerUnbinder holds. Each view that gets a listener is
 * also kept in an InnerUnbinder field, and unbind later uses those references to remove the
 * listeners and null the activity's fields.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;

import com.calrenor.wulin.R;

/**
 * T is bounded by MyAccountActivity, so every field and handler method written below exists on any
 * target this binder accepts.
 */
public class MyAccountActivity$$ViewBinder<T extends com.calrenor.wulin.view.activity.user.MyAccountActivity> extends com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // The superclass does its own binding first and builds the unbinder through the createUnbinder
    // override in this class, so the returned object really is this InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the id is not found under source, using the description string in
    // its message, so a layout lacking any of these ids stops binding; castView then casts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.my_account_img, "field 'myImg'");
    target.myImg = finder.castView(view, R.id.my_account_img, "field 'myImg'");
    view = finder.findRequiredView(source, R.id.my_account_sex, "field 'mySex'");
    target.mySex = finder.castView(view, R.id.my_account_sex, "field 'mySex'");
    // This view is both a field and a click target, so it is kept in target.storeLay and in
    // unbinder.storeLayout; the store arrow bound further down calls the same toAttach handler.
    view = finder.findRequiredView(source, R.id.my_account_store_layout, "field 'storeLay' and method 'toAttach'");
    target.storeLay = view;
    unbinder.storeLayout = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap runs
    // toAttach once instead of opening the attach screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toAttach();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_invite_code_layout, "field 'inviteLay'");
    target.inviteLay = view;
    view = finder.findRequiredView(source, R.id.my_account_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.my_account_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.my_account_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.my_account_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.my_account_invite_code, "field 'inviteCode'");
    target.inviteCode = finder.castView(view, R.id.my_account_invite_code, "field 'inviteCode'");
    view = finder.findRequiredView(source, R.id.my_account_realname, "field 'realName'");
    target.realName = finder.castView(view, R.id.my_account_realname, "field 'realName'");
    view = finder.findRequiredView(source, R.id.my_account_store, "field 'accountStore'");
    target.accountStore = finder.castView(view, R.id.my_account_store, "field 'accountStore'");
    view = finder.findRequiredView(source, R.id.my_account_bank, "field 'myBank'");
    target.myBank = finder.castView(view, R.id.my_account_bank, "field 'myBank'");
    // Bound only for its click: the activity has no field for this view, so the unbinder reference
    // is the only handle later used to remove its listener.
    view = finder.findRequiredView(source, R.id.my_account_bank_layout, "method 'bank'");
    unbinder.bankLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.bank();
      }
    });
    // The sex row and its arrow both route to chooseSex, so tapping either behaves the same; the
    // nickname and head image rows below pair with their arrows the same way.
    view = finder.findRequiredView(source, R.id.my_account_sex_layout, "method 'chooseSex'");
    unbinder.sexLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.chooseSex();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_sex_arrow, "method 'chooseSex'");
    unbinder.sexArrow = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.chooseSex();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_store_arrow, "method 'toAttach'");
    unbinder.storeArrow = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toAttach();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_realname_layout, "method 'toRealname'");
    unbinder.realnameLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toRealname();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_nickname_arrow, "method 'updateNickname'");
    unbinder.nicknameArrow = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.updateNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_nickname_layout, "method 'updateNickname'");
    unbinder.nicknameLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.updateNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_img_layout, "method 'chooseHead'");
    unbinder.imgLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.chooseHead();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_img_arrow, "method 'chooseHead'");
    unbinder.imgArrow = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.chooseHead();
      }
    });
    // The caller keeps this unbinder and invokes it later to release every field and listener set
    // up here.
    return unbinder;
  }

  /**
   * Supplies the subclass unbinder that the superclass's bind creates, giving it fields for the
   * views that receive listeners.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the ten views that received click listeners; nine of them have no field on the activity,
   * so without these references the listeners could not be detached.
   */
  protected static class InnerUnbinder<T extends com.calrenor.wulin.view.activity.user.MyAccountActivity> extends com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View storeLayout;

    View bankLayout;

    View sexLayout;

    View sexArrow;

    View storeArrow;

    View realnameLayout;

    View nicknameArrow;

    View nicknameLayout;

    View imgLayout;

    View imgArrow;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base cleanup runs first; then the activity's bound fields are nulled and each stored
      // view's click listener is removed, so no later click reaches a target whose views have been
      // released.
      super.unbind(target);
      target.myImg = null;
      target.mySex = null;
      storeLayout.setOnClickListener(null);
      target.storeLay = null;
      target.inviteLay = null;
      target.nickName = null;
      target.phone = null;
      target.inviteCode = null;
      target.realName = null;
      target.accountStore = null;
      target.myBank = null;
      bankLayout.setOnClickListener(null);
      sexLayout.setOnClickListener(null);
      sexArrow.setOnClickListener(null);
      storeArrow.setOnClickListener(null);
      realnameLayout.setOnClickListener(null);
      nicknameArrow.setOnClickListener(null);
      nicknameLayout.setOnClickListener(null);
      imgLayout.setOnClickListener(null);
      imgArrow.setOnClickListener(null);
    }
  }
}
