/*
 * Turns the item layout layout_hot_play_item_view into typed references to its root LinearLayout
 * and four child views: a rounded cover image, a shape layout, an SVGA animation view and a title
 * text. Both inflate methods end in bind, and bind can also be called on a view that was already
 * inflated. bind finds every child once, so later code reads the public fields instead of
 * searching the tree again.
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

public final class LayoutHotPlayItemViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundImageView ivCover;

    @NonNull
    public final ShapeLinearLayout sllPk;

    @NonNull
    public final SVGAImageView svgaLive;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only stores the references and checks nothing, so going through bind is what makes sure each
     * field matches a view in the tree.
     */
    public LayoutHotPlayItemViewBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivCover,
            @NonNull ShapeLinearLayout sllPk, @NonNull SVGAImageView svgaLive, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.sllPk = sllPk;
        this.svgaLive = svgaLive;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHotPlayItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHotPlayItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply layout parameters
        // while this method decides whether to attach; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_hot_play_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHotPlayItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id into id before searching, so the first null breaks out with id
        // naming the missing view; for example, a layout without svgaLive is reported by that name
        // after ivCover and sllPk were found.
        missingId: {
            id = R.id.ivCover;
            RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutHotPlayItemViewBinding((LinearLayout) rootView, ivCover, sllPk, svgaLive, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
