/*
 * Gives typed access to five child views of a layout whose top view is a RelativeLayout: a
 * FrameLayout, an image, a RoundImageView and two text views. Both inflate overloads produce the
 * layout's root and pass it to bind, which can also be called directly on an existing view. bind
 * looks the children up by ID in order, builds the binding when all are found, and otherwise
 * throws a NullPointerException naming the first missing ID.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class LayoutWishFloatingGuardianItemViewBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final FrameLayout guardianLayout;

    @NonNull
    public final ImageView flagIcon;

    @NonNull
    public final RoundImageView guardianImage;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView nameText;

    /**
     * Keeps the given references as they are; bind supplies only non-null values.
     */
    public LayoutWishFloatingGuardianItemViewBinding(@NonNull RelativeLayout root,
            @NonNull FrameLayout guardianLayout, @NonNull ImageView flagIcon,
            @NonNull RoundImageView guardianImage, @NonNull TextView descText,
            @NonNull TextView nameText) {
        this.root = root;
        this.guardianLayout = guardianLayout;
        this.flagIcon = flagIcon;
        this.guardianImage = guardianImage;
        this.descText = descText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutWishFloatingGuardianItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller places the root into a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWishFloatingGuardianItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int root = R.layout.layout_wish_floating_guardian_item_view;
        // With attachToRoot false, inflate returns the layout's root rather than parent, which is
        // the view bind must receive.
        View view = inflater.inflate(root, parent, false);
        // If attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutWishFloatingGuardianItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Order is fl_wish_guardian, iv_wish_guardian_flag, riv_wish_guardian, tv_desc, tv_name.
        // For example, if tv_desc is absent, the first three succeed and id is R.id.tv_desc when
        // control breaks out, so tv_name is not searched.
        missingId: {
            id = R.id.fl_wish_guardian;
            FrameLayout guardianLayout = ViewBindings.findChildViewById(rootView, id);
            if (guardianLayout == null) {
                break missingId;
            }

            id = R.id.iv_wish_guardian_flag;
            ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
            if (flagIcon == null) {
                break missingId;
            }

            id = R.id.riv_wish_guardian;
            // The generic lookup result is cast to RoundImageView at this assignment, so a view
            // with this ID of another type throws ClassCastException instead of reaching the
            // break.
            RoundImageView guardianImage = ViewBindings.findChildViewById(rootView, id);
            if (guardianImage == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Reached only after all five children were found. The cast requires the root to be a
            // RelativeLayout.
            return new LayoutWishFloatingGuardianItemViewBinding((RelativeLayout) rootView, guardianLayout, flagIcon, guardianImage, descText, nameText);
        }
        // Turns the last tried id into its resource name so the error says which child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
