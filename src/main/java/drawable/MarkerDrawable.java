/*
 * Draws an animatable marker whose shape depends on a single openness value from 0 to 1. animateTo
 * records the current openness, then posts updater every FRAME milliseconds. Each run of updater
 * interpolates openness linearly over DURATION, rebuilds the path with computePath and redraws.
 * When the animation finishes, updater notifies the listener according to the target. setOffset,
 * setSize and bounds changes rebuild the path at the current openness. Drawing only fills the
 * cached path.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

/**
 * The seek bar's value marker: a drop that grows out of the thumb (a circle of the closed size at
 * the bottom of the bounds) into a teardrop filling the bounds, and shrinks back. The listener
 * hears onShow when opening completes and onHide when closing completes.
 */
public class MarkerDrawable extends Drawable implements Animatable {
    public interface Listener {
        void onShow();

        void onHide();
    }

    /**
     * A move always takes the full 250 ms, even from partway: reversing at openness 0.6 spends 250
     * ms going from 0.6 to 0.
     */
    private static final long DURATION = 250;
    /**
     * About 60 frames a second.
     */
    private static final long FRAME = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private final ColorStateList tintList;
    /**
     * Kept apart from the paint because onStateChange rebuilds the color from the tint list and
     * must apply this alpha again.
     */
    private int alpha = 255;
    private int closedSize;
    /**
     * Together with offset, this only moves the closed circle; see closedCenterY in computePath.
     */
    private int externalOffset;
    private int offset;
    private Listener listener;

    /** 0 closed (the thumb), 1 open (the teardrop). */
    private float openness;
    private float startOpenness;
    private float targetOpenness;
    private long startTime;
    private boolean running;

    /**
     * Each run computes from the time elapsed since startTime, not from a frame count, so late
     * frames do not slow the animation down.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            float fraction = Math.min(1f, elapsed / (float) DURATION);
            // For example, opening from 0 with 125 ms elapsed gives a fraction of 0.5 and an
            // openness of 0.5.
            openness = startOpenness + (targetOpenness - startOpenness) * fraction;
            computePath(getBounds());
            invalidateSelf();
            if (fraction < 1f) {
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
            } else {
                running = false;
                if (listener != null) {
                    // The callback depends on the target, not on whether the shape actually
                    // changed. An open that starts from 1 still calls onShow after 250 ms.
                    if (targetOpenness > 0f) {
                        listener.onShow();
                    } else {
                        listener.onHide();
                    }
                }
            }
        }
    };

    public MarkerDrawable(ColorStateList tintList, int closedSize) {
        this.tintList = tintList;
        this.closedSize = closedSize;
        // Without a tint list the marker is painted opaque black.
        paint.setColor(tintList != null ? tintList.getDefaultColor() : 0xff000000);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The padding between the view's edge and these bounds, added back to the thumb's position. */
    public void setOffset(int offset) {
        this.offset = offset;
        computePath(getBounds());
        invalidateSelf();
    }

    /** The thumb's size, and the extra height below the drop down to the thumb. */
    public void setSize(int closedSize, int externalOffset) {
        this.closedSize = closedSize;
        this.externalOffset = externalOffset;
        computePath(getBounds());
        invalidateSelf();
    }

    public void animateOpen() {
        animateTo(1f);
    }

    public void animateClose() {
        animateTo(0f);
    }

    private void animateTo(float target) {
        // Cancels any running animation first, so only one updater is ever pending. The new move
        // starts from the current openness, which keeps a reversal smooth.
        unscheduleSelf(updater);
        startOpenness = openness;
        targetOpenness = target;
        startTime = SystemClock.uptimeMillis();
        running = true;
        // The first frame comes one FRAME after the start.
        scheduleSelf(updater, startTime + FRAME);
    }

    @Override
    public void start() {
        animateOpen();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(updater);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        computePath(bounds);
    }

    /**
     * A square rounded on three corners, turned 45 degrees so the sharp corner points down at the
     * thumb. Closed it is a circle of the closed size at the bottom; open it fills the width.
     */
    private void computePath(Rect bounds) {
        path.reset();
        // Empty bounds leave the path empty, so draw paints nothing and getOutline sets no
        // outline.
        if (bounds.isEmpty()) {
            return;
        }
        float openSize = bounds.width();
        // With closedSize 20, a width of 100 and openness 0.5, the size is 60.
        float size = closedSize + (openSize - closedSize) * openness;
        float radius = size / 2f;
        float centerX = bounds.centerX();
        // With bottom 200, externalOffset 30, offset 0 and closedSize 20, the closed center is at
        // 160.
        float closedCenterY = bounds.bottom - externalOffset + offset - closedSize / 2f;
        float openCenterY = bounds.top + openSize / 2f;
        float centerY = closedCenterY + (openCenterY - closedCenterY) * openness;
        // The bottom-right corner's radius shrinks from the full radius, which makes a circle, to
        // 0 when fully open.
        float tip = radius * (1f - openness);
        rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // The radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. The 45 degree clockwise rotation below turns the bottom-right corner straight
        // down.
        path.addRoundRect(rect, new float[]{radius, radius, radius, radius, tip, tip, radius, radius}, Path.Direction.CW);
        matrix.reset();
        matrix.setRotate(45f, centerX, centerY);
        path.transform(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        // setConvexPath exists only from API 21 and needs a convex path; otherwise the outline is
        // left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !path.isEmpty() && path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

    @Override
    public boolean isStateful() {
        return tintList != null && tintList.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (tintList == null) {
            return false;
        }
        int color = tintList.getColorForState(state, tintList.getDefaultColor());
        // Scales the state color's alpha by the drawable alpha. For example, a color alpha of 255
        // with alpha 128 gives 128.
        color = (color & 0x00ffffff) | (((color >>> 24) * alpha / 255) << 24);
        // Returns true, and redraws, only when the color actually changed.
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Sets the paint alpha directly, ignoring the tint color's own alpha, until the next state
        // change rebuilds the color.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT because the shape never fills its whole bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
