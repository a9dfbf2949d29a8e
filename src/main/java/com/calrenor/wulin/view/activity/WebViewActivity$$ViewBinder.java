/*
 * Binds the bridge web view and the loading view as optional, so a layout without them still
 * binds. It binds the reload label as required and sends its clicks to the activity's reload
 * method. Binding runs after the parent binder has bound the base activity's views. Unbinding
 * reverses this: it removes the click listener and clears each bound field.
 */
package com.calrenor.wulin.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrenor.wulin.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // With a null description the view is looked up as optional and may be absent from the layout.
    view = finder.findOptionalView(source, R.id.bridgewebView, null);
    target.bridgeWebView = finder.<BridgeWebView>castView(view, R.id.bridgewebView, "field 'bridgeWebView'");
    view = finder.findOptionalView(source, R.id.web_loading, null);
    target.loading = view;
    view = finder.findRequiredView(source, R.id.web_reload, "method 'reload'");
    target.reload = finder.<TextView>castView(view, R.id.web_reload, "field 'reload'");
    // The unbinder keeps the clicked view so that unbind can remove the listener set just below.
    unbinder.reloadView = view;
    // Butter Knife's debouncing listener ignores a click that comes too soon after the previous
    // one, so rapid taps trigger one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WebViewActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Set in bind and read in unbind to detach the click listener.
     */
    View reloadView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.bridgeWebView = null;
      target.loading = null;
      // Removing the listener breaks the link from the view back to the activity through the
      // anonymous click handler.
      reloadView.setOnClickListener(null);
      target.reload = null;
    }
  }
}
