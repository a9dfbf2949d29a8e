/*
 * Attaches debounced click handlers for the two choice views of the agent-type screen, after the
 * base activity binder has bound its own views. Each required view is stored on the inner
 * unbinder, then given a DebouncingOnClickListener: door calls the activity's door method and
 * member calls its member method. unbind runs the parent unbinder and then clears both click
 * listeners, so taps after unbinding reach neither method.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class ChooseAgentTypeActivity$$ViewBinder<T extends ChooseAgentTypeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent unbinder can be cast here because createUnbinder below returns this class's
    // InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.choose_agent_door, "method 'door'");
    unbinder.doorView = view;
    // DebouncingOnClickListener routes clicks to doClick and ignores rapid repeat clicks, so a
    // quick double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.door();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_agent_member, "method 'member'");
    unbinder.memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.member();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseAgentTypeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View doorView;
    View memberView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // Both views must have been bound, since bind stores them before their listeners are set.
      doorView.setOnClickListener(null);
      memberView.setOnClickListener(null);
    }
  }
}
