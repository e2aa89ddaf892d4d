/*
 * Gives typed access to seven child views of a layout whose top view is a RelativeLayout: an
 * image, a LinearLayout, a ProgressBar and four text views. inflate builds the view tree,
 * optionally adds it to a parent, and passes the root to bind. bind resolves each child by ID in a
 * fixed order. The binding exists only if every child is present; the first missing one raises a
 * NullPointerException carrying its resource name.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutWishFloatingGiftItemViewBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView giftIcon;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView doneText;

    @NonNull
    public final TextView giftNameText;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView totalText;

    /**
     * Stores the references without checking them. bind calls it only once all seven lookups are
     * non-null.
     */
    public LayoutWishFloatingGiftItemViewBinding(@NonNull RelativeLayout root,
            @NonNull ImageView giftIcon, @NonNull LinearLayout progressLayout,
            @NonNull ProgressBar progressBar, @NonNull TextView doneText,
            @NonNull TextView giftNameText, @NonNull TextView progressText,
            @NonNull TextView totalText) {
        this.root = root;
        this.giftIcon = giftIcon;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.doneText = doneText;
        this.giftNameText = giftNameText;
        this.progressText = progressText;
        this.totalText = totalText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutWishFloatingGiftItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent; the result is detached and has no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWishFloatingGiftItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int root = R.layout.layout_wish_floating_gift_item_view;
        // attachToRoot is false so the returned view is the layout's own RelativeLayout root. The
        // parent, if given, only shapes the root's layout params.
        View view = inflater.inflate(root, parent, false);
        // Attaching is manual, so a true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutWishFloatingGiftItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go in declaration order: iv_gift, ll_progress, pb_progress, tv_done,
        // tv_gift_name, tv_progress, tv_total. For example, if pb_progress is absent, the first
        // two are found, the break leaves id at R.id.pb_progress, and the remaining four are never
        // looked up.
        missingId: {
            id = R.id.iv_gift;
            ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.ll_progress;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.pb_progress;
            // The assignment casts the found view to ProgressBar, so a view with this ID of
            // another type throws ClassCastException rather than leading to the break.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_done;
            TextView doneText = ViewBindings.findChildViewById(rootView, id);
            if (doneText == null) {
                break missingId;
            }

            id = R.id.tv_gift_name;
            TextView giftNameText = ViewBindings.findChildViewById(rootView, id);
            if (giftNameText == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The root cast requires a
            // RelativeLayout.
            return new LayoutWishFloatingGiftItemViewBinding((RelativeLayout) rootView, giftIcon, progressLayout, progressBar, doneText, giftNameText, progressText, totalText);
        }
        // id names the first child that was not found, because every lookup before it succeeded
        // and none after it ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
