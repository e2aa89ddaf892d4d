/*
 * Draws a vertical wheel whose whole scroll state is mScrollOffsetY, the distance in pixels from
 * item 0. Drags move the offset directly; on release a Scroller flings or snaps it to a multiple
 * of the item height, computeScroll copies the Scroller into the offset each frame, and when it
 * stops changePosition stores and reports the nearest item. setCurrentPosition either jumps the
 * offset or starts the same Scroller, so both paths end in changePosition. computeTextSize sets
 * the item height and widest text that onMeasure and onDraw rely on, and runs again on every new
 * list.
 */
package com.dalsato.base.ui.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the item in the middle is the selected one, drawn larger and in the
 * selected colour between two divider lines. It scrolls by drag and fling, always comes to rest on an
 * item, and reports the item it rests on to the OnWheelChangeListener.
 */
public class WheelPicker<T> extends View {

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    private List<T> mDataList = new ArrayList<>();
    private int mCurrentPosition;
    /**
     * Items drawn above and below the middle one; the view is 2 × this + 1 items tall.
     */
    private int mHalfVisibleItemCount = 2;
    /**
     * Space added both above and below the text of each item; mItemWidthSpace is added on both
     * sides of the widest text.
     */
    private int mItemHeightSpace;
    private int mItemWidthSpace;
    /**
     * Text height plus twice mItemHeightSpace; also the scroll distance between neighbouring
     * items.
     */
    private int mItemHeight;
    private int mTextMaxWidth;
    private int mTextMaxHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor;
    private int mSelectedTextColor;
    private float mTextSize;
    private float mSelectedTextSize;

    /** How far the wheel is scrolled from item 0, in pixels (item i is centred at i * itemHeight). */
    private int mScrollOffsetY;
    /**
     * mLastDownY is the y of the last processed move, used for the step of each drag; mDownY, set
     * only on down, is used for the touch-slop test.
     */
    private float mLastDownY;
    private boolean mDragging;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private final int mTouchSlop;
    private float mDownY;

    @Nullable
    private OnWheelChangeListener<T> mOnWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = getResources().getDimension(com.dalsato.res.R.dimen.WheelItemTextSize);
        mSelectedTextSize = getResources().getDimension(com.dalsato.res.R.dimen.WheelSelectedItemTextSize);
        mItemHeightSpace = getResources().getDimensionPixelSize(com.dalsato.res.R.dimen.WheelItemHeightSpace);
        mItemWidthSpace = getResources().getDimensionPixelSize(com.dalsato.res.R.dimen.WheelItemWidthSpace);
        float density = getResources().getDisplayMetrics().density;
        // Text sizes have floors: at density 2 a 20 px dimension becomes 28 px, and the selected
        // size is then at least 1.15 × that, 32.2 px.
        mTextSize = Math.max(mTextSize, 14 * density);
        mSelectedTextSize = Math.max(mSelectedTextSize, mTextSize * 1.15f);
        mTextColor = 0xFF999999;
        mSelectedTextColor = ContextCompat.getColor(context, com.dalsato.res.R.color.com_ycuwq_datepicker_selectedTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(ContextCompat.getColor(context, com.dalsato.res.R.color.com_ycuwq_datepicker_divider));
        mDividerPaint.setStrokeWidth(Math.max(1f, density));
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
        computeTextSize();
    }

    public void setDataList(List<T> dataList) {
        // The list is copied, so later changes to the caller's list do not reach the wheel.
        mDataList = dataList == null ? new ArrayList<T>() : new ArrayList<T>(dataList);
        // The old position is kept when it still fits, else the last item: position 30 with a new
        // 28-item list becomes 27. No listener is told.
        if (mCurrentPosition >= mDataList.size()) {
            mCurrentPosition = Math.max(0, mDataList.size() - 1);
        }
        computeTextSize();
        // A fling in progress is stopped so it cannot move the offset away from the kept position;
        // the width may change with the new texts, hence requestLayout.
        mScroller.forceFinished(true);
        mScrollOffsetY = mCurrentPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        setCurrentPosition(currentPosition, false);
    }

    /** Selects the item at position (clamped into the list) and reports it. */
    public synchronized void setCurrentPosition(int currentPosition, boolean smoothScroll) {
        if (mDataList.isEmpty()) {
            mCurrentPosition = 0;
            return;
        }
        // E.g. position -3 becomes 0, and position 40 in a 31-item list becomes 30.
        currentPosition = Math.max(0, Math.min(currentPosition, mDataList.size() - 1));
        int target = currentPosition * mItemHeight;
        mScroller.forceFinished(true);
        // A smooth move only starts the Scroller; because changePosition reports nothing while it
        // runs, the listener hears the item once, from computeScroll when the scroll ends. A jump
        // reports at once.
        if (smoothScroll && mItemHeight > 0) {
            mScroller.startScroll(0, mScrollOffsetY, 0, target - mScrollOffsetY);
        } else {
            mScrollOffsetY = target;
        }
        changePosition(currentPosition);
        invalidate();
    }

    @Nullable
    public T getCurrentItem() {
        if (mCurrentPosition < 0 || mCurrentPosition >= mDataList.size()) return null;
        return mDataList.get(mCurrentPosition);
    }

    public void setOnWheelChangeListener(@Nullable OnWheelChangeListener<T> listener) {
        mOnWheelChangeListener = listener;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setSelectedItemTextColor(int selectedTextColor) {
        mSelectedTextColor = selectedTextColor;
        invalidate();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mHalfVisibleItemCount = Math.max(1, halfVisibleItemCount);
        requestLayout();
    }

    /** The text of an item; subclasses may format it. */
    protected String itemText(T item) {
        return String.valueOf(item);
    }

    private void computeTextSize() {
        mSelectedPaint.setTextSize(mSelectedTextSize);
        mPaint.setTextSize(mTextSize);
        mTextMaxWidth = 0;
        for (T item : mDataList) {
            // Widths are measured with the larger selected paint so any item fits when it is in
            // the middle.
            mTextMaxWidth = Math.max(mTextMaxWidth, (int) mSelectedPaint.measureText(itemText(item)));
        }
        Paint.FontMetrics metrics = mSelectedPaint.getFontMetrics();
        mTextMaxHeight = (int) (metrics.bottom - metrics.top);
        mItemHeight = mTextMaxHeight + mItemHeightSpace * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mTextMaxWidth + mItemWidthSpace * 2 + getPaddingLeft() + getPaddingRight();
        // E.g. a 60 px item with 2 visible on each side needs 300 px plus padding; resolveSize
        // then honours the parent's limits.
        int height = mItemHeight * (mHalfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItemHeight <= 0) return;
        int centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        // Only items within one more than the visible half of the middle index are drawn, cut to
        // the list's bounds.
        int first = mScrollOffsetY / mItemHeight - mHalfVisibleItemCount - 1;
        int last = mScrollOffsetY / mItemHeight + mHalfVisibleItemCount + 1;
        mPaint.setColor(mTextColor);
        mSelectedPaint.setColor(mSelectedTextColor);
        for (int i = Math.max(0, first); i <= Math.min(last, mDataList.size() - 1); i++) {
            // Item i sits i item heights below item 0, shifted up by the scroll offset.
            int itemCenterY = centerY + i * mItemHeight - mScrollOffsetY;
            float distance = Math.abs(itemCenterY - centerY);
            // The item less than half an item from the middle gets the selected paint.
            Paint paint = distance < mItemHeight / 2f ? mSelectedPaint : mPaint;
            // Items fade out towards the edges of the wheel.
            float range = mItemHeight * (mHalfVisibleItemCount + 1f);
            // With 60 px items and 2 visible on each side the range is 180 px, so an item 60 px
            // off centre gets alpha 170; alpha never drops below 40.
            int alpha = (int) (255 * Math.max(0f, 1f - distance / range));
            paint.setAlpha(Math.max(alpha, 40));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative, so this puts the middle of the glyphs, not the baseline, on the
            // item's centre.
            float baseline = itemCenterY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(itemText(mDataList.get(i)), centerX, baseline, paint);
        }
        // The dividers mark the slot of the selected item, half an item above and below the
        // middle.
        float top = centerY - mItemHeight / 2f;
        float bottom = centerY + mItemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, mDividerPaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mDataList.isEmpty()) return super.onTouchEvent(event);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is asked not to take the gesture, so a vertical drag inside a
                // scrolling parent stays with the wheel.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                mLastDownY = event.getY();
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastDownY;
                // Nothing scrolls until the finger has moved the touch slop from where it went
                // down.
                if (!mDragging && Math.abs(event.getY() - mDownY) < mTouchSlop) break;
                mDragging = true;
                // The offset moves against the finger: dragging up raises it and brings later
                // items to the middle.
                mScrollOffsetY = clampOffset((int) (mScrollOffsetY - dy));
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // A tap above or below the middle selects the item tapped.
                    int centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
                    // With 60 px items, a tap 130 px below the middle is round(2.17) = 2 steps
                    // after the item nearest the middle.
                    int steps = Math.round((event.getY() - centerY) / (float) mItemHeight);
                    setCurrentPosition(Math.round(mScrollOffsetY / (float) mItemHeight) + steps, true);
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        // The velocity is negated because the offset grows as the finger moves up;
                        // the fling is bounded by item 0 and the last item.
                        mScroller.fling(0, mScrollOffsetY, 0, -velocity, 0, 0, 0, maxOffset());
                        // Come to rest on an item.
                        int finalY = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
                        // E.g. a fling ending at 250 px with 60 px items becomes round(4.17) × 60
                        // = 240 px, then is clamped into the list.
                        mScroller.setFinalY(clampOffset(finalY));
                    } else {
                        int finalY = Math.round(mScrollOffsetY / (float) mItemHeight) * mItemHeight;
                        mScroller.startScroll(0, mScrollOffsetY, 0, clampOffset(finalY) - mScrollOffsetY);
                    }
                    invalidate();
                }
                releaseVelocityTracker();
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                setCurrentPosition(Math.round(mScrollOffsetY / (float) mItemHeight), true);
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each frame copies the Scroller's position into the offset and
        // redraws until the scroll ends.
        if (mScroller.computeScrollOffset()) {
            mScrollOffsetY = clampOffset(mScroller.getCurrY());
            invalidate();
            // On the frame the Scroller finishes, the nearest item is stored and reported.
            if (mScroller.isFinished() && mItemHeight > 0) {
                changePosition(Math.round(mScrollOffsetY / (float) mItemHeight));
            }
        }
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int maxOffset() {
        return Math.max(0, (mDataList.size() - 1) * mItemHeight);
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    private void changePosition(int position) {
        if (mDataList.isEmpty()) return;
        position = Math.max(0, Math.min(position, mDataList.size() - 1));
        mCurrentPosition = position;
        if (mScroller.isFinished() && mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(mDataList.get(position), position);
        }
    }
}
