/*
 * Draws a pill-shaped switch whose knob sits right when opened and left when closed. A tap goes
 * through performClick. With a listener set, the view only reports which way the user wants to
 * switch and leaves the state unchanged. Without a listener it flips itself. setOpened is how
 * state changes and it redraws the view.
 */
package com.calrenor.wulin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击时不自己改变状态，只按当前状态回调toggleToOn/toggleToOff，由调用方调用setOpened
 */
public class SwitchView extends View {

    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable views turn taps into performClick calls.
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Runs any OnClickListener and the click feedback before the state logic.
        boolean handled = super.performClick();
        if (listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        } else {
            // With no listener to decide, the switch toggles itself.
            setOpened(!opened);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, subject to the parent's specs.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.rgb(76, 217, 100) : Color.LTGRAY);
        // A corner radius of half the height rounds the ends into a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob is 2 px smaller than half the height, leaving a rim of track color around it.
        float r = h / 2 - 2;
        // The knob center is half the height in from the chosen edge: for 150 by 90 it sits at x =
        // 105 when opened and x = 45 when closed, with radius 43.
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, r, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
