/*
 * Binds the layout's WebView into the activity's webView field after the parent binder has bound
 * the base activity's views, and clears that field again when unbinding.
 */
package com.calrenor.wulin.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;

public class WebActivity$$ViewBinder<T extends WebActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The description string is passed on to the finder together with the id, and is used to name
    // the field if the required view is not found.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WebActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Clearing the reference after the parent's unbind lets the finished activity drop its
      // WebView.
      target.webView = null;
    }
  }
}
