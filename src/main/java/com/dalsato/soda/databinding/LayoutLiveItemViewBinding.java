/*
 * Binds the live item layout layout_live_item_view: a root LinearLayout with a cover image, a tag
 * container, a header image, a shape layout, an SVGA animation view and three texts for name,
 * number and title. The inflate overloads create the tree and pass it to bind, which finds all
 * eight children in a fixed order and builds the binding only when every one exists. Callers then
 * read the fields directly, so adding, removing or renaming an id in the layout must be matched in
 * bind.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutLiveItemViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundImageView ivCover;

    @NonNull
    public final LinearLayout llTags;

    @NonNull
    public final RoundImageView rivHeader;

    @NonNull
    public final ShapeLinearLayout sllPk;

    @NonNull
    public final SVGAImageView svgaLive;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvTitle;

    /**
     * Assigns references only; building a binding here rather than through bind skips the check
     * that each view exists.
     */
    public LayoutLiveItemViewBinding(@NonNull LinearLayout rootView,
            @NonNull RoundImageView ivCover, @NonNull LinearLayout llTags,
            @NonNull RoundImageView rivHeader, @NonNull ShapeLinearLayout sllPk,
            @NonNull SVGAImageView svgaLive, @NonNull TextView tvName, @NonNull TextView tvNumber,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.llTags = llTags;
        this.rivHeader = rivHeader;
        this.sllPk = sllPk;
        this.svgaLive = svgaLive;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLiveItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLiveItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout parameters, because attachToRoot is false; attachToParent
        // true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.layout_live_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLiveItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup, so the break leaves id on the failing view;
        // for example, a layout without tvNumber is reported by that name only after ivCover
        // through tvName have resolved.
        missingId: {
            id = R.id.ivCover;
            RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.llTags;
            // Only the tag container itself is bound; any tags inside it have to be reached
            // through llTags.
            LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
            if (llTags == null) {
                break missingId;
            }

            id = R.id.rivHeader;
            // ivCover and rivHeader are both RoundImageView, so only their ids keep them apart;
            // mixing up the ids in the layout would swap the two fields with no error.
            RoundImageView rivHeader = ViewBindings.findChildViewById(rootView, id);
            if (rivHeader == null) {
                break missingId;
            }

            id = R.id.sllPk;
            ShapeLinearLayout sllPk = ViewBindings.findChildViewById(rootView, id);
            if (sllPk == null) {
                break missingId;
            }

            id = R.id.svgaLive;
            SVGAImageView svgaLive = ViewBindings.findChildViewById(rootView, id);
            if (svgaLive == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException after all eight lookups have succeeded.
            return new LayoutLiveItemViewBinding((LinearLayout) rootView, ivCover, llTags, rivHeader,
                    sllPk, svgaLive, tvName, tvNumber, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
