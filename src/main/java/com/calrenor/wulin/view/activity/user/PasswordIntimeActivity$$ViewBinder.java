/*
 * Binds PasswordIntimeActivity's views and click handlers for Butter Knife, on top of the bindings
 * made for the base activity. bind first lets the parent binder run, then looks up eight views
 * into the activity's fields and attaches a click listener to four row layouts, each of which
 * forwards to setTime. The returned InnerUnbinder keeps those four rows so that unbind can detach
 * their listeners and null the activity fields, so unbind must follow a completed bind.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity$$ViewBinder;

public class PasswordIntimeActivity$$ViewBinder<T extends PasswordIntimeActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast relies on super.bind building its unbinder through createUnbinder, which this
        // class overrides to return its own InnerUnbinder; without that override the cast would
        // fail.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description if the id is absent from source;
        // TextView fields go through castView, while the plain View underline fields are assigned
        // directly.
        view = finder.findRequiredView(source, R.id.gesture_password_time_now, "field 'now'");
        target.now = finder.castView(view, R.id.gesture_password_time_now, "field 'now'");
        view = finder.findRequiredView(source, R.id.gesture_password_time_now_line, "field 'nowLine'");
        target.nowLine = view;
        view = finder.findRequiredView(source, R.id.gesture_password_time_one, "field 'one'");
        target.one = finder.castView(view, R.id.gesture_password_time_one, "field 'one'");
        view = finder.findRequiredView(source, R.id.gesture_password_time_one_line, "field 'oneLine'");
        target.oneLine = view;
        view = finder.findRequiredView(source, R.id.gesture_password_time_three, "field 'three'");
        target.three = finder.castView(view, R.id.gesture_password_time_three, "field 'three'");
        view = finder.findRequiredView(source, R.id.gesture_password_time_three_line, "field 'threeLine'");
        target.threeLine = view;
        view = finder.findRequiredView(source, R.id.gesture_password_time_five, "field 'five'");
        target.five = finder.castView(view, R.id.gesture_password_time_five, "field 'five'");
        view = finder.findRequiredView(source, R.id.gesture_password_time_five_line, "field 'fiveLine'");
        target.fiveLine = view;

        // The row layouts are kept only in the unbinder, not on the activity, because they serve
        // only as click sources; all four share setTime, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.gesture_password_time_now_layout, "method 'setTime'");
        unbinder.nowLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gesture_password_time_one_layout, "method 'setTime'");
        unbinder.oneLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gesture_password_time_three_layout, "method 'setTime'");
        unbinder.threeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gesture_password_time_five_layout, "method 'setTime'");
        unbinder.fiveLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime(p0);
            }
        });
        return unbinder;
    }

    /**
     * Holds the clickable rows between bind and unbind so their listeners can be removed later.
     */
    protected static class InnerUnbinder<T extends PasswordIntimeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        View nowLayout;
        View oneLayout;
        View threeLayout;
        View fiveLayout;

        protected InnerUnbinder(T target) {
            super(target);
        }

        /**
         * Runs the parent unbind first, then nulls every field set in bind and clears the four
         * listeners; the row fields are non-null only if bind reached them, so unbind before a
         * finished bind would throw.
         */
        @Override
        protected void unbind(T target) {
            super.unbind(target);

            target.now = null;
            target.nowLine = null;
            target.one = null;
            target.oneLine = null;
            target.three = null;
            target.threeLine = null;
            target.five = null;
            target.fiveLine = null;

            nowLayout.setOnClickListener(null);
            oneLayout.setOnClickListener(null);
            threeLayout.setOnClickListener(null);
            fiveLayout.setOnClickListener(null);
        }
    }

    /**
     * Makes the parent build this subclass's unbinder, which the cast at the top of bind depends
     * on.
     */
    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }
}
