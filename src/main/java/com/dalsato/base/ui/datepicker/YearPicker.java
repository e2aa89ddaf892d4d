/*
 * Fills the wheel with every year from mStartYear to mEndYear and maps a year to its position by
 * subtracting mStartYear. Each range setter rebuilds the list and then re-selects the old year
 * clamped into the new range, and the wheel listener keeps mSelectedYear in step with the settled
 * item and forwards it to OnYearSelectedListener.
 */
package com.dalsato.base.ui.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A wheel of years from startYear to endYear (by default 1900 to this year). */
public class YearPicker extends WheelPicker<Integer> {

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

    private int mStartYear;
    private int mEndYear;
    private int mSelectedYear;
    @Nullable
    private OnYearSelectedListener mOnYearSelectedListener;

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStartYear = 1900;
        mEndYear = Calendar.getInstance().get(Calendar.YEAR);
        mSelectedYear = mEndYear;
        updateYear();
        // This runs before the listener below is attached, so the first selection is not reported.
        setSelectedYear(mSelectedYear, false);
        setOnWheelChangeListener((item, position) -> {
            mSelectedYear = item;
            if (mOnYearSelectedListener != null) {
                mOnYearSelectedListener.onYearSelected(item);
            }
        });
    }

    private void updateYear() {
        List<Integer> list = new ArrayList<>();
        for (int i = mStartYear; i <= mEndYear; i++) {
            list.add(i);
        }
        // If the start year is after the end year the list is empty.
        setDataList(list);
    }

    public void setStartYear(int startYear) {
        mStartYear = startYear;
        updateYear();
        // setDataList keeps the old position, which in the new range is another year, so the year
        // is re-selected by value: with the start moved from 1900 to 2000 and 2010 selected,
        // position 110 becomes 10.
        keepSelectedYear();
    }

    public void setEndYear(int endYear) {
        mEndYear = endYear;
        updateYear();
        keepSelectedYear();
    }

    public void setYearRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
        updateYear();
        keepSelectedYear();
    }

    private void keepSelectedYear() {
        int year = Math.max(mStartYear, Math.min(mSelectedYear, mEndYear));
        setSelectedYear(year, false);
    }

    public void setSelectedYear(int selectedYear) {
        setSelectedYear(selectedYear, true);
    }

    public void setSelectedYear(int selectedYear, boolean smoothScroll) {
        mSelectedYear = selectedYear;
        setCurrentPosition(selectedYear - mStartYear, smoothScroll);
    }

    public int getSelectedYear() {
        return mSelectedYear;
    }

    public void setOnYearSelectedListener(@Nullable OnYearSelectedListener onYearSelectedListener) {
        mOnYearSelectedListener = onYearSelectedListener;
    }
}
