/*
 * Typed view references for one PK list entry layout. inflate builds R.layout.dialog_pk_list_item,
 * and bind looks up seven children in order. bind constructs the binding when all seven exist, and
 * otherwise throws with the first missing id. The root is a ConstraintLayout stored in the field
 * nobleLayout, which getRoot returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class DialogPkListItemBinding implements ViewBinding {
    /**
     * bind casts to RoundImageView, so the layout must declare this class, or a subclass of it,
     * under civ_header; any other class throws ClassCastException.
     */
    @NonNull
    public final RoundImageView civHeader;
    @NonNull
    public final ImageView ivLiveType;
    @NonNull
    public final LinearLayout llReceive;
    /**
     * Holds the layout root itself, not a child found by id; bind fills it from the view it was
     * given.
     */
    @NonNull
    public final ConstraintLayout nobleLayout;
    @NonNull
    public final ShapeRelativeLayout srlStart;
    @NonNull
    public final TextView tvLiveType;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvViewerCount;

    /**
     * Stores references without checks, in the order bind passes them. Three TextView parameters
     * sit side by side, so a swapped argument would compile unnoticed.
     */
    public DialogPkListItemBinding(@NonNull ConstraintLayout nobleLayout, @NonNull RoundImageView civHeader, @NonNull ImageView ivLiveType, @NonNull LinearLayout llReceive, @NonNull ShapeRelativeLayout srlStart, @NonNull TextView tvLiveType, @NonNull TextView tvName, @NonNull TextView tvViewerCount) {
        this.nobleLayout = nobleLayout;
        this.civHeader = civHeader;
        this.ivLiveType = ivLiveType;
        this.llReceive = llReceive;
        this.srlStart = srlStart;
        this.tvLiveType = tvLiveType;
        this.tvName = tvName;
        this.tvViewerCount = tvViewerCount;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.nobleLayout;
    }

    @NonNull
    public static DialogPkListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPkListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches only on request; when attachToParent is true, parent
        // must not be null or addView throws.
        View root = inflater.inflate(R.layout.dialog_pk_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPkListItemBinding bind(@NonNull View rootView) {
        int id = R.id.civ_header;
        RoundImageView civHeader = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
        if (civHeader != null) {
            id = R.id.iv_live_type;
            ImageView ivLiveType = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLiveType != null) {
                id = R.id.ll_receive;
                LinearLayout llReceive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llReceive != null) {
                    id = R.id.srl_start;
                    ShapeRelativeLayout srlStart = (ShapeRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (srlStart != null) {
                        id = R.id.tv_live_type;
                        TextView tvLiveType = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvLiveType != null) {
                            id = R.id.tv_name;
                            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvName != null) {
                                // The id spelling tv_viewerCount differs from the field
                                // tvViewerCount; the lookup must match the layout's id as written.
                                id = R.id.tv_viewerCount;
                                TextView tvViewerCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvViewerCount != null) {
                                    // Casting the root to ConstraintLayout throws
                                    // ClassCastException if the layout's root is a different type.
                                    return new DialogPkListItemBinding((ConstraintLayout) rootView, civHeader, ivLiveType, llReceive, srlStart, tvLiveType, tvName, tvViewerCount);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the first missing id, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
