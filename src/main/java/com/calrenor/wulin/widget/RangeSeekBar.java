/*
 * A bar with two thumbs that select a range inside fixed bounds of type T. The selection is kept
 * as doubles, with absolute min ≤ selectedMin ≤ selectedMax ≤ absolute max. Touches pick the
 * nearer thumb, turn x into a value with xToValue and report both ends to the listener, converted
 * back to T by toT. onDraw places the thumbs with valueToX, the inverse of xToValue. The setters
 * change the bounds or the selection without notifying the listener.
 */
package com.calrenor.wulin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围选择条，取值在[absoluteMin, absoluteMax]之间；拖动滑块时回调当前的最小值和最大值
 */
public class RangeSeekBar<T extends Number> extends View {

    private final T absoluteMinValue;
    private T absoluteMaxValue;
    /**
     * Both ends start at the full range in the constructor.
     */
    private double selectedMin;
    private double selectedMax;
    private OnRangeSeekBarChangeListener<T> listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp; also the inset at each end of the track, so a thumb at an end stays fully visible.
     */
    private final float thumbRadius;
    /**
     * Which thumb the current touch drags; NONE outside a gesture.
     */
    private static final int NONE = 0, MIN_THUMB = 1, MAX_THUMB = 2;
    private int pressedThumb = NONE;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.selectedMin = absoluteMinValue.doubleValue();
        this.selectedMax = absoluteMaxValue.doubleValue();
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * 改变最大刻度，已选的值超出时收回到新的范围内
     */
    public void setAbsoluteMaxValue(T value) {
        absoluteMaxValue = value;
        // Pulls the selection inside the new range while keeping min ≤ max. With bounds 0..100 and
        // 20..80 selected, a new max of 50 gives 20..50, and a new max of 10 gives 10..10.
        selectedMax = clamp(selectedMax);
        selectedMin = Math.min(clamp(selectedMin), selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Never goes below the selected minimum: with 20 as minimum, a value of 5 sets the maximum
        // to 20.
        selectedMax = Math.max(clamp(value.doubleValue()), selectedMin);
        invalidate();
    }

    private double clamp(double v) {
        return Math.max(absoluteMinValue.doubleValue(), Math.min(absoluteMaxValue.doubleValue(), v));
    }

    /**
     * Rounds for Integer and Long, narrows for Float, and returns a Double for any other type;
     * 37.6 becomes 38 for an Integer bar.
     */
    @SuppressWarnings("unchecked")
    private T toT(double v) {
        Number n;
        if (absoluteMinValue instanceof Integer) {
            n = (int) Math.round(v);
        } else if (absoluteMinValue instanceof Long) {
            n = Math.round(v);
        } else if (absoluteMinValue instanceof Float) {
            n = (float) v;
        } else {
            n = v;
        }
        return (T) n;
    }

    private float valueToX(double v) {
        double min = absoluteMinValue.doubleValue();
        double range = absoluteMaxValue.doubleValue() - min;
        // An empty or inverted range puts every value at the left end.
        double ratio = range <= 0 ? 0 : (v - min) / range;
        // For example, a 424 px width with a 12 px radius leaves 400 px usable, so 25 on a 0..100
        // bar lands at 12 + 0.25 * 400 = 112.
        return (float) (thumbRadius + ratio * (getWidth() - 2 * thumbRadius));
    }

    private double xToValue(float x) {
        float usable = getWidth() - 2 * thumbRadius;
        // The ratio is clamped to 0..1, so a drag past either end gives the bound: x = 312 on that
        // same bar gives 300 / 400 = 0.75, which is 75.
        double ratio = usable <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbRadius) / usable));
        double min = absoluteMinValue.doubleValue();
        return min + ratio * (absoluteMaxValue.doubleValue() - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the bar asks for 200 px; its preferred height is three thumb radii,
        // subject to the parent's spec.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        // A gray track spans the full usable width, then the selected part and both thumbs are
        // drawn in blue over it.
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        paint.setColor(Color.rgb(51, 153, 255));
        canvas.drawLine(minX, cy, maxX, cy, paint);
        canvas.drawCircle(minX, cy, thumbRadius, paint);
        canvas.drawCircle(maxX, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar declines the touch, so the event goes to other views.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下点离哪个滑块近就拖动哪个；两个重合时向右拖最大值
                float minDistance = Math.abs(x - valueToX(selectedMin));
                float maxDistance = Math.abs(x - valueToX(selectedMax));
                // Ties go to the max thumb.
                pressedThumb = maxDistance <= minDistance ? MAX_THUMB : MIN_THUMB;
                // When both thumbs sit at one spot, a touch left of it drags the min thumb and any
                // other drags the max, so the pair can be pulled apart either way.
                if (selectedMin == selectedMax && x < valueToX(selectedMin)) {
                    pressedThumb = MIN_THUMB;
                }
                // Stops a scrolling parent from taking over the drag; released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touched point right away.
                trackTouch(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Applies the final position before the drag ends.
                trackTouch(x);
                pressedThumb = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTouch(float x) {
        double value = xToValue(x);
        if (pressedThumb == MIN_THUMB) {
            // Capping at the other end keeps the thumbs from crossing, though they may meet.
            selectedMin = Math.min(value, selectedMax);
        } else if (pressedThumb == MAX_THUMB) {
            selectedMax = Math.max(value, selectedMin);
        } else {
            return;
        }
        invalidate();
        // Called on every tracked event, even when the values did not change.
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, toT(selectedMin), toT(selectedMax));
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
