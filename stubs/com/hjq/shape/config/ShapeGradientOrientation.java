/*
 * Stand-in for ShapeView (com.github.getActivity:ShapeView, not served): not the real library.
 * A small working replacement: the views draw the solid colour or gradient, the stroke and the
 * corner radii given in XML (app:shape_* attributes) or through getShapeDrawableBuilder().
 */
package com.hjq.shape.config;

/** Gradient directions, as angles in degrees (0 = left to right, counter-clockwise). */
public final class ShapeGradientOrientation {
    public static final int LEFT_TO_RIGHT = 0;
    public static final int BOTTOM_LEFT_TO_TOP_RIGHT = 45;
    public static final int BOTTOM_TO_TOP = 90;
    public static final int BOTTOM_RIGHT_TO_TOP_LEFT = 135;
    public static final int RIGHT_TO_LEFT = 180;
    public static final int TOP_RIGHT_TO_BOTTOM_LEFT = 225;
    public static final int TOP_TO_BOTTOM = 270;
    public static final int TOP_LEFT_TO_BOTTOM_RIGHT = 315;

    private ShapeGradientOrientation() {
    }
}
