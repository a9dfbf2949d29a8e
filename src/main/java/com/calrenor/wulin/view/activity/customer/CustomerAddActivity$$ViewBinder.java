/*
 * Connects CustomerAddActivity's views to its fields and handlers with ButterKnife, and later
 * disconnects them. bind lets the base binder run first. It then looks up each view by id, stores
 * it in the activity field, and attaches either a text watcher or a debounced click listener that
 * calls the matching activity method. Every view that gets a listener is also kept in the
 * InnerUnbinder, together with each watcher. This lets unbind detach exactly those listeners after
 * running the base cleanup, and then null the activity fields.
 */
package com.calrenor.wulin.view.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

/**
 * Generic on the activity type, so any subclass of CustomerAddActivity binds through the same
 * lookups and handlers.
 */
public class CustomerAddActivity$$ViewBinder<T extends CustomerAddActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on the base bind handing back the unbinder produced by createUnbinder below,
    // which here is always an InnerUnbinder; that object must exist before any view or watcher is
    // stored in it.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A required lookup fails with the quoted description when the layout lacks the id, so the
    // layout must contain every id looked up this way.
    view = finder.findRequiredView(source, R.id.purpose_city_name, "field 'cityName' and method 'change'");
    target.cityName = finder.castView(view, R.id.purpose_city_name, "field 'cityName'");
    // The watcher is assigned into the unbinder inside the call, so unbind can later pass that
    // same instance to removeTextChangedListener.
    unbinder.cityNameView = view;
    ((TextView) view).addTextChangedListener(unbinder.cityNameWatcher = new TextWatcher() {
      // Every edit or setText on this field calls change, as do the other three watched text
      // fields below; the activity's change skips calls made before its presenter exists.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.change();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.purpose_property_name, "field 'propertyName' and method 'change'");
    target.propertyName = finder.castView(view, R.id.purpose_property_name, "field 'propertyName'");
    unbinder.propertyNameView = view;
    ((TextView) view).addTextChangedListener(unbinder.propertyNameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.change();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The man and woman buttons both route to chooseSex, which reads the checked states rather
    // than which button was clicked.
    view = finder.findRequiredView(source, R.id.man, "field 'man' and method 'chooseSex'");
    target.man = finder.castView(view, R.id.man, "field 'man'");
    unbinder.manView = view;
    // The debounced listener keeps rapid repeated clicks from running the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseSex();
      }
    });
    view = finder.findRequiredView(source, R.id.woman, "field 'woman' and method 'chooseSex'");
    target.woman = finder.castView(view, R.id.woman, "field 'woman'");
    unbinder.womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseSex();
      }
    });
    // Bound only as a field with no listener, so the unbinder keeps nothing for it and unbind only
    // nulls the field.
    view = finder.findRequiredView(source, R.id.customer_add_buy_hidden_layout, "field 'hiddenLay'");
    target.hiddenLay = view;
    // The arrow and the whole buy layout, bound further down, both call toDisBuy, so either one
    // toggles the buying section.
    view = finder.findRequiredView(source, R.id.customer_add_buy_arrow, "field 'buyArrow' and method 'toDisBuy'");
    target.buyArrow = finder.castView(view, R.id.customer_add_buy_arrow, "field 'buyArrow'");
    unbinder.buyArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toDisBuy();
      }
    });
    // Optional lookups pass no description and may yield null when the layout lacks the id; the
    // activity's seekbar() checks these three fields for null before use.
    view = finder.findOptionalView(source, R.id.minValue, null);
    target.minView = finder.castView(view, R.id.minValue, "field 'minView'");
    view = finder.findOptionalView(source, R.id.maxValue, null);
    target.maxView = finder.castView(view, R.id.maxValue, "field 'maxView'");
    view = finder.findOptionalView(source, R.id.seekBarLayout, null);
    target.seekBarLay = finder.castView(view, R.id.seekBarLayout, "field 'seekBarLay'");
    view = finder.findRequiredView(source, R.id.custmer_add_tel, "field 'customerTel' and method 'change'");
    target.customerTel = finder.castView(view, R.id.custmer_add_tel, "field 'customerTel'");
    unbinder.customerTelView = view;
    ((TextView) view).addTextChangedListener(unbinder.customerTelWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.change();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.customer_add_name, "field 'customerName' and method 'change'");
    target.customerName = finder.castView(view, R.id.customer_add_name, "field 'customerName'");
    unbinder.customerNameView = view;
    ((TextView) view).addTextChangedListener(unbinder.customerNameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.change();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The area and house-type grids, remark, index, country code and total price views are plain
    // fields; the activity fills them itself, so no listener is attached.
    view = finder.findRequiredView(source, R.id.customer_add_area, "field 'customerArea'");
    target.customerArea = finder.castView(view, R.id.customer_add_area, "field 'customerArea'");
    view = finder.findRequiredView(source, R.id.customer_add_house_type, "field 'houseType'");
    target.houseType = finder.castView(view, R.id.customer_add_house_type, "field 'houseType'");
    view = finder.findRequiredView(source, R.id.propery_buy_save, "field 'saveBtn' and method 'save'");
    target.saveBtn = finder.castView(view, R.id.propery_buy_save, "field 'saveBtn'");
    unbinder.saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.property_add_remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.property_add_remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.index_max, "field 'indexMax'");
    target.indexMax = finder.castView(view, R.id.index_max, "field 'indexMax'");
    view = finder.findRequiredView(source, R.id.customer_add_country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.customer_add_country_code, "field 'countryCode'");
    view = finder.findRequiredView(source, R.id.buy_total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.buy_total_price, "field 'totalPrice'");
    // Bound for its click handler only, with no activity field; the unbinder keeps the view so the
    // listener can be cleared.
    view = finder.findRequiredView(source, R.id.customer_add_country_code_layout, "method 'code'");
    unbinder.countryCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.code();
      }
    });
    // The city layout and the city arrow below share toPurposeCity, so the whole row is tappable.
    view = finder.findRequiredView(source, R.id.purpose_city_layout, "method 'toPurposeCity'");
    unbinder.purposeCityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPurposeCity();
     }
    });
    view = finder.findRequiredView(source, R.id.purpose_city_arrow, "method 'toPurposeCity'");
    unbinder.purposeCityArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPurposeCity();
      }
    });
    view = finder.findRequiredView(source, R.id.purpose_property_layout, "method 'toPurposeProperty'");
    unbinder.purposePropertyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPurposeProperty();
      }
    });
    view = finder.findRequiredView(source, R.id.purpose_property_arrow, "method 'toPurposeProperty'");
    unbinder.purposePropertyArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPurposeProperty();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_add_buy_layout, "method 'toDisBuy'");
    unbinder.buyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toDisBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.custmer_add_contact, "method 'chooseContact'");
    unbinder.contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseContact();
      }
    });
    view = finder.findRequiredView(source, R.id.seek_custom, "method 'customValue'");
    unbinder.seekCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.customValue();
      }
    });
    return unbinder;
  }

  /**
   * Overrides the factory so the base bind creates this subclass, which has room for the extra
   * views and watchers.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds each view that received a listener in bind, plus the four text watchers; bind writes
   * these package-visible fields directly, once each.
   */
  protected static class InnerUnbinder<T extends CustomerAddActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View countryCodeLayoutView;
    View customerTelView;
    TextWatcher customerTelWatcher;
    View contactView;
    View customerNameView;
    TextWatcher customerNameWatcher;
    View manView;
    View womanView;
    View purposeCityLayoutView;
    View cityNameView;
    TextWatcher cityNameWatcher;
    View purposeCityArrowView;
    View purposePropertyLayoutView;
    View propertyNameView;
    TextWatcher propertyNameWatcher;
    View purposePropertyArrowView;
    View buyLayoutView;
    View buyArrowView;
    View saveBtnView;
    View seekCustomView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Assumes bind finished: every stored view and watcher is used without a null check. The base
     * cleanup runs first, then listeners are detached and the activity fields nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      ((TextView) cityNameView).removeTextChangedListener(cityNameWatcher);
      target.cityName = null;
      ((TextView) propertyNameView).removeTextChangedListener(propertyNameWatcher);
      target.propertyName = null;
      // Clearing the click listener drops the listener object, which captures the activity.
      manView.setOnClickListener(null);
      target.man = null;
      womanView.setOnClickListener(null);
      target.woman = null;
      target.hiddenLay = null;
      buyArrowView.setOnClickListener(null);
      target.buyArrow = null;
      target.minView = null;
      target.maxView = null;
      target.seekBarLay = null;
      ((TextView) customerTelView).removeTextChangedListener(customerTelWatcher);
      target.customerTel = null;
      ((TextView) customerNameView).removeTextChangedListener(customerNameWatcher);
      target.customerName = null;
      target.customerArea = null;
      target.houseType = null;
      saveBtnView.setOnClickListener(null);
      target.saveBtn = null;
      target.remark = null;
      target.indexMax = null;
      target.countryCode = null;
      target.totalPrice = null;

      // These views have no activity field to clear, so only their listeners are removed.
      countryCodeLayoutView.setOnClickListener(null);
      purposeCityLayoutView.setOnClickListener(null);
      purposeCityArrowView.setOnClickListener(null);
      purposePropertyLayoutView.setOnClickListener(null);
      purposePropertyArrowView.setOnClickListener(null);
      buyLayoutView.setOnClickListener(null);
      contactView.setOnClickListener(null);
      seekCustomView.setOnClickListener(null);
    }
  }
}
