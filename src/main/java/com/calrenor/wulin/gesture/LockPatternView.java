/*
 * Handles 3x3 pattern entry. onTouchEvent passes each touch point to detectAndAddHit, which maps
 * it through hitCell to a cached Cell and appends it with addCell. onDraw paints the grid from the
 * same state. The list pattern and the grid drawLookup must agree, and only addCell and
 * clearPattern change them, always both together. Listener callbacks receive copies of the list.
 * stringToPattern and patternToString convert between a pattern and a digit string using index
 * row*3+column.
 */
package com.calrenor.wulin.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3x3手势密码控件：按下开始，滑过的格子依次加入图案，抬起时回调onPatternDetected
 */
public class LockPatternView extends View {

    /**
     * 一个格子；实例按行列缓存，同一格子总是同一对象，因此图案可以直接用List.equals比较
     */
    public static class Cell {
        /**
         * Filled once by the static block below; the constructor is private and is called only
         * there, so these nine objects are the only Cells created.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Does no bounds check: a row or column outside 0 to 2 throws
         * ArrayIndexOutOfBoundsException. The callers in this class only pass values already
         * limited to that range.
         */
        private static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * onDraw distinguishes only Wrong, which turns the path red; Correct and Animate both draw the
     * blue path.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * On touch-down the order is onPatternCleared, then onPatternCellAdded if the touch landed on
     * a cell, then onPatternStart. On lift, onPatternDetected fires only for a non-empty pattern.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private OnPatternListener listener;
    private final ArrayList<Cell> pattern = new ArrayList<>(9);
    private final boolean[][] drawLookup = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * True from touch-down until lift or cancel; move and up events are ignored while it is false.
     */
    private boolean inProgress;
    private float inProgressX = -1;
    private float inProgressY = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * "036"这样的字符串转为图案，每个字符是格子序号（行*3+列）；null或空串得到空图案
     */
    public static List<Cell> stringToPattern(String string) {
        // Trace: "048" gives (0,0), (1,1), (2,2). Characters outside '0' to '8' are skipped, so
        // "0a9" gives only (0,0). Repeats are kept, so "00" gives (0,0) twice.
        List<Cell> result = new ArrayList<>();
        if (string == null) {
            return result;
        }
        for (int i = 0; i < string.length(); i++) {
            int index = string.charAt(i) - '0';
            if (index >= 0 && index < 9) {
                result.add(Cell.of(index / 3, index % 3));
            }
        }
        return result;
    }

    /**
     * Inverse of stringToPattern: cell (2,1) becomes '0' + 7 = '7', and an empty list gives an
     * empty string.
     */
    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Cell cell : pattern) {
            builder.append((char) ('0' + cell.row * 3 + cell.column));
        }
        return builder.toString();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawLookup) {
            java.util.Arrays.fill(row, false);
        }
        // A Wrong display therefore lasts only until the next touch-down, which calls this method.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    private float cellWidth() {
        // Returns 0 before layout, a case hitCell checks for. With a width of 330 and padding of
        // 15 on each side, a cell is 100 wide.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /**
     * 落在格子中心附近（格子尺寸的0.7倍范围内）时返回该格子
     */
    private Cell hitCell(float x, float y) {
        float w = cellWidth();
        float h = cellHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The cast truncates toward zero, so a point just inside the left padding still maps to
        // column 0; for example, x = 14 with padding 15. The centre check below then rejects it,
        // because |14 - 65| > 35.
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // The accepted zone is a square. With w = 100 and a centre at 65, x from 30 to 100 counts,
        // so touches in the 30-pixel gaps between cells add nothing.
        if (Math.abs(x - centerX(column)) > w * 0.35f || Math.abs(y - centerY(row)) > h * 0.35f) {
            return null;
        }
        return Cell.of(row, column);
    }

    /**
     * 加入手指经过的格子；与上一个格子同行、同列或同对角线且中间格子未选中时，中间格子一并加入
     */
    private void detectAndAddHit(float x, float y) {
        Cell cell = hitCell(x, y);
        if (cell == null || drawLookup[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Both deltas lie in {-2, 0, 2}, and they cannot both be 0 here, so the jump spans two
            // cells along a row, column or diagonal. Going from (0,0) to (2,2) adds (1,1) first,
            // and (0,0) to (0,2) adds (0,1). Going from (0,0) to (1,2) adds nothing in between.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                if (!drawLookup[middle.row][middle.column]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
    }

    private void addCell(Cell cell) {
        drawLookup[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            // Passing a copy keeps listeners from changing the internal list. A filled-in middle
            // cell triggers its own callback before the target cell's.
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                detectAndAddHit(x, y);
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    // Batched historical points are checked in order, so a fast swipe does not
                    // skip cells between two move events.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    detectAndAddHit(x, y);
                    inProgressX = x;
                    inProgressY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    detectAndAddHit(x, y);
                    inProgress = false;
                    // A tap that hits no cell ends with an empty pattern and no onPatternDetected.
                    // A finished pattern stays drawn until it is cleared.
                    if (!pattern.isEmpty() && listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    clearPattern();
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With 100 by 100 cells, the ring radius is 30 with a stroke 3.75 wide, the dots have
        // radius 10, and the lines are 6 wide.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.3f;
        int pathColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(51, 153, 255);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(drawLookup[row][column] ? pathColor : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pathColor);
        paint.setStrokeWidth(radius / 5);
        for (int i = 0; i < pattern.size(); i++) {
            Cell cell = pattern.get(i);
            canvas.drawCircle(centerX(cell.column), centerY(cell.row), radius / 3, paint);
            if (i > 0) {
                Cell previous = pattern.get(i - 1);
                canvas.drawLine(centerX(previous.column), centerY(previous.row),
                        centerX(cell.column), centerY(cell.row), paint);
            }
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), inProgressX, inProgressY, paint);
        }
    }
}
