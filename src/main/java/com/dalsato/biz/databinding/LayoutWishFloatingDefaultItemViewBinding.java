/*
 * Gives typed access to an icon and two text views in a layout whose top view is a RelativeLayout.
 * Callers either inflate the layout, optionally attaching it to a parent, or pass an existing view
 * to bind. Both paths end in bind, which looks up the three children in order and builds the
 * binding only if all three exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutWishFloatingDefaultItemViewBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    public LayoutWishFloatingDefaultItemViewBinding(@NonNull RelativeLayout root,
            @NonNull ImageView icon, @NonNull TextView contentText, @NonNull TextView titleText) {
        this.root = root;
        this.icon = icon;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutWishFloatingDefaultItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller must place the returned root
        // into a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWishFloatingDefaultItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int root = R.layout.layout_wish_floating_default_item_view;
        // The parent supplies layout params while attachToRoot stays false, so inflate returns the
        // layout's own root rather than the parent. That matters because bind casts the root to
        // RelativeLayout.
        View view = inflater.inflate(root, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutWishFloatingDefaultItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Order is iv_icon, tv_default_content, tv_default_title. For example, if
        // tv_default_content is missing, iv_icon is found, the break leaves id at
        // R.id.tv_default_content, and tv_default_title is never searched.
        missingId: {
            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_default_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_default_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all three lookups returned non-null. The cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new LayoutWishFloatingDefaultItemViewBinding((RelativeLayout) rootView, icon, contentText, titleText);
        }
        // getResourceName converts the last tried id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
