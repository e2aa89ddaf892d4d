/*
 * Stand-in for TitleBar (com.github.getActivity:TitleBar, not served): not the real library.
 * A small working replacement: a bar with a left (back) view, a centred title and a right view,
 * whose clicks reach OnTitleBarListener.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bar. XML attributes read by name: app:title, app:leftTitle, app:rightTitle, app:leftIcon,
 * app:rightIcon, app:titleColor, app:leftTitleColor, app:rightTitleColor, app:lineVisible,
 * app:lineColor. Without app:leftIcon the left view shows a back arrow.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        leftView = newTextView(context, Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = newTextView(context, Gravity.CENTER, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        rightView = newTextView(context, Gravity.END | Gravity.CENTER_VERTICAL, padding);
        lineView = new View(context);
        lineView.setBackgroundColor(0xFFECECEC);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2),
                Gravity.BOTTOM);
        addView(lineView, lineParams);
        setMinimumHeight(dp(48));

        Drawable leftIcon = new BackArrowDrawable(0xFF333333);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int resId = attrs.getAttributeNameResource(i);
                if (name == null || resId == 0) {
                    continue;
                }
                int colon = name.indexOf(':');
                if (colon >= 0) {
                    name = name.substring(colon + 1);
                }
                TypedArray a = context.obtainStyledAttributes(attrs, new int[] {resId});
                try {
                    if (!a.hasValue(0)) {
                        continue;
                    }
                    switch (name) {
                        case "title": titleView.setText(a.getText(0)); break;
                        case "leftTitle": leftView.setText(a.getText(0)); break;
                        case "rightTitle": rightView.setText(a.getText(0)); break;
                        case "leftIcon": leftIcon = a.getDrawable(0); break;
                        case "rightIcon": setRightIcon(a.getDrawable(0)); break;
                        case "titleColor": titleView.setTextColor(a.getColor(0, Color.BLACK)); break;
                        case "leftTitleColor": leftView.setTextColor(a.getColor(0, Color.BLACK)); break;
                        case "rightTitleColor": rightView.setTextColor(a.getColor(0, Color.BLACK)); break;
                        case "lineVisible": lineView.setVisibility(a.getBoolean(0, true) ? VISIBLE : GONE); break;
                        case "lineColor": lineView.setBackgroundColor(a.getColor(0, 0xFFECECEC)); break;
                        // Only the attributes named in this switch take effect; other TitleBar
                        // attributes, such as app:barStyle or app:titleSize, are ignored in this
                        // stub, whereas the library applies them.
                        default: break;
                    }
                } finally {
                    a.recycle();
                }
            }
        }
        setLeftIcon(leftIcon);
        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    private TextView newTextView(Context context, int gravity, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setCompoundDrawablePadding(dp(4));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(this);
        } else if (v == titleView) {
            listener.onTitleClick(this);
        } else if (v == rightView) {
            listener.onRightClick(this);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int id) {
        return setTitle(getResources().getString(id));
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TitleBar setLeftTitle(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public CharSequence getLeftTitle() {
        return leftView.getText();
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public CharSequence getRightTitle() {
        return rightView.getText();
    }

    public TitleBar setLeftIcon(Drawable drawable) {
        setBounds(drawable);
        leftView.setCompoundDrawablesRelative(drawable, null, null, null);
        return this;
    }

    public TitleBar setRightIcon(Drawable drawable) {
        setBounds(drawable);
        rightView.setCompoundDrawablesRelative(null, null, drawable, null);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public TitleBar setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    private void setBounds(Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dp(20);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dp(20);
            drawable.setBounds(0, 0, w, h);
        }
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public View getLineView() {
        return lineView;
    }

    /** The default left icon: a back chevron. */
    private static final class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setStrokeWidth(Math.max(2f, b.width() / 10f));
            path.reset();
            path.moveTo(b.left + b.width() * 0.65f, b.top + b.height() * 0.2f);
            path.lineTo(b.left + b.width() * 0.35f, b.centerY());
            path.lineTo(b.left + b.width() * 0.65f, b.top + b.height() * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
