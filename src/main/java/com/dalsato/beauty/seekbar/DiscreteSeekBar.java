/*
 * Draws a slider over the integers min..max and turns touches into values. Later changes pass
 * through the private setProgress, which clamps to the range, reports real changes to the listener
 * with whether a touch caused them, updates the marker and redraws. A touch down starts a drag
 * that follows the finger until up or cancel. Meanwhile a PopupWindow holding a Marker, built on
 * the first drag, tracks the thumb if the popup is enabled and the view has a window.
 */
package com.dalsato.beauty.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalsato.beauty.R;
import com.dalsato.beauty.seekbar.internal.Marker;

/**
 * A seek bar over whole values from min to max: a track, the progress part of it and a round
 * thumb. While the thumb is dragged a Marker above it shows the value.
 */
public class DiscreteSeekBar extends View {

    /** Hears value changes and the start and end of a drag. */
    public interface OnProgressChangeListener {
        /**
         * fromUser is true only for values set by touch; setProgress, setMin and setMax report
         * false.
         */
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes are in pixels, read from attributes with dp defaults scaled by the display density.
     */
    private final int thumbSize;
    private final int trackHeight;
    private final int scrubberHeight;
    private final int indicatorSeparation;
    private final boolean indicatorPopupEnabled;
    private final AttributeSet attrs;
    private final int defStyleAttr;

    /**
     * setMin and setMax keep min no greater than max and pull progress back into the range.
     */
    private int min;
    private int max;
    private int progress;
    private boolean dragging;
    private OnProgressChangeListener listener;
    private PopupWindow popup;
    private Marker marker;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.discreteSeekBarStyle);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;
        // At density 3.0, the default thumb is 36 px and the default track 3 px.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar, defStyleAttr, R.style.Widget_DiscreteSeekBar);
        max = a.getInteger(R.styleable.DiscreteSeekBar_dsb_max, 100);
        min = a.getInteger(R.styleable.DiscreteSeekBar_dsb_min, 0);
        // The initial value is clamped into the range, so a value of 150 with max 100 starts at
        // 100.
        progress = Math.max(min, Math.min(max, a.getInteger(R.styleable.DiscreteSeekBar_dsb_value, min)));
        thumbSize = a.getDimensionPixelSize(R.styleable.DiscreteSeekBar_dsb_thumbSize, (int) (12 * density));
        trackHeight = a.getDimensionPixelSize(R.styleable.DiscreteSeekBar_dsb_trackHeight, (int) (1 * density));
        scrubberHeight = a.getDimensionPixelSize(R.styleable.DiscreteSeekBar_dsb_scrubberHeight, (int) (4 * density));
        indicatorSeparation = a.getDimensionPixelSize(R.styleable.DiscreteSeekBar_dsb_indicatorSeparation, (int) (5 * density));
        indicatorPopupEnabled = a.getBoolean(R.styleable.DiscreteSeekBar_dsb_indicatorPopupEnabled, true);
        ColorStateList trackColor = colorOf(a, R.styleable.DiscreteSeekBar_dsb_trackColor, Color.GRAY);
        ColorStateList progressColor = colorOf(a, R.styleable.DiscreteSeekBar_dsb_progressColor, Color.WHITE);
        a.recycle();
        trackPaint.setColor(trackColor.getDefaultColor());
        progressPaint.setColor(progressColor.getDefaultColor());
        thumbPaint.setColor(progressColor.getDefaultColor());
    }

    private static ColorStateList colorOf(TypedArray a, int index, int fallback) {
        if (a.hasValue(index)) {
            TypedValue value = a.peekValue(index);
            // A plain color attribute becomes a single-color list. Otherwise the value is read as
            // a color state list, and a missing value gives the fallback.
            if (value != null && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ColorStateList.valueOf(value.data);
            }
            ColorStateList list = a.getColorStateList(index);
            if (list != null) {
                return list;
            }
        }
        return ColorStateList.valueOf(fallback);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /** Keeps the progress within the new range. */
    public void setMin(int min) {
        // Raising min above max moves max up too: with max 50, setMin(80) leaves min, max and
        // progress all at 80.
        this.min = min;
        if (max < min) {
            max = min;
        }
        setProgress(progress, false);
    }

    public void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        setProgress(progress, false);
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        // With range 0..100, 130 becomes 100. If progress was already 100, nothing is reported,
        // but the view still redraws.
        value = Math.max(min, Math.min(max, value));
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, value, fromUser);
            }
            if (marker != null) {
                marker.setValue(String.valueOf(value));
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height fits the thumb plus vertical padding, for example 36 + 8 + 8 = 52 px, and
        // resolveSize then applies the parent's limit.
        int height = thumbSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        // The track ends are inset by half the thumb so the circle stays inside the padding at
        // both extremes.
        return getPaddingLeft() + thumbSize / 2f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbSize / 2f;
    }

    private float thumbX() {
        // A zero-width range puts the thumb at the left end instead of dividing by zero. With
        // range 0..100, progress 25 and track 18..318, x is 18 + 300 * 0.25 = 93.
        float fraction = max == min ? 0f : (progress - min) / (float) (max - min);
        return trackLeft() + (trackRight() - trackLeft()) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = thumbX();
        canvas.drawRect(trackLeft(), centerY - trackHeight / 2f, trackRight(), centerY + trackHeight / 2f, trackPaint);
        // The progress bar runs from the track's left end to the thumb, at scrubberHeight instead
        // of trackHeight.
        canvas.drawRect(trackLeft(), centerY - scrubberHeight / 2f, x, centerY + scrubberHeight / 2f, progressPaint);
        canvas.drawCircle(x, centerY, thumbSize / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Stops parents such as scrolling lists from taking over the gesture while the
                // thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(valueAt(event.getX()), true);
                showMarker();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgress(valueAt(event.getX()), true);
                    moveMarker();
                }
                return true;
            // Ends the drag only once, so the stop callback matches a preceding start.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    hideMarker();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        // On track 18..318 with range 0..100, x = 168 gives fraction 0.5 and value 50. Touches
        // past either end clamp to min or max, and a track with no width yields min.
        float fraction = width <= 0 ? 0f : (x - trackLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return min + Math.round(fraction * (max - min));
    }

    private void showMarker() {
        // PopupWindow needs the view's window token, so nothing is shown before the view is
        // attached.
        if (!indicatorPopupEnabled || getWindowToken() == null) {
            return;
        }
        if (marker == null) {
            // Built once and reused; it gets the text of max along with the thumb size and
            // separation.
            marker = new Marker(getContext(), attrs, defStyleAttr, String.valueOf(max), thumbSize, indicatorSeparation);
            popup = new PopupWindow(marker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Lets the popup be positioned outside the screen bounds when the thumb is near an
            // edge.
            popup.setClippingEnabled(false);
        }
        marker.setValue(String.valueOf(progress));
        marker.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        getLocationInWindow(location);
        popup.showAtLocation(this, Gravity.NO_GRAVITY, markerX(location[0]), markerY(location[1]));
    }

    private void moveMarker() {
        if (popup != null && popup.isShowing()) {
            int[] location = new int[2];
            getLocationInWindow(location);
            popup.update(markerX(location[0]), markerY(location[1]), -1, -1);
        }
    }

    private int markerX(int windowX) {
        // Centers the marker on the thumb: window x 40, thumb x 93 and width 60 give 40 + 93 - 30
        // = 103.
        return windowX + (int) thumbX() - marker.getMeasuredWidth() / 2;
    }

    private int markerY(int windowY) {
        // Puts the marker's bottom at the thumb's center whenever the bar is exactly its measured
        // height.
        return windowY + getPaddingTop() - marker.getMeasuredHeight() + thumbSize / 2;
    }

    private void hideMarker() {
        if (popup != null && popup.isShowing()) {
            marker.hide();
            popup.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses any marker still showing so the popup does not outlive the view's window.
        if (popup != null) {
            popup.dismiss();
        }
    }
}
