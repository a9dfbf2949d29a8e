/*
 * Draws a list of strings around a fractional position, with the middle row marked by two lines. A
 * drag moves the position by the finger distance divided by the row height, and lifting the finger
 * rounds it to the nearest row. Any index is mapped into range with normalize, which wraps around
 * in loop mode and clamps otherwise. Row height is twice the text size. The measured width is the
 * widest item plus padding, capped by maxTextWidth when it is set.
 */
package com.calrenor.wulin.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动选择，松手后停在最近的一项；默认首尾循环
 */
public class LoopView extends View {

    /**
     * Rows in the measured height. onDraw also draws one extra row on each side, so partly visible
     * rows appear during a drag.
     */
    private static final int VISIBLE_ITEMS = 7;

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    /**
     * Pixel size after sp scaling. Row height and padding derive from it.
     */
    private float textSize;
    /**
     * Zero means no cap on width.
     */
    private int maxTextWidth;
    /** 当前位置（项下标，拖动时带小数） */
    private float position;
    /**
     * Finger y from the previous touch event; each move adds only the distance since then.
     */
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        // Fits the current position to the new list. For example, index 10 with 4 looping items
        // becomes 2.
        position = normalize(Math.round(position));
        requestLayout();
        invalidate();
    }

    /**
     * 文字大小，单位sp
     */
    public void setTextSize(float size) {
        // For example, 16 sp at a scaledDensity of 2 gives 32 px text and 64 px rows.
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
        // Without looping, an out-of-range position is clamped instead of wrapped, so -1 becomes
        // 0.
        position = normalize(Math.round(position));
        invalidate();
    }

    public void setMaxTextWidth(int maxTextWidth) {
        this.maxTextWidth = maxTextWidth;
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        // While the list is empty the raw index is kept. getSelectedItem returns 0 until items
        // exist, and setItems normalizes the index then.
        position = initPosition;
        if (!items.isEmpty()) {
            position = normalize(initPosition);
        }
        invalidate();
    }

    public int getSelectedItem() {
        // Rounds the drag position to the nearest row. For example, 2.6 selects 3.
        return items.isEmpty() ? 0 : normalize(Math.round(position));
    }

    /** 下标收回到[0, size)：循环时取模，不循环时取边界 */
    private int normalize(int index) {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        if (loop) {
            // The second modulo keeps negative indexes in range. For example, -1 with 12 items
            // gives ((-1 % 12) + 12) % 12 = 11.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    private float itemHeight() {
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, paint.measureText(item == null ? "" : item));
        }
        // textSize is truncated before doubling, giving padding of about one text size on each
        // side.
        int width = (int) textWidth + (int) textSize * 2;
        if (maxTextWidth > 0) {
            width = Math.min(width, maxTextWidth);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float h = itemHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);

        int center = Math.round(position);
        // Covers center-4 through center+4, since 7 / 2 = 3, plus the one extra row on each side.
        for (int i = center - VISIBLE_ITEMS / 2 - 1; i <= center + VISIBLE_ITEMS / 2 + 1; i++) {
            // Without looping, rows before the first or after the last item are left blank.
            if (!loop && (i < 0 || i >= items.size())) {
                continue;
            }
            String text = items.get(normalize(i));
            if (text == null) {
                text = "";
            }
            // Row i sits (i - position) rows from the middle. For example, with position 2.4, row
            // 2 is drawn 0.4 rows above center. textSize / 3 moves the baseline down so the glyphs
            // sit near the row's middle.
            float y = centerY + (i - position) * h + textSize / 3;
            paint.setColor(i == center ? Color.rgb(51, 51, 51) : Color.GRAY);
            float width = paint.measureText(text);
            float limit = maxTextWidth > 0 ? Math.min(maxTextWidth, getWidth()) : getWidth();
            // Text wider than the limit is squeezed horizontally. The scale is reset because the
            // same paint draws every row and measures text.
            paint.setTextScaleX(width > limit && width > 0 ? limit / width : 1f);
            canvas.drawText(text, getWidth() / 2f, y, paint);
            paint.setTextScaleX(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents from taking the drag until up or cancel hands it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down lowers the position, bringing earlier items to the
                // middle. For example, with 64 px rows, a 128 px drag down lowers the position by
                // 2.
                position -= (event.getY() - lastY) / itemHeight();
                lastY = event.getY();
                if (!loop) {
                    position = Math.max(0, Math.min(items.size() - 1, position));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to a whole row and maps it into range.
                position = normalize(Math.round(position));
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
