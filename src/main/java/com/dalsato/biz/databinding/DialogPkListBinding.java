/*
 * Wraps the views of the PK list dialog layout in typed fields. inflate builds
 * R.layout.dialog_pk_list, and bind resolves six children in order. bind returns a binding only
 * when all six are present, and otherwise throws with the name of the first absent id. The root
 * view is cast to LinearLayout and returned by getRoot.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class DialogPkListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llNormal;
    @NonNull
    public final RecyclerView revPkList;
    @NonNull
    public final ShapeRelativeLayout srlStartPk;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewTop;

    /**
     * Plain assignment with no checks; bind is the path that guarantees every argument was found.
     */
    public DialogPkListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout llNormal, @NonNull RecyclerView revPkList, @NonNull ShapeRelativeLayout srlStartPk, @NonNull TextView tvTitle, @NonNull View viewTop) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llNormal = llNormal;
        this.revPkList = revPkList;
        this.srlStartPk = srlStartPk;
        this.tvTitle = tvTitle;
        this.viewTop = viewTop;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPkListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the root's layout params come from the parent, then
        // attaches by hand; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_pk_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPkListBinding bind(@NonNull View rootView) {
        int id = R.id.ivClose;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.ll_normal;
            LinearLayout llNormal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llNormal != null) {
                id = R.id.rev_pk_list;
                RecyclerView revPkList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (revPkList != null) {
                    id = R.id.srl_start_pk;
                    ShapeRelativeLayout srlStartPk = (ShapeRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (srlStartPk != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvTitle != null) {
                            id = R.id.viewTop;
                            // viewTop is kept as a plain View, so no cast constrains its class.
                            View viewTop = ViewBindings.findChildViewById(rootView, id);
                            if (viewTop != null) {
                                // The LinearLayout cast is the only check on the root; a different
                                // root type throws ClassCastException.
                                return new DialogPkListBinding((LinearLayout) rootView, ivClose, llNormal, revPkList, srlStartPk, tvTitle, viewTop);
                            }
                        }
                    }
                }
            }
        }
        // The resource name gives a readable message in place of the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
