/*
 * One Calendar, mSelected, holds the current choice. Each wheel change goes through select, which
 * writes that field, pulls the time back inside the begin and end bounds, and then calls refresh
 * to rebuild every wheel's range and value from it. show parses the initial string, clamps it and
 * refreshes before it displays the dialog, so setNotShowPreciseTimeAndDete must be called before
 * show to take effect. The dialog is built in code: a button bar above a row of five NumberPickers
 * that follow the order of FIELDS.
 */
package com.sk.weichat.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择对话框：年、月、日、时、分五列滚轮，可选范围限定在 [开始时间, 结束时间]。
 * setNotShowPreciseTimeAndDete(true) 时只显示年和月（日、时、分取该月第一天 0 点）。
 * 点击"确定"把选中时刻的毫秒时间戳交给 Callback。
 */
public class CustomDatePicker {
    /**
     * Wheel order: mPickers[i] edits FIELDS[i], and refresh relies on this order running from the
     * coarsest field to the finest.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * Tried in order, most precise first. DateFormat.parse may stop before the end of the text, so
     * if a shorter pattern came first it would accept "2020-05-01 10:30" as only the date and lose
     * the time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};

    private final Callback mCallback;
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private final Dialog mDialog;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    /**
     * Read only in show, so changing it afterwards does not reset a day or time already selected.
     */
    private boolean mNotShowPrecise;
    private boolean mScrollLoop = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBegin.setTimeInMillis(beginTimestamp);
        mEnd.setTimeInMillis(endTimestamp);
        // Seconds and milliseconds are zeroed on both bounds to match mSelected, which is also
        // kept at whole minutes. Otherwise a begin of 10:30:45 would clamp a chosen 10:30 up to
        // 10:30:45, and that timestamp would be returned.
        mBegin.set(Calendar.SECOND, 0);
        mBegin.set(Calendar.MILLISECOND, 0);
        mEnd.set(Calendar.SECOND, 0);
        mEnd.set(Calendar.MILLISECOND, 0);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        View space = new View(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            // Calendar months are 0-based, so the month wheel stores 0 to 11 and the formatter
            // shows value + 1, e.g. 0 as "01".
            final int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            NumberPicker picker = new NumberPicker(context);
            // Stops the picker's inner text field from taking focus, so the wheels are scrolled
            // rather than typed into.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // The year is shown unpadded; every other column uses two digits.
                    return String.format(Locale.getDefault(), index == 0 ? "%d" : "%02d", value + offset);
                }
            });
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    select(FIELDS[index], newVal);
                }
            });
            picker.setPadding(padding, 0, padding, 0);
            mPickers[i] = picker;
            wheels.addView(picker);
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports mSelected, which is already clamped into range.
                mDialog.dismiss();
                if (mCallback != null) {
                    mCallback.onTimeSelected(mSelected.getTimeInMillis());
                }
            }
        });
        mDialog.setContentView(root);
    }

    /** 允许点击屏幕外或返回键关闭。 */
    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    /** true 时只显示年、月。 */
    public void setNotShowPreciseTimeAndDete(boolean notShow) {
        mNotShowPrecise = notShow;
        // Indices 2 to 4 are day, hour and minute, so only year and month stay visible.
        for (int i = 2; i < mPickers.length; i++) {
            mPickers[i].setVisibility(notShow ? View.GONE : View.VISIBLE);
        }
    }

    /** 滚轮是否首尾循环。 */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
        // Rebuilds the wheels so the new wrap setting applies at once.
        refresh();
    }

    /** 对话框出现/消失时是否带动画。 */
    public void setCanShowAnim(boolean canShowAnim) {
        if (mDialog.getWindow() != null) {
            // 0 clears the window animation style.
            mDialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
        }
    }

    /**
     * 以 dateStr 为初始选中时刻弹出（支持 yyyy-MM-dd HH:mm[:ss]、yyyy-MM-dd、yyyy-MM）；
     * 解析不了或超出范围时取最近的边界。
     */
    public void show(String dateStr) {
        mSelected.setTimeInMillis(parse(dateStr));
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        // In year-month mode the time is pinned to the first day at midnight, so the returned
        // timestamp carries no hidden day or time.
        if (mNotShowPrecise) {
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(Calendar.HOUR_OF_DAY, 0);
            mSelected.set(Calendar.MINUTE, 0);
        }
        // A fallback or out-of-range value is moved to the nearest bound before the wheels read
        // it.
        clamp();
        refresh();
        mDialog.show();
    }

    private long parse(String dateStr) {
        if (dateStr != null) {
            for (String pattern : PATTERNS) {
                try {
                    Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr.trim());
                    if (date != null) {
                        return date.getTime();
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        // Null or unparseable input falls back to the end bound.
        return mEnd.getTimeInMillis();
    }

    private void select(int field, int value) {
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keeps the day valid in a shorter month, e.g. 31 March -> February gives the 28th/29th.
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(field, value);
            // getActualMaximum is read after the new year or month is set, so it reflects the
            // target month.
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mSelected.set(field, value);
        }
        // Clamping after every change keeps refresh's assumption that mSelected lies within the
        // bounds.
        clamp();
        refresh();
    }

    private void clamp() {
        // Calendar compares full millisecond times, so the bounds and the selection must share
        // whole-minute precision.
        if (mSelected.before(mBegin)) {
            mSelected.setTimeInMillis(mBegin.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /** 每一列的范围：前面各列都和开始(结束)时间相同时，下(上)限取开始(结束)时间的值。 */
    private void refresh() {
        boolean sameAsBegin = true;
        boolean sameAsEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            // Example: with begin 2020-03-15 10:30 and mSelected 2020-05-01, the year wheel's min
            // is 2020 and the month wheel's min is March (2) because the years match. From the day
            // wheel on, sameAsBegin is false, so the calendar's own minimum (1) is used.
            int min = sameAsBegin ? mBegin.get(field) : mSelected.getActualMinimum(field);
            int max = sameAsEnd ? mEnd.get(field) : mSelected.getActualMaximum(field);
            NumberPicker picker = mPickers[i];
            // NumberPicker needs min <= current max when lowering the max, so reset first.
            picker.setMinValue(0);
            picker.setMaxValue(Math.max(max, 0));
            picker.setMinValue(min);
            // Set after the range; because mSelected is clamped, its value lies within the min and
            // max just set.
            picker.setValue(mSelected.get(field));
            picker.setWrapSelectorWheel(mScrollLoop);
            // The flags are updated after this column, so each one governs only the next, finer
            // column.
            sameAsBegin = sameAsBegin && mSelected.get(field) == mBegin.get(field);
            sameAsEnd = sameAsEnd && mSelected.get(field) == mEnd.get(field);
        }
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }
}
