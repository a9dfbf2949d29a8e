/*
 * Binds the views of a UserFragment layout to its fields and routes clicks on them to its handler
 * methods, on top of what the BaseFragment binder binds. bind calls the parent binder first, then
 * looks up each view by resource id. Where the field has a narrower type than View, it casts the
 * view, and it gives each clickable view a debouncing click listener. Each view that gets a
 * listener is also kept on the InnerUnbinder, so unbind can still reach those views to clear their
 * listeners after the fragment's own fields are nulled.
 */
package com.calrenor.wulin.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;

/**
 * Binder for UserFragment; the type bound lets bind write the fragment's package-private fields
 * and call its click handlers directly.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * Binds in one fixed sequence and returns the unbinder it filled; findRequiredView throws if an
   * id is absent from source, so a layout missing any of these ids stops binding partway with only
   * the earlier fields set.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast succeeds only if the parent bind returns an instance of this InnerUnbinder, such as
    // the one createUnbinder below builds.
    InnerUnbinder unbinder = (InnerUnbinder)super.bind(finder, target, source);
    View view;
    // castView narrows the found view to the field's declared type, for example SimpleDraweeView
    // here; the last argument only names the binding in the error raised on a missing or
    // mismatched view.
    view = finder.findRequiredView(source, R.id.my_photo_img, "field 'myPhoto'");
    target.myPhoto = finder.castView(view, R.id.my_photo_img, "field 'myPhoto'");
    view = finder.findRequiredView(source, R.id.my_friend_root_layout, "field 'friendLay'");
    // friendLay is declared as a plain View, so no cast is needed.
    target.friendLay = view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'name'");
    target.name = finder.castView(view, R.id.user_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.user_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'address'");
    target.address = finder.castView(view, R.id.user_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.my_tongqian, "field 'tongqian'");
    target.tongqian = finder.castView(view, R.id.my_tongqian, "field 'tongqian'");
    view = finder.findRequiredView(source, R.id.my_yuanbao, "field 'yuanbao'");
    target.yuanbao = finder.castView(view, R.id.my_yuanbao, "field 'yuanbao'");
    view = finder.findRequiredView(source, R.id.my_bank, "field 'bank'");
    target.bank = finder.castView(view, R.id.my_bank, "field 'bank'");
    view = finder.findRequiredView(source, R.id.my_sign, "field 'sign' and method 'toSign'");
    target.sign = finder.castView(view, R.id.my_sign, "field 'sign'");
    // The same view is stored on the unbinder because target.sign is set to null during unbind
    // before its listener is cleared.
    unbinder.signTextView = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled on the main thread, so a quick double tap runs toSign once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSign();
      }
    });
    view = finder.findRequiredView(source, R.id.my_sign_btn, "field 'signBtn'");
    target.signBtn = finder.castView(view, R.id.my_sign_btn, "field 'signBtn'");
    view = finder.findRequiredView(source, R.id.my_wallet_layout, "field 'walletLay' and method 'toWallet'");
    target.walletLay = view;
    unbinder.walletLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toWallet();
      }
    });
    view = finder.findRequiredView(source, R.id.my_money_layout, "field 'moneyLay'");
    target.moneyLay = view;
    view = finder.findRequiredView(source, R.id.user_copy_right, "field 'copyRight'");
    target.copyRight = finder.castView(view, R.id.user_copy_right, "field 'copyRight'");
    view = finder.findRequiredView(source, R.id.my_income_layout, "field 'income' and method 'income'");
    target.income = view;
    unbinder.incomeLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.income();
      }
    });
    view = finder.findRequiredView(source, R.id.app_sys_version, "field 'appVersion'");
    target.appVersion = finder.castView(view, R.id.app_sys_version, "field 'appVersion'");
    view = finder.findRequiredView(source, R.id.ll_my_sign, "field 'signView'");
    target.signView = view;
    view = finder.findRequiredView(source, R.id.my_tongqian_layout, "field 'tongqianView' and method 'tq'");
    target.tongqianView = view;
    unbinder.tongqianLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tq();
      }
    });
    // This view is bound only for its click, with no fragment field, so the unbinder reference is
    // the only one kept.
    view = finder.findRequiredView(source, R.id.my_user_layout, "method 'toAccount'");
    unbinder.userLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAccount();
      }
    });
    // The arrow and the row above it both call toAccount, so tapping either one has the same
    // effect.
    view = finder.findRequiredView(source, R.id.my_user_arrow, "method 'toAccount'");
    unbinder.userArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.my_yuanbao_layout, "method 'yb'");
    unbinder.yuanbaoLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yb();
      }
    });
    view = finder.findRequiredView(source, R.id.my_bank_layout, "method 'bank'");
    unbinder.bankLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bank();
      }
    });
    view = finder.findRequiredView(source, R.id.my_ranking_layout, "method 'toRanking'");
    unbinder.rankingLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toRanking();
      }
    });
    view = finder.findRequiredView(source, R.id.my_statistics_layout, "method 'toStatistics'");
    unbinder.statisticsLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toStatistics();
      }
    });
    view = finder.findRequiredView(source, R.id.my_property_layout, "method 'toProperty'");
    unbinder.propertyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toProperty();
      }
    });
    view = finder.findRequiredView(source, R.id.my_faq_layout, "method 'toFaq'");
    unbinder.faqLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toFaq();
      }
    });
    view = finder.findRequiredView(source, R.id.my_friend_layout, "method 'toFriends'");
    unbinder.friendLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toFriends();
      }
    });
    // Unlike the other handlers, toInvite receives the clicked view itself.
    view = finder.findRequiredView(source, R.id.user_invite_more, "method 'toInvite'");
    unbinder.inviteMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toInvite(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_invite_contact, "method 'gotoInviteContact'");
    unbinder.inviteContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoInviteContact();
      }
    });
    // The settings row and its arrow share the set handler, like the account row and arrow above.
    view = finder.findRequiredView(source, R.id.my_set_layout, "method 'set'");
    unbinder.setLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.set();
      }
    });
    view = finder.findRequiredView(source, R.id.my_set_arrow, "method 'set'");
    unbinder.setArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.set();
      }
    });
    return unbinder;
  }

  /**
   * Supplies the subclass that bind expects back from the parent's bind call.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps one reference per view that bind gives a click listener, 17 in all, so unbind can detach
   * each listener.
   */
  protected static class InnerUnbinder<T extends UserFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    View signTextView;

    View walletLayView;

    View incomeLayView;

    View tongqianLayView;

    View userLayView;

    View userArrowView;

    View yuanbaoLayView;

    View bankLayView;

    View rankingLayView;

    View statisticsLayView;

    View propertyLayView;

    View faqLayView;

    View friendLayView;

    View inviteMoreView;

    View inviteContactView;

    View setLayView;

    View setArrowView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Expects bind to have completed, since every stored view is dereferenced here. It runs the
     * parent unbind, then nulls each fragment field that bind set and clears every listener.
     * Clearing the listeners drops the anonymous classes that hold the target fragment.
     */
    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.myPhoto = null;
      target.friendLay = null;
      target.name = null;
      target.phone = null;
      target.address = null;
      target.tongqian = null;
      target.yuanbao = null;
      target.bank = null;
      // The listener is cleared through the unbinder's own reference, since the fragment field is
      // nulled on the next line.
      signTextView.setOnClickListener(null);
      target.sign = null;
      target.signBtn = null;
      walletLayView.setOnClickListener(null);
      target.walletLay = null;
      target.moneyLay = null;
      target.copyRight = null;
      incomeLayView.setOnClickListener(null);
      target.income = null;
      target.appVersion = null;
      target.signView = null;
      tongqianLayView.setOnClickListener(null);
      target.tongqianView = null;
      userLayView.setOnClickListener(null);
      userArrowView.setOnClickListener(null);
      yuanbaoLayView.setOnClickListener(null);
      bankLayView.setOnClickListener(null);
      rankingLayView.setOnClickListener(null);
      statisticsLayView.setOnClickListener(null);
      propertyLayView.setOnClickListener(null);
      faqLayView.setOnClickListener(null);
      friendLayView.setOnClickListener(null);
      inviteMoreView.setOnClickListener(null);
      inviteContactView.setOnClickListener(null);
      setLayView.setOnClickListener(null);
      setArrowView.setOnClickListener(null);
    }
  }
}
