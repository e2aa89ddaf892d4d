/*
 * Binds layout_live_guide_image to its root FrameLayout, which holds a rounded cover image and an
 * SVGA animation view. Inflation goes through the overloaded inflate methods into bind, which
 * finds both children by id and throws if either is missing, so a returned binding always has both
 * fields set.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutLiveGuideImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RoundImageView rivCover;

    @NonNull
    public final SVGAImageView svgaLive;

    public LayoutLiveGuideImageBinding(@NonNull FrameLayout rootView,
            @NonNull RoundImageView rivCover, @NonNull SVGAImageView svgaLive) {
        this.rootView = rootView;
        this.rivCover = rivCover;
        this.svgaLive = svgaLive;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLiveGuideImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLiveGuideImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the FrameLayout gets parent's layout parameters; the
        // separate addView runs only for attachToParent true and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_live_guide_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLiveGuideImageBinding bind(@NonNull View rootView) {
        int id;
        // rivCover is checked first; when both views are missing, the exception names rivCover,
        // because the search stops at the first failure.
        missingId: {
            id = R.id.rivCover;
            RoundImageView rivCover = ViewBindings.findChildViewById(rootView, id);
            if (rivCover == null) {
                break missingId;
            }

            id = R.id.svgaLive;
            SVGAImageView svgaLive = ViewBindings.findChildViewById(rootView, id);
            if (svgaLive == null) {
                break missingId;
            }

            // Casting to FrameLayout ties this binding to that root type; a layout with a
            // different root fails here with ClassCastException.
            return new LayoutLiveGuideImageBinding((FrameLayout) rootView, rivCover, svgaLive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
