/*
 * Binds layout_live_guide_bubble to its root LinearLayout, a close ImageView and a bubble text.
 * Both inflate overloads build the tree and hand it to bind, which must find both children before
 * it returns a binding.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutLiveGuideBubbleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeLiveGuide;

    @NonNull
    public final TextView tvLiveGuideBubble;

    public LayoutLiveGuideBubbleBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeLiveGuide, @NonNull TextView tvLiveGuideBubble) {
        this.rootView = rootView;
        this.closeLiveGuide = closeLiveGuide;
        this.tvLiveGuideBubble = tvLiveGuideBubble;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLiveGuideBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached;
        // the caller adds it to the hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLiveGuideBubbleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false at this point, so attaching happens only through the
        // explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_live_guide_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLiveGuideBubbleBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups, closeLiveGuide and then tvLiveGuideBubble; if closeLiveGuide is absent, the
        // text is never searched for and the message names closeLiveGuide.
        missingId: {
            id = R.id.closeLiveGuide;
            ImageView closeLiveGuide = ViewBindings.findChildViewById(rootView, id);
            if (closeLiveGuide == null) {
                break missingId;
            }

            id = R.id.tvLiveGuideBubble;
            TextView tvLiveGuideBubble = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveGuideBubble == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; otherwise
            // ClassCastException is thrown even though both children were found.
            return new LayoutLiveGuideBubbleBinding((LinearLayout) rootView, closeLiveGuide,
                    tvLiveGuideBubble);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
