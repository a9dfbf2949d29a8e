/*
 * Binds the sign-in screen's views onto a SignActivity after the base binder has bound its own
 * views, and wires the exchange button to target.exchange(). bind takes the unbinder returned by
 * the superclass and looks up each required view by id. Text and image views are cast to their
 * field types, and the seven day containers are stored as plain View. The exchange view is kept on
 * InnerUnbinder so that unbind can clear its click listener after nulling every bound field.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class SignActivity$$ViewBinder<T extends SignActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the superclass to return the InnerUnbinder built by createUnbinder below; a
    // different unbinder type would fail here with a ClassCastException.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.sign_day1, "field 'day1'");
    target.day1 = finder.castView(view, R.id.sign_day1, "field 'day1'");
    view = finder.findRequiredView(source, R.id.sign_day1_img, "field 'day1Img'");
    target.day1Img = finder.castView(view, R.id.sign_day1_img, "field 'day1Img'");
    // Day containers are only needed as plain View, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.sign_day1_layout, "field 'day1Lay'");
    target.day1Lay = view;
    view = finder.findRequiredView(source, R.id.sign_day2, "field 'day2'");
    target.day2 = finder.castView(view, R.id.sign_day2, "field 'day2'");
    view = finder.findRequiredView(source, R.id.sign_day2_img, "field 'day2Img'");
    target.day2Img = finder.castView(view, R.id.sign_day2_img, "field 'day2Img'");
    view = finder.findRequiredView(source, R.id.sign_day2_layout, "field 'day2Lay'");
    target.day2Lay = view;
    view = finder.findRequiredView(source, R.id.sign_day3, "field 'day3'");
    target.day3 = finder.castView(view, R.id.sign_day3, "field 'day3'");
    view = finder.findRequiredView(source, R.id.sign_day3_img, "field 'day3Img'");
    target.day3Img = finder.castView(view, R.id.sign_day3_img, "field 'day3Img'");
    view = finder.findRequiredView(source, R.id.sign_day3_layout, "field 'day3Lay'");
    target.day3Lay = view;
    view = finder.findRequiredView(source, R.id.sign_day4, "field 'day4'");
    target.day4 = finder.castView(view, R.id.sign_day4, "field 'day4'");
    view = finder.findRequiredView(source, R.id.sign_day4_img, "field 'day4Img'");
    target.day4Img = finder.castView(view, R.id.sign_day4_img, "field 'day4Img'");
    view = finder.findRequiredView(source, R.id.sign_day4_layout, "field 'day4Lay'");
    target.day4Lay = view;
    view = finder.findRequiredView(source, R.id.sign_day5, "field 'day5'");
    target.day5 = finder.castView(view, R.id.sign_day5, "field 'day5'");
    view = finder.findRequiredView(source, R.id.sign_day5_img, "field 'day5Img'");
    target.day5Img = finder.castView(view, R.id.sign_day5_img, "field 'day5Img'");
    view = finder.findRequiredView(source, R.id.sign_day5_layout, "field 'day5Lay'");
    target.day5Lay = view;
    view = finder.findRequiredView(source, R.id.sign_day6, "field 'day6'");
    target.day6 = finder.castView(view, R.id.sign_day6, "field 'day6'");
    view = finder.findRequiredView(source, R.id.sign_day6_img, "field 'day6Img'");
    target.day6Img = finder.castView(view, R.id.sign_day6_img, "field 'day6Img'");
    view = finder.findRequiredView(source, R.id.sign_day6_layout, "field 'day6Lay'");
    target.day6Lay = view;
    view = finder.findRequiredView(source, R.id.sign_day7, "field 'day7'");
    target.day7 = finder.castView(view, R.id.sign_day7, "field 'day7'");
    view = finder.findRequiredView(source, R.id.sign_day7_img, "field 'day7Img'");
    target.day7Img = finder.castView(view, R.id.sign_day7_img, "field 'day7Img'");
    view = finder.findRequiredView(source, R.id.sign_day7_layout, "field 'day7Lay'");
    target.day7Lay = view;
    // The two TextViews for the totals shown at the top of the screen.
    view = finder.findRequiredView(source, R.id.sign_tq, "field 'tq'");
    target.tq = finder.castView(view, R.id.sign_tq, "field 'tq'");
    view = finder.findRequiredView(source, R.id.sign_yb, "field 'yb'");
    target.yb = finder.castView(view, R.id.sign_yb, "field 'yb'");
    // No field receives this view; it is stored on the unbinder only so its listener can be
    // removed later.
    view = finder.findRequiredView(source, R.id.sign_exchange, "method 'exchange'");
    unbinder.exchangeView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call
    // exchange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange();
      }
    });
    return unbinder;
  }

  /**
   * Supplies the subclass unbinder that bind casts to, so exchangeView has somewhere to live.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the views that received listeners, because unbind gets only the target and cannot look
   * those views up again.
   */
  protected static class InnerUnbinder<T extends SignActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View exchangeView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The base class unbinds its part first, then this screen's fields are cleared.
      super.unbind(target);
      target.day1 = null;
      target.day1Img = null;
      target.day1Lay = null;
      target.day2 = null;
      target.day2Img = null;
      target.day2Lay = null;
      target.day3 = null;
      target.day3Img = null;
      target.day3Lay = null;
      target.day4 = null;
      target.day4Img = null;
      target.day4Lay = null;
      target.day5 = null;
      target.day5Img = null;
      target.day5Lay = null;
      target.day6 = null;
      target.day6Img = null;
      target.day6Lay = null;
      target.day7 = null;
      target.day7Img = null;
      target.day7Lay = null;
      target.tq = null;
      target.yb = null;
      // Removing the listener drops the anonymous class's reference to the activity.
      exchangeView.setOnClickListener(null);
    }
  }
}
