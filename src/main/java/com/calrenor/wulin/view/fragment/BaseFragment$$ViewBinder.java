/*
 * Binds the optional header views of a BaseFragment layout onto the fragment's fields and returns
 * an unbinder that clears them again. Each id is looked up with findOptionalView, so a layout
 * lacking a header view leaves that field null instead of failing. createUnbinder is the hook a
 * subclass overrides so that its own bind can extend the same unbinder after calling this one.
 */
package com.calrenor.wulin.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.wulin.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any view is bound, so a subclass that overrides
    // createUnbinder gets its own type back from super.bind and can add to it.
    BaseFragment$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findOptionalView(source, R.id.head_back, null);
    target.head_back = finder.castView(view, R.id.head_back, "field 'head_back'");
    view = finder.findOptionalView(source, R.id.head_title, null);
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findOptionalView(source, R.id.head_button, null);
    target.head_button = finder.castView(view, R.id.head_button, "field 'head_button'");
    view = finder.findOptionalView(source, R.id.head_text, null);
    target.head_text = finder.castView(view, R.id.head_text, "field 'head_text'");
    view = finder.findOptionalView(source, R.id.head_layout, null);
    // headLay is a plain View, so no cast is needed.
    target.headLay = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the first call per bind does any work; a second call finds target null and throws.
     */
    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears every field that bind assigned; subclasses call this first and then clear their own.
     */
    protected void unbind(T target) {
      target.head_back = null;
      target.head_title = null;
      target.head_button = null;
      target.head_text = null;
      target.headLay = null;
    }
  }
}
