/*
 * Draws 27 index labels stacked evenly down the view's height and maps each touch's y position to
 * one of them. choose holds the highlighted index, or -1 when none, and onDraw colors that label
 * blue. A listener hears about each new label under the finger and about the finger leaving. Every
 * touch event is consumed, so the view keeps receiving the rest of the gesture.
 */
package com.calrenor.wulin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧A-Z字母索引条：手指按下或滑过时回调当前字母，抬起或移出时回调onTouchingOutChanged
 */
public class MySideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MySideBar(Context context) {
        this(context, null);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the label size follows the user's font-size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice of the height; for example, 540 px over 27 labels gives
        // 20 px per slice.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
            // Centers the text vertically in its slice: with a 20 px slice and a 12 px text size,
            // label 0 has its baseline at 20 - 4 = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Releasing or cancelling clears the highlight and tells the listener before the
            // redraw.
            choose = -1;
            if (listener != null) {
                listener.onTouchingOutChanged();
            }
            invalidate();
            return true;
        }
        // Guards the division below against a view with no height yet.
        if (getHeight() <= 0) {
            return true;
        }
        // Scales y to an index: y = 100 on a 540 px view gives 100 / 540 * 27 = 5, which is "F". A
        // small negative y truncates to 0, and y at or past the bottom gives 27 or more, which the
        // check below drops.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // The listener fires only when the index changes, so sliding within one label reports it
        // once.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onTouchingOutChanged();
    }
}
