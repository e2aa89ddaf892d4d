/*
 * Stand-in for ShapeView (com.github.getActivity:ShapeView, not served): not the real library.
 * A small working replacement: the views draw the solid colour or gradient, the stroke and the
 * corner radii given in XML (app:shape_* attributes) or through getShapeDrawableBuilder().
 */
package com.hjq.shape.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import com.hjq.shape.config.ShapeType;

/**
 * Draws one shape: a fill (colour or linear gradient) and a stroke (colour or linear gradient,
 * optionally dashed), with per-corner radii for rectangles.
 */
public class ShapeDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    private int shape = ShapeType.RECTANGLE;
    private final float[] radii = new float[8];
    private int fillColor;
    private int[] fillGradient;
    private int fillAngle;
    private int strokeColor;
    private int[] strokeGradient;
    private int strokeAngle;
    private int strokeWidth;
    private int dashWidth;
    private int dashGap;
    private int alpha = 255;

    public ShapeDrawable() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public ShapeDrawable setShape(int shape) {
        this.shape = shape;
        return this;
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public ShapeDrawable setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        return this;
    }

    public ShapeDrawable setFill(int color, int[] gradient, int angle) {
        this.fillColor = color;
        this.fillGradient = gradient;
        this.fillAngle = angle;
        return this;
    }

    public ShapeDrawable setStroke(int color, int[] gradient, int angle, int width, int dashWidth, int dashGap) {
        this.strokeColor = color;
        this.strokeGradient = gradient;
        this.strokeAngle = angle;
        this.strokeWidth = width;
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int[] getFillGradient() {
        return fillGradient;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public float[] getRadii() {
        return radii.clone();
    }

    public int getShape() {
        return shape;
    }

    @Override
    public void draw(Canvas canvas) {
        if (getBounds().isEmpty()) {
            return;
        }
        float inset = strokeWidth > 0 ? strokeWidth / 2f : 0f;
        rect.set(getBounds());
        rect.inset(inset, inset);
        path.reset();
        if (shape == ShapeType.OVAL) {
            path.addOval(rect, Path.Direction.CW);
        } else if (shape == ShapeType.LINE) {
            float y = rect.centerY();
            path.moveTo(rect.left, y);
            path.lineTo(rect.right, y);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        if (shape != ShapeType.LINE) {
            fillPaint.setShader(shader(fillGradient, fillAngle));
            fillPaint.setColor(fillGradient != null ? 0xFF000000 : fillColor);
            fillPaint.setAlpha(fillGradient != null ? alpha : Math.round(android.graphics.Color.alpha(fillColor) * alpha / 255f));
            if (fillGradient != null || android.graphics.Color.alpha(fillColor) != 0) {
                canvas.drawPath(path, fillPaint);
            }
        }
        if (strokeWidth > 0 && (strokeGradient != null || android.graphics.Color.alpha(strokeColor) != 0)) {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setShader(shader(strokeGradient, strokeAngle));
            strokePaint.setColor(strokeGradient != null ? 0xFF000000 : strokeColor);
            strokePaint.setAlpha(strokeGradient != null ? alpha : Math.round(android.graphics.Color.alpha(strokeColor) * alpha / 255f));
            strokePaint.setPathEffect(dashWidth > 0 ? new DashPathEffect(new float[] {dashWidth, dashGap}, 0) : null);
            canvas.drawPath(path, strokePaint);
        }
    }

    private Shader shader(int[] colors, int angle) {
        if (colors == null || colors.length < 2) {
            return null;
        }
        RectF r = new RectF(getBounds());
        float x0, y0, x1, y1;
        switch (((angle % 360) + 360) % 360) {
            case 45: x0 = r.left; y0 = r.bottom; x1 = r.right; y1 = r.top; break;
            case 90: x0 = r.left; y0 = r.bottom; x1 = r.left; y1 = r.top; break;
            case 135: x0 = r.right; y0 = r.bottom; x1 = r.left; y1 = r.top; break;
            case 180: x0 = r.right; y0 = r.top; x1 = r.left; y1 = r.top; break;
            case 225: x0 = r.right; y0 = r.top; x1 = r.left; y1 = r.bottom; break;
            case 270: x0 = r.left; y0 = r.top; x1 = r.left; y1 = r.bottom; break;
            case 315: x0 = r.left; y0 = r.top; x1 = r.right; y1 = r.bottom; break;
            default: x0 = r.left; y0 = r.top; x1 = r.right; y1 = r.top; break;
        }
        return new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
