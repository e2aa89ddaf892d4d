/*
 * Stand-in for ShapeView (com.github.getActivity:ShapeView, not served): not the real library.
 * A small working replacement: the views draw the solid colour or gradient, the stroke and the
 * corner radii given in XML (app:shape_* attributes) or through getShapeDrawableBuilder().
 */
package com.hjq.shape.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import com.hjq.shape.config.ShapeGradientOrientation;
import com.hjq.shape.config.ShapeType;
import com.hjq.shape.drawable.ShapeDrawable;

/**
 * Holds a view's shape settings; intoBackground() draws them as the view's background. XML
 * attributes are read by name (app:shape_solidColor, shape_radius, shape_radiusInTopLeft ...,
 * shape_strokeColor, shape_strokeWidth, shape_solidGradientStartColor/CenterColor/EndColor,
 * shape_solidGradientOrientation, shape_strokeGradient..., shape_dashWidth, shape_dashGap,
 * shape_type and the Pressed/Checked/Disabled/Focused/Selected colour variants).
 */
public final class ShapeDrawableBuilder {
    private final View view;

    private int shape = ShapeType.RECTANGLE;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private int solidColor;
    private Integer solidPressedColor;
    private Integer solidCheckedColor;
    private Integer solidDisabledColor;
    private Integer solidFocusedColor;
    private Integer solidSelectedColor;
    private int[] solidGradientColors;
    private int solidGradientOrientation = ShapeGradientOrientation.LEFT_TO_RIGHT;

    private int strokeColor;
    private Integer strokePressedColor;
    private Integer strokeCheckedColor;
    private Integer strokeDisabledColor;
    private Integer strokeFocusedColor;
    private Integer strokeSelectedColor;
    private int[] strokeGradientColors;
    private int strokeGradientOrientation = ShapeGradientOrientation.LEFT_TO_RIGHT;
    private int strokeWidth;
    private int dashWidth;
    private int dashGap;

    private boolean fromXml;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        if (attrs != null) {
            readAttributes(view.getContext(), attrs);
        }
    }

    /** Whether the XML gave any app:shape_* attribute (the view then draws it at once). */
    public boolean hasXmlShape() {
        return fromXml;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        Integer start = null;
        Integer center = null;
        Integer end = null;
        Integer strokeStart = null;
        Integer strokeCenter = null;
        Integer strokeEnd = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null) {
                continue;
            }
            int colon = name.indexOf(':');
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
            if (!name.startsWith("shape_")) {
                continue;
            }
            int resId = attrs.getAttributeNameResource(i);
            if (resId == 0) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {resId});
            try {
                if (!a.hasValue(0)) {
                    continue;
                }
                fromXml = true;
                switch (name) {
                    case "shape_type": shape = a.getInt(0, ShapeType.RECTANGLE); break;
                    case "shape_shape": shape = a.getInt(0, ShapeType.RECTANGLE); break;
                    case "shape_radius": {
                        float r = a.getDimension(0, 0);
                        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = r;
                        break;
                    }
                    case "shape_radiusInTopLeft": case "shape_topLeftRadius": topLeftRadius = a.getDimension(0, 0); break;
                    case "shape_radiusInTopRight": case "shape_topRightRadius": topRightRadius = a.getDimension(0, 0); break;
                    case "shape_radiusInBottomLeft": case "shape_bottomLeftRadius": bottomLeftRadius = a.getDimension(0, 0); break;
                    case "shape_radiusInBottomRight": case "shape_bottomRightRadius": bottomRightRadius = a.getDimension(0, 0); break;
                    case "shape_solidColor": solidColor = a.getColor(0, 0); break;
                    case "shape_solidPressedColor": solidPressedColor = a.getColor(0, 0); break;
                    case "shape_solidCheckedColor": solidCheckedColor = a.getColor(0, 0); break;
                    case "shape_solidDisabledColor": solidDisabledColor = a.getColor(0, 0); break;
                    case "shape_solidFocusedColor": solidFocusedColor = a.getColor(0, 0); break;
                    case "shape_solidSelectedColor": solidSelectedColor = a.getColor(0, 0); break;
                    case "shape_solidGradientStartColor": case "shape_startColor": start = a.getColor(0, 0); break;
                    case "shape_solidGradientCenterColor": case "shape_centerColor": center = a.getColor(0, 0); break;
                    case "shape_solidGradientEndColor": case "shape_endColor": end = a.getColor(0, 0); break;
                    case "shape_solidGradientOrientation": case "shape_angle": solidGradientOrientation = a.getInt(0, 0); break;
                    case "shape_strokeColor": strokeColor = a.getColor(0, 0); break;
                    case "shape_strokePressedColor": strokePressedColor = a.getColor(0, 0); break;
                    case "shape_strokeCheckedColor": strokeCheckedColor = a.getColor(0, 0); break;
                    case "shape_strokeDisabledColor": strokeDisabledColor = a.getColor(0, 0); break;
                    case "shape_strokeFocusedColor": strokeFocusedColor = a.getColor(0, 0); break;
                    case "shape_strokeSelectedColor": strokeSelectedColor = a.getColor(0, 0); break;
                    case "shape_strokeGradientStartColor": strokeStart = a.getColor(0, 0); break;
                    case "shape_strokeGradientCenterColor": strokeCenter = a.getColor(0, 0); break;
                    case "shape_strokeGradientEndColor": strokeEnd = a.getColor(0, 0); break;
                    case "shape_strokeGradientOrientation": strokeGradientOrientation = a.getInt(0, 0); break;
                    case "shape_strokeWidth": case "shape_strokeSize": strokeWidth = a.getDimensionPixelSize(0, 0); break;
                    case "shape_dashWidth": case "shape_strokeDashSize": dashWidth = a.getDimensionPixelSize(0, 0); break;
                    case "shape_dashGap": case "shape_strokeDashGap": dashGap = a.getDimensionPixelSize(0, 0); break;
                    // Any other shape_ attribute, such as shape_shadowColor or shape_shadowSize,
                    // only sets fromXml and is otherwise ignored in this stub, whereas the library
                    // draws a shadow from those two.
                    default: break;
                }
            } finally {
                a.recycle();
            }
        }
        solidGradientColors = colors(start, center, end);
        strokeGradientColors = colors(strokeStart, strokeCenter, strokeEnd);
    }

    private static int[] colors(Integer start, Integer center, Integer end) {
        if (start == null || end == null) {
            return null;
        }
        return center == null ? new int[] {start, end} : new int[] {start, center, end};
    }

    public View getView() {
        return view;
    }

    // ==================== shape and radius ====================

    public ShapeDrawableBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    public int getShape() {
        return shape;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        return setRadius(radius, radius, radius, radius);
    }

    public ShapeDrawableBuilder setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;
        return this;
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    // ==================== solid ====================

    /** Sets the fill colour and drops any fill gradient. */
    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        solidGradientColors = null;
        return this;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public ShapeDrawableBuilder setSolidPressedColor(Integer color) {
        solidPressedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidCheckedColor(Integer color) {
        solidCheckedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidDisabledColor(Integer color) {
        solidDisabledColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidFocusedColor(Integer color) {
        solidFocusedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidSelectedColor(Integer color) {
        solidSelectedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        solidGradientColors = new int[] {startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int centerColor, int endColor) {
        solidGradientColors = new int[] {startColor, centerColor, endColor};
        return this;
    }

    public int[] getSolidGradientColors() {
        return solidGradientColors;
    }

    public boolean isSolidGradientColorsEnable() {
        return solidGradientColors != null && solidGradientColors.length > 1;
    }

    /** The gradient direction, an angle from {@link ShapeGradientOrientation}. */
    public ShapeDrawableBuilder setSolidGradientOrientation(int orientation) {
        solidGradientOrientation = orientation;
        return this;
    }

    public int getSolidGradientOrientation() {
        return solidGradientOrientation;
    }

    public ShapeDrawableBuilder clearSolidColor() {
        solidColor = 0;
        solidPressedColor = null;
        solidCheckedColor = null;
        solidDisabledColor = null;
        solidFocusedColor = null;
        solidSelectedColor = null;
        solidGradientColors = null;
        return this;
    }

    // ==================== stroke ====================

    /** Sets the stroke colour and drops any stroke gradient. */
    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        strokeGradientColors = null;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public ShapeDrawableBuilder setStrokePressedColor(Integer color) {
        strokePressedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeCheckedColor(Integer color) {
        strokeCheckedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeDisabledColor(Integer color) {
        strokeDisabledColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeFocusedColor(Integer color) {
        strokeFocusedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeSelectedColor(Integer color) {
        strokeSelectedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeGradientColors(int startColor, int endColor) {
        strokeGradientColors = new int[] {startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setStrokeGradientColors(int startColor, int centerColor, int endColor) {
        strokeGradientColors = new int[] {startColor, centerColor, endColor};
        return this;
    }

    public int[] getStrokeGradientColors() {
        return strokeGradientColors;
    }

    public ShapeDrawableBuilder setStrokeGradientOrientation(int orientation) {
        strokeGradientOrientation = orientation;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    /** The stroke width in pixels (same as setStrokeWidth). */
    public ShapeDrawableBuilder setStrokeSize(int size) {
        return setStrokeWidth(size);
    }

    /** The stroke width in pixels, rounded from a dimension. */
    public ShapeDrawableBuilder setStrokeSize(float size) {
        return setStrokeWidth(Math.round(size));
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public ShapeDrawableBuilder setDashWidth(int width) {
        dashWidth = width;
        return this;
    }

    public ShapeDrawableBuilder setDashGap(int gap) {
        dashGap = gap;
        return this;
    }

    public ShapeDrawableBuilder clearStrokeColor() {
        strokeColor = 0;
        strokePressedColor = null;
        strokeCheckedColor = null;
        strokeDisabledColor = null;
        strokeFocusedColor = null;
        strokeSelectedColor = null;
        strokeGradientColors = null;
        return this;
    }

    // ==================== build ====================

    /** The background drawable for the current settings (a state list when state colours are set). */
    public Drawable buildBackgroundDrawable() {
        boolean states = solidPressedColor != null || solidCheckedColor != null || solidDisabledColor != null
                || solidFocusedColor != null || solidSelectedColor != null || strokePressedColor != null
                || strokeCheckedColor != null || strokeDisabledColor != null || strokeFocusedColor != null
                || strokeSelectedColor != null;
        if (!states) {
            return build(solidColor, strokeColor);
        }
        StateListDrawable list = new StateListDrawable();
        addState(list, android.R.attr.state_pressed, solidPressedColor, strokePressedColor);
        addState(list, -android.R.attr.state_enabled, solidDisabledColor, strokeDisabledColor);
        addState(list, android.R.attr.state_checked, solidCheckedColor, strokeCheckedColor);
        addState(list, android.R.attr.state_focused, solidFocusedColor, strokeFocusedColor);
        addState(list, android.R.attr.state_selected, solidSelectedColor, strokeSelectedColor);
        list.addState(new int[] {}, build(solidColor, strokeColor));
        return list;
    }

    private void addState(StateListDrawable list, int state, Integer solid, Integer stroke) {
        if (solid == null && stroke == null) {
            return;
        }
        ShapeDrawable drawable = build(solid != null ? solid : solidColor, stroke != null ? stroke : strokeColor);
        if (solid != null) {
            drawable.setFill(solid, null, solidGradientOrientation);
        }
        list.addState(new int[] {state}, drawable);
    }

    private ShapeDrawable build(int solid, int stroke) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(shape);
        drawable.setRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
        drawable.setFill(solid, solidGradientColors, solidGradientOrientation);
        drawable.setStroke(stroke, strokeGradientColors, strokeGradientOrientation, strokeWidth, dashWidth, dashGap);
        return drawable;
    }

    /** Draws the settings as the view's background. */
    public void intoBackground() {
        view.setBackground(buildBackgroundDrawable());
    }
}
