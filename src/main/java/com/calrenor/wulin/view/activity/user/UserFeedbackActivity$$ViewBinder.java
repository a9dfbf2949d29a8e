/*
 * Binds the feedback form's views onto a UserFeedbackActivity and connects their events. The three
 * type RadioButtons each call target.type with the clicked view, and the submit button calls
 * save(), all through debouncing click listeners. The content EditText gets a TextWatcher whose
 * onTextChanged forwards the text to change(Editable). Every view that received a listener, along
 * with the watcher itself, is kept on InnerUnbinder so unbind can detach them after the base class
 * unbinds.
 */
package com.calrenor.wulin.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The description names both the field and the method, so a missing id reports both bindings
    // in its error.
    view = finder.findRequiredView(source, R.id.user_feedback_soft_type, "field 'softType' and method 'type'");
    target.softType = finder.castView(view, R.id.user_feedback_soft_type, "field 'softType'");
    unbinder.softTypeView = view;
    // The same pattern repeats for the three type buttons: each click passes the clicked view to
    // type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_feedback_bussniss_type, "field 'busType' and method 'type'");
    target.busType = finder.castView(view, R.id.user_feedback_bussniss_type, "field 'busType'");
    unbinder.busTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_feedback_other_type, "field 'otherType' and method 'type'");
    target.otherType = finder.castView(view, R.id.user_feedback_other_type, "field 'otherType'");
    unbinder.otherTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedbackContent, "field 'feedbackContent' and method 'change'");
    target.feedbackContent = finder.castView(view, R.id.feedbackContent, "field 'feedbackContent'");
    unbinder.feedbackContentView = view;
    ((TextView) view).addTextChangedListener(unbinder.feedbackContentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to the Editable that change expects, failing with a
        // message naming onTextChanged and change if the cast fails.
        target.change(finder.<Editable>castParam(p0, "onTextChanged", 0, "change", 0));
      }

      // Left empty because only the onTextChanged event is bound to the activity.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // The counter has no listener, so it needs no entry on the unbinder.
    view = finder.findRequiredView(source, R.id.feedback_character_num, "field 'characterNum'");
    target.characterNum = finder.castView(view, R.id.feedback_character_num, "field 'characterNum'");
    view = finder.findRequiredView(source, R.id.feedback_sub, "field 'subBtn' and method 'save'");
    target.subBtn = finder.castView(view, R.id.feedback_sub, "field 'subBtn'");
    unbinder.subBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // phone and email are plain field bindings read only when the form is submitted.
    view = finder.findRequiredView(source, R.id.user_feedback_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.user_feedback_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.user_feedback_email, "field 'email'");
    target.email = finder.castView(view, R.id.user_feedback_email, "field 'email'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserFeedbackActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View softTypeView;

    View busTypeView;

    View otherTypeView;

    View feedbackContentView;
    TextWatcher feedbackContentWatcher;

    View subBtnView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Each listener is detached before its field is nulled, using the views saved during bind.
     */
    @Override
    protected void unbind(T target) {
      super.unbind(target);
      softTypeView.setOnClickListener(null);
      target.softType = null;
      busTypeView.setOnClickListener(null);
      target.busType = null;
      otherTypeView.setOnClickListener(null);
      target.otherType = null;
      ((TextView) feedbackContentView).removeTextChangedListener(feedbackContentWatcher);
      target.feedbackContent = null;
      target.characterNum = null;
      subBtnView.setOnClickListener(null);
      target.subBtn = null;
      target.phone = null;
      target.email = null;
    }
  }
}
