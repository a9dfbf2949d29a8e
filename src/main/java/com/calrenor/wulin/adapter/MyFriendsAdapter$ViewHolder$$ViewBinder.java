/*
 * Connects the eight view fields of a friend-row holder to their views by id and gives back an
 * unbinder that nulls them again. bind looks up each required view through the Finder and casts it
 * to the field's declared type, so the layout must contain every id. The InnerUnbinder holds the
 * holder until unbind runs once.
 */
package com.calrenor.wulin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.wulin.R;

public class MyFriendsAdapter$ViewHolder$$ViewBinder<T extends MyFriendsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup and returned unchanged after all eight fields are
    // set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the description text names the affected
    // field in that error.
    view = finder.findRequiredView(source, R.id.my_friend_img, "field 'friendImg'");
    target.friendImg = finder.castView(view, R.id.my_friend_img, "field 'friendImg'");
    view = finder.findRequiredView(source, R.id.friend_name, "field 'friendName'");
    target.friendName = finder.castView(view, R.id.friend_name, "field 'friendName'");
    view = finder.findRequiredView(source, R.id.friend_phone, "field 'friendPhone'");
    target.friendPhone = finder.castView(view, R.id.friend_phone, "field 'friendPhone'");
    view = finder.findRequiredView(source, R.id.friend_income_num, "field 'incomeNum'");
    target.incomeNum = finder.castView(view, R.id.friend_income_num, "field 'incomeNum'");
    view = finder.findRequiredView(source, R.id.my_friends_my_income, "field 'myIncome'");
    target.myIncome = finder.castView(view, R.id.my_friends_my_income, "field 'myIncome'");
    view = finder.findRequiredView(source, R.id.my_friends_offline_income, "field 'offlineIncome'");
    target.offlineIncome = finder.castView(view, R.id.my_friends_offline_income, "field 'offlineIncome'");
    view = finder.findRequiredView(source, R.id.my_friends_offline_count, "field 'offlineCount'");
    target.offlineCount = finder.castView(view, R.id.my_friends_offline_count, "field 'offlineCount'");
    view = finder.findRequiredView(source, R.id.my_friend_call_phone, "field 'callPhone'");
    target.callPhone = finder.castView(view, R.id.my_friend_call_phone, "field 'callPhone'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyFriendsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a repeat call, since the target reference is dropped after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind set, so the holder no longer references the row's views.
     */
    protected void unbind(T target) {
      target.friendImg = null;
      target.friendName = null;
      target.friendPhone = null;
      target.incomeNum = null;
      target.myIncome = null;
      target.offlineIncome = null;
      target.offlineCount = null;
      target.callPhone = null;
    }
  }
}
