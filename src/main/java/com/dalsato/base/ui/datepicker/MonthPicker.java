/*
 * Keeps a month wheel in step with a year and optional min and max dates. setYear, setMinDate and
 * setMaxDate store their input and call updateMonth, which narrows 1..12 to the bounds that fall
 * in mYear and re-selects the old month clamped into the list. The wheel's listener copies the
 * settled item into mSelectedMonth and passes it to OnMonthSelectedListener.
 */
package com.dalsato.base.ui.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A wheel of the months 1 to 12 of a year; in the year of the max date (or min date) it stops at that
 * date's month.
 */
public class MonthPicker extends WheelPicker<Integer> {

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }

    public static final int MAX_MONTH = 12;
    public static final int MIN_MONTH = 1;

    private int mSelectedMonth;
    private int mYear;
    /**
     * 0, the default, means no bound; the split year and month below are read only when it is set.
     */
    private long mMaxDate;
    private long mMinDate;
    private int mMaxYear;
    private int mMinYear;
    private int mMaxMonth = MAX_MONTH;
    private int mMinMonth = MIN_MONTH;
    @Nullable
    private OnMonthSelectedListener mOnMonthSelectedListener;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 gives the 1-based months used throughout.
        mSelectedMonth = calendar.get(Calendar.MONTH) + 1;
        updateMonth();
        // The wheel listener is set after this, so the initial selection is not reported.
        setSelectedMonth(mSelectedMonth, false);
        setOnWheelChangeListener((item, position) -> {
            mSelectedMonth = item;
            if (mOnMonthSelectedListener != null) {
                mOnMonthSelectedListener.onMonthSelected(item);
            }
        });
    }

    private void updateMonth() {
        int minMonth = MIN_MONTH;
        int maxMonth = MAX_MONTH;
        // With a max date in month 9 of mYear the list ends at 9; in any other year the bound is
        // ignored.
        if (mMaxDate > 0 && mYear == mMaxYear) {
            maxMonth = mMaxMonth;
        }
        if (mMinDate > 0 && mYear == mMinYear) {
            minMonth = mMinMonth;
        }
        List<Integer> list = new ArrayList<>(MAX_MONTH);
        for (int i = minMonth; i <= maxMonth; i++) {
            list.add(i);
        }
        setDataList(list);
        // The selected month stays selected when it is still in the list, otherwise the nearest one.
        int month = Math.max(minMonth, Math.min(mSelectedMonth, maxMonth));
        setSelectedMonth(month, false);
    }

    public void setMaxDate(long date) {
        mMaxDate = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        mMaxYear = calendar.get(Calendar.YEAR);
        mMaxMonth = calendar.get(Calendar.MONTH) + 1;
        updateMonth();
    }

    public void setMinDate(long date) {
        mMinDate = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        mMinYear = calendar.get(Calendar.YEAR);
        mMinMonth = calendar.get(Calendar.MONTH) + 1;
        updateMonth();
    }

    public void setYear(int year) {
        mYear = year;
        updateMonth();
    }

    public int getYear() {
        return mYear;
    }

    public void setSelectedMonth(int selectedMonth) {
        setSelectedMonth(selectedMonth, true);
    }

    public void setSelectedMonth(int selectedMonth, boolean smoothScroll) {
        List<Integer> list = getDataList();
        // Positions count from the first listed month, not from 1: with a min date in month 4 the
        // list is 4..12 and month 6 is position 2. An empty list falls back to 1 as the first
        // month.
        int first = list.isEmpty() ? MIN_MONTH : list.get(0);
        mSelectedMonth = selectedMonth;
        setCurrentPosition(selectedMonth - first, smoothScroll);
    }

    public int getSelectedMonth() {
        return mSelectedMonth;
    }

    public void setOnMonthSelectedListener(@Nullable OnMonthSelectedListener onMonthSelectedListener) {
        mOnMonthSelectedListener = onMonthSelectedListener;
    }
}
