/*
 * Wires the store-attachment screen's views and handlers. After the parent binder runs, bind fills
 * six view fields on the activity. It adds a text watcher on the store field that calls change. It
 * sets debounced clicks: the apply button calls apply, the company row calls toBrokerCompany, and
 * both the door row and the door arrow call toBrokerDoor. Each view given a listener is kept on
 * the unbinder. unbind removes those listeners and nulls the fields, so a second bind starts
 * clean.
 */
package com.calrenor.wulin.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class AttachStoreActivity$$ViewBinder<T extends AttachStoreActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.attach_store_company, "field 'storeCompany'");
    target.storeCompany = finder.castView(view, R.id.attach_store_company, "field 'storeCompany'");
    // A single lookup both fills the store field and hosts the watcher; each edit hands change the
    // whole current text.
    view = finder.findRequiredView(source, R.id.attach_store, "field 'store' and method 'change'");
    target.store = finder.castView(view, R.id.attach_store, "field 'store'");
    unbinder.storeView = view;
    ((TextView) view).addTextChangedListener(unbinder.storeWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.change(finder.<Editable>castParam(s, "onTextChanged", 0, "change", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    // The apply button is both a field and a click target, so its view is kept for unbinding.
    view = finder.findRequiredView(source, R.id.apply_attach_btn, "field 'applyBtn' and method 'apply'");
    target.applyBtn = finder.castView(view, R.id.apply_attach_btn, "field 'applyBtn'");
    unbinder.applyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.apply();
      }
    });
    view = finder.findRequiredView(source, R.id.audit_state, "field 'auditView'");
    target.auditView = finder.castView(view, R.id.audit_state, "field 'auditView'");
    view = finder.findRequiredView(source, R.id.attach_arrow_company, "field 'comArrow'");
    target.comArrow = finder.castView(view, R.id.attach_arrow_company, "field 'comArrow'");
    // The arrow and the door row below both lead to toBrokerDoor, so tapping either opens the same
    // picker.
    view = finder.findRequiredView(source, R.id.attach_door_arrow, "field 'storeArrow' and method 'toBrokerDoor'");
    target.storeArrow = finder.castView(view, R.id.attach_door_arrow, "field 'storeArrow'");
    unbinder.doorArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toBrokerDoor();
      }
    });
    // Both layout rows are click targets only, with no activity field; only the unbinder holds
    // them.
    view = finder.findRequiredView(source, R.id.attach_store_company_layout, "method 'toBrokerCompany'");
    unbinder.companyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toBrokerCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.attach_store_door_layout, "method 'toBrokerDoor'");
    unbinder.doorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toBrokerDoor();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AttachStoreActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View companyLayoutView;
    View doorLayoutView;
    View storeView;
    TextWatcher storeWatcher;
    View applyBtnView;
    View doorArrowView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Each listener is removed through the view the unbinder saved. Fields are nulled so the
     * activity stops referring to the views.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.storeCompany = null;

      ((TextView) storeView).removeTextChangedListener(storeWatcher);
      target.store = null;
      applyBtnView.setOnClickListener(null);
      target.applyBtn = null;
      target.auditView = null;
      target.comArrow = null;
      doorArrowView.setOnClickListener(null);
      target.storeArrow = null;

      companyLayoutView.setOnClickListener(null);
      doorLayoutView.setOnClickListener(null);
    }
  }
}
