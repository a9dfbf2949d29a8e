/*
 * Builds a dialog anchored to the bottom of the screen. The dialog has a row of Cancel and OK
 * buttons above five number wheels for year, month, day, hour and minute. The constructor fixes
 * the allowed range once, in startCalendar and endCalendar, from two "yyyy-MM-dd HH:mm" strings.
 * It also builds the year wheel as offsets from the start year. OK reads the wheel indexes back
 * through getSelectedTime, fits the day to the month, clamps the result into the range and passes
 * it to the handler as text. setMode changes both which wheels show and which fields OK reads.
 */
package com.calrenor.wulin.widget.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calrenor.wulin.util.DateUtils;
import com.calrenor.wulin.widget.wheel.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期时间选择对话框：年、月、日（、时、分）滚轮，选择结果限制在[startTime, endTime]内，
 * 以"yyyy-MM-dd HH:mm"格式回调
 */
public class TimeSelector {

    /**
     * YMD hides the hour and minute wheels and leaves those fields at zero when reading; YMDHM
     * uses all five.
     */
    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final ResultHandler handler;
    /**
     * Both calendars start at the current time and are overwritten only when the matching string
     * parses to a non-null date.
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Dialog dialog;
    private final LoopView yearView, monthView, dayView, hourView, minuteView;
    private MODE mode = MODE.YMDHM;

    public TimeSelector(Context context, ResultHandler resultHandler, String startTime, String endTime) {
        this.handler = resultHandler;
        Date start = DateUtils.parse(startTime, DateUtils.FORMAT_LINE_YMDHM);
        Date end = DateUtils.parse(endTime, DateUtils.FORMAT_LINE_YMDHM);
        if (start != null) {
            startCalendar.setTime(start);
        }
        if (end != null) {
            endCalendar.setTime(end);
        }
        // Keeps end no earlier than start, so the year list below has at least one entry and
        // clamping has a valid range. For example, a 2020 start with a 2019 end gives a single
        // "2020" row.
        if (endCalendar.before(startCalendar)) {
            endCalendar.setTime(startCalendar.getTime());
        }

        int startYear = startCalendar.get(Calendar.YEAR);
        // Year index i means startYear + i, and it starts at 0. For example, a 2020 to 2023 range
        // gives the rows 2020, 2021, 2022 and 2023.
        yearView = wheel(context, numbers(startYear, endCalendar.get(Calendar.YEAR)), 0);
        // Calendar.MONTH is zero-based, so it is already the index into the "01".."12" rows. Day
        // numbers start at 1, so the day index needs the -1.
        monthView = wheel(context, numbers(1, 12), startCalendar.get(Calendar.MONTH));
        dayView = wheel(context, numbers(1, 31), startCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        hourView = wheel(context, numbers(0, 23), startCalendar.get(Calendar.HOUR_OF_DAY));
        minuteView = wheel(context, numbers(0, 59), startCalendar.get(Calendar.MINUTE));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (LoopView view : new LoopView[]{yearView, monthView, dayView, hourView, minuteView}) {
            // Zero width with weight 1 splits the row equally among the visible wheels.
            wheels.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // The handler receives the clamped time. The dialog closes whether or not a
                    // handler was given.
                    handler.handle(DateUtils.format(getSelectedTime(), DateUtils.FORMAT_LINE_YMDHM));
                }
                dialog.dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(buttons);
        content.addView(wheels);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the dialog to the bottom of the screen at full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static LoopView wheel(Context context, List<String> items, int position) {
        LoopView view = new LoopView(context);
        view.setItems(items);
        view.setInitPosition(position);
        return view;
    }

    /**
     * Inclusive range, with values below 10 zero-padded. For example, numbers(8, 11) gives "08",
     * "09", "10", "11". A range with from greater than to gives an empty list.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    /**
     * 滚轮当前的时间；日超出当月天数时取当月最后一天，超出范围时取起止时间
     */
    private Date getSelectedTime() {
        // clear() zeroes every unset field, so seconds, milliseconds, and in YMD mode the hour and
        // minute, come out as 0 rather than the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) + yearView.getSelectedItem());
        calendar.set(Calendar.MONTH, monthView.getSelectedItem());
        // getActualMaximum is read after the year and month are set, so day 31 in February 2021
        // becomes 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayView.getSelectedItem() + 1,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mode == MODE.YMDHM) {
            calendar.set(Calendar.HOUR_OF_DAY, hourView.getSelectedItem());
            calendar.set(Calendar.MINUTE, minuteView.getSelectedItem());
        }
        // In YMD mode the result is midnight. With a 2020-05-10 14:30 start, picking 2020-05-10
        // gives 00:00, which is earlier, so the start itself is returned.
        if (calendar.before(startCalendar)) {
            return startCalendar.getTime();
        }
        if (calendar.after(endCalendar)) {
            return endCalendar.getTime();
        }
        return calendar.getTime();
    }

    /**
     * GONE removes the hour and minute wheels from layout, so the remaining three share the width.
     */
    public void setMode(MODE mode) {
        this.mode = mode;
        int visibility = mode == MODE.YMDHM ? View.VISIBLE : View.GONE;
        hourView.setVisibility(visibility);
        minuteView.setVisibility(visibility);
    }

    /**
     * Only switches looping off. Passing true leaves the wheels as they are.
     */
    public void setIsLoop(boolean isLoop) {
        if (!isLoop) {
            for (LoopView view : new LoopView[]{yearView, monthView, dayView, hourView, minuteView}) {
                view.setNotLoop();
            }
        }
    }

    public void show() {
        dialog.show();
    }
}
