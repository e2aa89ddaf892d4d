/*
 * Gives typed references to the views of the network-check dialog layout. inflate builds the tree
 * from R.layout.dialog_network_check and passes its root to bind. bind looks up eleven children by
 * id in a fixed order and either constructs the binding with all of them or throws for the first
 * one missing. The root is a ShapeConstraintLayout, which bind casts without checking.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

public final class DialogNetworkCheckBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clTitle;
    @NonNull
    public final ContentLoadingProgressBar cpProgressbar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivNetwork;
    @NonNull
    public final RelativeLayout rlNetwork;
    /**
     * Declared among the child fields, but filled from the view given to bind rather than from an
     * id lookup.
     */
    @NonNull
    public final ShapeConstraintLayout rootView;
    @NonNull
    public final ShapeImageView sivBg;
    @NonNull
    public final ShapeTextView tvAction;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvNotice;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores references only. Callers outside bind must supply non-null views in this exact order,
     * since several share the TextView and ImageView types and the compiler would not catch a
     * swap.
     */
    public DialogNetworkCheckBinding(@NonNull ShapeConstraintLayout rootView, @NonNull ConstraintLayout clTitle, @NonNull ContentLoadingProgressBar cpProgressbar, @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivNetwork, @NonNull RelativeLayout rlNetwork, @NonNull ShapeImageView sivBg, @NonNull ShapeTextView tvAction, @NonNull TextView tvCopy, @NonNull TextView tvNotice, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.cpProgressbar = cpProgressbar;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivNetwork = ivNetwork;
        this.rlNetwork = rlNetwork;
        this.sivBg = sivBg;
        this.tvAction = tvAction;
        this.tvCopy = tvCopy;
        this.tvNotice = tvNotice;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNetworkCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards; passing true for attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_network_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNetworkCheckBinding bind(@NonNull View rootView) {
        int id = R.id.cl_title;
        ConstraintLayout clTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clTitle != null) {
            id = R.id.cp_progressbar;
            ContentLoadingProgressBar cpProgressbar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (cpProgressbar != null) {
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivBack != null) {
                    // The layout mixes naming styles: ivClose and tvTitle use camel-case ids while
                    // the others use underscores, and each lookup must match the layout's id
                    // exactly.
                    id = R.id.ivClose;
                    ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivClose != null) {
                        id = R.id.iv_network;
                        ImageView ivNetwork = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivNetwork != null) {
                            id = R.id.rl_network;
                            RelativeLayout rlNetwork = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rlNetwork != null) {
                                id = R.id.siv_bg;
                                ShapeImageView sivBg = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
                                if (sivBg != null) {
                                    id = R.id.tv_action;
                                    ShapeTextView tvAction = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvAction != null) {
                                        id = R.id.tv_copy;
                                        TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvCopy != null) {
                                            id = R.id.tv_notice;
                                            TextView tvNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvNotice != null) {
                                                id = R.id.tvTitle;
                                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvTitle != null) {
                                                    // The cast assumes a ShapeConstraintLayout root; any
                                                    // other root type throws ClassCastException here,
                                                    // after all children were found.
                                                    return new DialogNetworkCheckBinding((ShapeConstraintLayout) rootView, clTitle, cpProgressbar, ivBack, ivClose, ivNetwork, rlNetwork, sivBg, tvAction, tvCopy, tvNotice, tvTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
