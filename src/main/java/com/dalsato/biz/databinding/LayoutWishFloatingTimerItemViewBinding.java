/*
 * Gives typed access to an icon and two text views in a layout whose top view is a RelativeLayout.
 * Inflating creates the layout's root, optionally adds it to a parent, and passes it to bind. bind
 * looks up iv_icon, tv_timer and tv_timer_title in that order, and only returns a binding when all
 * three are found.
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

public final class LayoutWishFloatingTimerItemViewBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView timerText;

    @NonNull
    public final TextView timerTitleText;

    public LayoutWishFloatingTimerItemViewBinding(@NonNull RelativeLayout root,
            @NonNull ImageView icon, @NonNull TextView timerText,
            @NonNull TextView timerTitleText) {
        this.root = root;
        this.icon = icon;
        this.timerText = timerText;
        this.timerTitleText = timerTitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutWishFloatingTimerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the returned root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWishFloatingTimerItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so the return value is the layout's own
        // root, which bind later casts to RelativeLayout.
        int root = R.layout.layout_wish_floating_timer_item_view;
        View view = inflater.inflate(root, parent, false);
        // parent must be non-null when attachToParent is true, because attaching goes through
        // addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutWishFloatingTimerItemViewBinding bind(@NonNull View rootView) {
        int id;
        // If, say, tv_timer is missing, iv_icon is already bound, the break leaves id at
        // R.id.tv_timer, and tv_timer_title is never looked up.
        missingId: {
            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            id = R.id.tv_timer_title;
            TextView timerTitleText = ViewBindings.findChildViewById(rootView, id);
            if (timerTitleText == null) {
                break missingId;
            }

            // Reached only with all three children non-null. The cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new LayoutWishFloatingTimerItemViewBinding((RelativeLayout) rootView, icon, timerText, timerTitleText);
        }
        // The resource name of the last tried id makes the exception message identify the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
