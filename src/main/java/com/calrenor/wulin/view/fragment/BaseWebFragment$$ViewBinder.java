/*
 * Extends the header binding with the web view, loading view and reload button of a
 * BaseWebFragment layout, and routes the reload button's clicks to the fragment's reload method.
 * It relies on the parent's bind calling createUnbinder, which here returns this class's
 * InnerUnbinder, so the cast of super.bind's result holds.
 */
package com.calrenor.wulin.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrenor.wulin.R;

public class BaseWebFragment$$ViewBinder<T extends BaseWebFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BaseWebFragment$$ViewBinder.InnerUnbinder unbinder = (BaseWebFragment$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findOptionalView(source, R.id.bridgewebView, null);
    target.bridgeWebView = finder.<BridgeWebView>castView(view, R.id.bridgewebView, "field 'bridgeWebView'");
    view = finder.findOptionalView(source, R.id.web_loading, null);
    target.loading = view;
    // Unlike the other views, web_reload is required, so a layout without it makes bind throw.
    view = finder.findRequiredView(source, R.id.web_reload, "method 'reload'");
    target.reload = finder.<TextView>castView(view, R.id.web_reload, "field 'reload'");
    // Kept so unbind can detach the click listener, which holds the target.
    unbinder.reloadView = view;
    // Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.reload();
      }
    });
    return unbinder;
  }

  @Override protected BaseWebFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new BaseWebFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseWebFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    View reloadView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.bridgeWebView = null;
      target.loading = null;
      // Removing the listener breaks the view's reference to the fragment held by the anonymous
      // class.
      reloadView.setOnClickListener(null);
      target.reload = null;
    }
  }
}
