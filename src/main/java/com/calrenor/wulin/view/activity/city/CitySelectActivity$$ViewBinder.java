/*
 * Binds the required located-city label to the loc_city field and sends its clicks to the
 * activity's cityClick method. This runs after the pull-to-refresh parent binder has bound its own
 * views. Unbinding detaches the click listener before clearing the field, which needs the view
 * stored in the unbinder at bind time.
 */
package com.calrenor.wulin.view.activity.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BasePullToRefreshActivity$$ViewBinder;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> extends BasePullToRefreshActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // One view serves both the field and the click handler, so a single lookup is described with
    // both uses.
    view = finder.findRequiredView(source, R.id.location_city_text, "field 'loc_city' and method 'cityClick'");
    target.loc_city = finder.<TextView>castView(view, R.id.location_city_text, "field 'loc_city'");
    // Stored so that unbind can remove the listener from the same view.
    unbinder.cityClickView = view;
    // Clicks that come too soon after another are dropped by the debouncing listener before they
    // reach cityClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CitySelectActivity> extends BasePullToRefreshActivity$$ViewBinder.InnerUnbinder<T> {
    View cityClickView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      cityClickView.setOnClickListener(null);
      target.loc_city = null;
    }
  }
}
