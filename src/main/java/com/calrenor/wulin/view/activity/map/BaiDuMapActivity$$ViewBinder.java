/*
 * Binds the one required map view into BaiDuMapActivity.mapView and clears that field on unbind,
 * after the base binder has handled the shared views. No listeners are attached, so the unbinder
 * keeps no extra state.
 */
package com.calrenor.wulin.view.activity.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class BaiDuMapActivity$$ViewBinder<T extends BaiDuMapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception if the layout has no bmapView, so the activity
    // never runs with a null mapView.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.bmapView, "field 'mapView'");

    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BaiDuMapActivity> extends
      BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // Clearing the field after the base unbind drops the activity's reference to the map view.
      target.mapView = null;

    }
  }
}
