package compat;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/** View settings that exist only on newer platforms, applied where the platform has them. */
public class ViewHelper {

    /** Sets the view's text direction (View.TEXT_DIRECTION_*), e.g. 5 for the locale's. */
    public static void setFlag(View view, int textDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setTextDirection(textDirection);
        }
    }

    /** Makes the drawable's outline the view's, so the view's elevation casts the drawable's shadow. */
    public static void attach(View view, final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    drawable.getOutline(outline);
                }
            });
        }
    }
}
