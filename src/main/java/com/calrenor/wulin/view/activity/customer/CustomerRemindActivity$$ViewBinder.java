/*
 * Binds CustomerRemindActivity's two reminder lists, overdue tip, list container and empty view on
 * top of the base activity binding, and routes header text clicks to toAdd. The empty view is
 * looked up as optional and may be null. Every other id is required and fails binding with its
 * quoted description when absent. unbind runs the base unbind, clears all five fields, and drops
 * the click listener kept in toAddView.
 */
package com.calrenor.wulin.view.activity.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class CustomerRemindActivity$$ViewBinder<T extends CustomerRemindActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast is valid because createUnbinder is overridden to build this InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.remindList, "field 'remindList'");
    target.remindList = finder.castView(view, R.id.remindList, "field 'remindList'");
    view = finder.findRequiredView(source, R.id.remindOutOfDateList, "field 'invalidList'");
    target.invalidList = finder.castView(view, R.id.remindOutOfDateList, "field 'invalidList'");
    view = finder.findRequiredView(source, R.id.remind_postdue_tip, "field 'remindPostdue'");
    target.remindPostdue = finder.castView(view, R.id.remind_postdue_tip, "field 'remindPostdue'");
    // A null description is passed because an optional lookup does not report a missing view.
    view = finder.findOptionalView(source, R.id.noData, null);
    target.noData = view;
    view = finder.findRequiredView(source, R.id.remindList_layout, "field 'remindLay'");
    target.remindLay = view;
    view = finder.findRequiredView(source, R.id.head_text, "method 'toAdd'");
    unbinder.toAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAdd();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CustomerRemindActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View toAddView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.remindList = null;
      target.invalidList = null;
      target.remindPostdue = null;
      target.noData = null;
      target.remindLay = null;

      toAddView.setOnClickListener(null);
    }
  }
}
