/*
 * Keeps a day wheel in step with a year, a month and optional min and max dates. Each setter
 * stores its input and calls updateDay, which rebuilds the list from the month's length and any
 * date bound in that month, then re-selects the old day clamped into the new list. The wheel's
 * listener copies the item the wheel settles on into mSelectedDay and forwards it to
 * OnDaySelectedListener, so selections made by touch and by the setters both reach it. Months are
 * 1-based here and made 0-based only for Calendar.
 */
package com.dalsato.base.ui.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A wheel of the days of one month of one year (28 to 31 of them); in the month of the max date (or
 * min date) it stops at that date's day.
 */
public class DayPicker extends WheelPicker<Integer> {

    public interface OnDaySelectedListener {
        void onDaySelected(int day);
    }

    /**
     * First and last day in the list; mMinDay is also the offset from a day to its wheel position.
     */
    private int mMinDay;
    private int mMaxDay;
    private int mSelectedDay;
    private int mYear;
    private int mMonth;
    /**
     * A date of 0, the default, leaves the month unbounded; the year, month and day fields below
     * are split from it once, in the setters.
     */
    private long mMaxDate;
    private long mMinDate;
    private int mMaxYear;
    private int mMaxMonth;
    private int mMaxDayOfMaxDate;
    private int mMinYear;
    private int mMinMonth;
    private int mMinDayOfMinDate;
    @Nullable
    private OnDaySelectedListener mOnDaySelectedListener;

    public DayPicker(Context context) {
        this(context, null);
    }

    public DayPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mSelectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The wheel listener is attached only after the first fill, so the initial selection is
        // not reported.
        updateDay();
        setSelectedDay(mSelectedDay, false);
        setOnWheelChangeListener((item, position) -> {
            mSelectedDay = item;
            if (mOnDaySelectedListener != null) {
                mOnDaySelectedListener.onDaySelected(item);
            }
        });
    }

    /** month is 1-based. */
    public void setYearAndMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        updateDay();
    }

    public void setMonth(int month) {
        mMonth = month;
        updateDay();
    }

    private void updateDay() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, so only the year and month set here decide which month
        // getActualMaximum measures (28 to 31).
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mMinDay = 1;
        // A bound cuts the list only in its own year and month: for a 30-day month whose max date
        // falls on day 15, the list is 1..15, and a selected day 20 becomes 15 below.
        if (mMaxDate > 0 && mYear == mMaxYear && mMonth == mMaxMonth) {
            mMaxDay = Math.min(mMaxDay, mMaxDayOfMaxDate);
        }
        if (mMinDate > 0 && mYear == mMinYear && mMonth == mMinMonth) {
            mMinDay = mMinDayOfMinDate;
        }
        List<Integer> list = new ArrayList<>(mMaxDay - mMinDay + 1);
        for (int i = mMinDay; i <= mMaxDay; i++) {
            list.add(i);
        }
        setDataList(list);
        int day = Math.max(mMinDay, Math.min(mSelectedDay, mMaxDay));
        setSelectedDay(day, false);
    }

    public void setMaxDate(long date) {
        mMaxDate = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        mMaxYear = calendar.get(Calendar.YEAR);
        mMaxMonth = calendar.get(Calendar.MONTH) + 1;
        mMaxDayOfMaxDate = calendar.get(Calendar.DAY_OF_MONTH);
        updateDay();
    }

    public void setMinDate(long date) {
        mMinDate = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        mMinYear = calendar.get(Calendar.YEAR);
        mMinMonth = calendar.get(Calendar.MONTH) + 1;
        mMinDayOfMinDate = calendar.get(Calendar.DAY_OF_MONTH);
        updateDay();
    }

    public void setSelectedDay(int selectedDay) {
        setSelectedDay(selectedDay, true);
    }

    public void setSelectedDay(int selectedDay, boolean smoothScroll) {
        mSelectedDay = selectedDay;
        // The position is the day's offset from the first listed day: with a min date on day 10 of
        // this month, day 12 is position 2. The wheel clamps the position, and its listener then
        // overwrites mSelectedDay with the item the wheel settles on.
        setCurrentPosition(selectedDay - mMinDay, smoothScroll);
    }

    public int getSelectedDay() {
        return mSelectedDay;
    }

    public void setOnDaySelectedListener(@Nullable OnDaySelectedListener onDaySelectedListener) {
        mOnDaySelectedListener = onDaySelectedListener;
    }
}
