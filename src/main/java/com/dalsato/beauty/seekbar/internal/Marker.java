/*
 * Draws a floating value bubble: a square, single-line label at the top-left of the padded area,
 * with an indicator drawable painted behind it across the full padded bounds. Attaching to a
 * window starts the indicator's open animation, detaching stops it, and hide() closes it. The
 * indicator reports back through onShow and onHide, which reveal the label and pass the event on
 * to the parent when the parent implements the same listener. labelSize, set by updateLabel,
 * drives both measuring and layout.
 */
package com.dalsato.beauty.seekbar.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.dalsato.beauty.R;

import compat.ViewHelper;
import drawable.MarkerDrawable;

/**
 * Hosts a square text label above an indicator drawable, which is painted behind the label. It
 * reports show and hide events to its parent when the parent is also a MarkerDrawable.Listener.
 */
public class Marker extends ViewGroup implements MarkerDrawable.Listener {

    public static final int SHOWN_STATE = 1;

    public static final int DEFAULT_ELEVATION_DP = 8;

    public TextView label;

    public MarkerDrawable indicator;
    public int labelSize;
    public int offsetY;

    public Marker(Context context, AttributeSet attrs, int defStyle, String text, int color, int offsetY) {
        super(context, attrs, defStyle);
        setVisibility(VISIBLE);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar,
                R.attr.discreteSeekBarStyle, R.style.Widget_DiscreteSeekBar);
        // The density is truncated to an int before doubling, so at density 2.75 the padding is
        // (int) 2.75 * 2 = 4 pixels, and below density 1.0 it is 0.
        int pad = (int) (1 * metrics.density) * 2;

        int indicatorTextAppearance = a.getResourceId(R.styleable.DiscreteSeekBar_dsb_indicatorTextAppearance, R.style.Widget_DiscreteIndicatorTextAppearance);
        label = new TextView(context);
        label.setPadding(pad, 0, pad, 0);
        label.setTextAppearance(context, indicatorTextAppearance);
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        label.setMaxLines(1);
        label.setSingleLine(true);
        ViewHelper.setFlag(label, 5);
        // The label stays hidden until the indicator calls onShow, so its text does not appear
        // before the bubble has opened.
        label.setVisibility(INVISIBLE);
        setPadding(pad, pad, pad, pad);
        // Replaces the text just set with the dash-prefixed form and computes labelSize, which
        // onMeasure and onLayout need before the first layout pass.
        updateLabel(text);

        this.offsetY = offsetY;
        ColorStateList color_indicatorColor = a.getColorStateList(R.styleable.DiscreteSeekBar_dsb_indicatorColor);
        indicator = new MarkerDrawable(color_indicatorColor, color);
        // The callback lets the drawable invalidate this view, and verifyDrawable must accept it
        // for those redraws to take effect.
        indicator.setCallback(this);
        indicator.setListener(this);
        indicator.setOffset(pad);
        // Uses the style's elevation dimension if one is given, else 8dp converted to pixels with
        // the display density.
        ViewCompat.setElevation(this, a.getDimension(R.styleable.DiscreteSeekBar_dsb_indicatorElevation, DEFAULT_ELEVATION_DP * metrics.density));
        ViewHelper.attach(this, indicator);

        // Recycled only after the last read, because the TypedArray must not be used once
        // recycled.
        a.recycle();
    }

    @Override
    public void onHide() {
        if (getParent() instanceof MarkerDrawable.Listener) {
            ((MarkerDrawable.Listener) getParent()).onHide();
        }
    }

    @Override
    public void onShow() {
        // The label is made visible before the event is forwarded, so the parent's onShow runs
        // with the label already shown.
        label.setVisibility(VISIBLE);
        if (getParent() instanceof MarkerDrawable.Listener) {
            ((MarkerDrawable.Listener) getParent()).onShow();
        }
    }

    public void hide() {
        // Stopping first cancels any running animation so the close starts from the current state;
        // the label is hidden at once rather than after the close finishes.
        indicator.stop();
        label.setVisibility(INVISIBLE);
        indicator.animateClose();
    }

    public void startAnimation() {
        indicator.stop();
        indicator.animateOpen();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Painted before the children so the indicator sits behind the label.
        indicator.draw(canvas);
        super.dispatchDraw(canvas);
    }

    public void updateLabel(String text) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Every value set here gets a leading dash, so getValue returns the dashed text; setValue
        // sets text without the dash and without re-measuring labelSize.
        label.setText("-" + text);
        // Measuring against the whole screen with AT_MOST lets the label take its natural size,
        // capped at the display.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST);

        label.measure(widthMeasureSpec, heightMeasureSpec);

        // Taking the larger side makes the label square; for example, a 60x30 measure gives
        // labelSize 60.
        labelSize = Math.max(label.getMeasuredWidth(), label.getMeasuredHeight());
        // Removing first avoids the exception addView throws for a child that already has a
        // parent, and lets the new square params replace the old ones.
        removeView(label);
        addView(label, new FrameLayout.LayoutParams(labelSize, labelSize, Gravity.TOP | Gravity.LEFT));
    }

    public void setIndicatorSize(int size, int increaseHeight) {
        indicator.setSize(size, increaseHeight);
    }

    public CharSequence getValue() {
        return label.getText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        indicator.stop();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int leftPad = getPaddingLeft();
        int topPad = getPaddingTop();
        int rightPad = getWidth() - getPaddingRight();
        int bottomPad = getHeight() - getPaddingBottom();

        label.layout(leftPad, topPad, leftPad + labelSize, topPad + labelSize);
        // The indicator spans the whole padded area, including the extra height that onMeasure
        // adds below the label.
        indicator.setBounds(leftPad, topPad, rightPad, bottomPad);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int size = labelSize + getPaddingLeft() + getPaddingRight();
        int height = labelSize + getPaddingTop() + getPaddingBottom();
        // extra height for the marker shape plus the configured vertical offset
        int offsetY = (int) (labelSize * 1.41F - labelSize) / 2 + this.offsetY;
        setMeasuredDimension(size, height + offsetY);
    }

    public void setValue(CharSequence value) {
        label.setText(value);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Claiming the indicator lets its invalidation requests redraw this view; other drawables
        // get the default check.
        return (who == indicator) || super.verifyDrawable(who);
    }
}
