/*
 * Attaches the reminder-editing screen's views and callbacks to the activity, and records what it
 * attached so the matching unbinder can detach it. bind lets the base binder handle the shared
 * views first. It then looks up each required view, casts it into the activity's field, and hooks
 * a text watcher and click listeners that forward to the activity's textChange, selectDate and
 * save methods. InnerUnbinder keeps the views and the watcher it needs, and its unbind clears the
 * fields and listeners after the base unbinder has run.
 */
package com.calrenor.wulin.view.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class CustomerRemindAddActivity$$ViewBinder<T extends CustomerRemindAddActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on super.bind returning the unbinder built by createUnbinder below, which is
    // this subclass's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.remindContent, "field 'remindContent' and method 'textChange'");
    target.remindContent = finder.castView(view, R.id.remindContent, "field 'remindContent'");
    // The view and the exact watcher instance are kept so unbind can remove that same anonymous
    // watcher later; nothing else holds a reference to it.
    unbinder.remindContentView = view;
    ((TextView) view).addTextChangedListener(unbinder.remindContentWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards to the activity. castParam casts the CharSequence to
        // Editable to match textChange's parameter type.
        target.textChange(
            finder.<Editable>castParam(s, "onTextChanged", 0, "textChange", 0));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.remind_character_num, "field 'remindNum'");
    target.remindNum = finder.castView(view, R.id.remind_character_num, "field 'remindNum'");
    view = finder.findRequiredView(source, R.id.remind_date, "field 'remindDate'");
    target.remindDate = finder.castView(view, R.id.remind_date, "field 'remindDate'");
    // timeLay is a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.remind_time_layout, "field 'timeLay' and method 'selectDate'");
    target.timeLay = view;
    unbinder.selectDateView = view;
    // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    // This view gets no field, only a click hook, but it is still kept so its listener can be
    // cleared on unbind.
    view = finder.findRequiredView(source, R.id.head_text, "method 'save'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });

    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CustomerRemindAddActivity> extends
      BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View remindContentView;
    TextWatcher remindContentWatcher;

    View selectDateView;

    View saveView;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      ((TextView) remindContentView).removeTextChangedListener(remindContentWatcher);

      target.remindContent = null;
      target.remindNum = null;
      target.remindDate = null;
      selectDateView.setOnClickListener(null);

      target.timeLay = null;
      saveView.setOnClickListener(null);

    }
  }
}
