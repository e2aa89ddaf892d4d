/*
 * Gives typed access to the list audio play controls inflated into a parent: a frame for the play
 * button, an icon, a layout that holds the progress, two ProgressBars for loading and for
 * progress, and a time text. inflate adds the views to parent, and bind then treats parent as the
 * root, so rootView is the caller's container. A binding is built only when all six views are
 * found; otherwise bind throws and no partly filled object is returned.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutListAudioPlayViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final FrameLayout flPlayButton;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llProgressLayout;

    @NonNull
    public final ProgressBar loadingPb;

    @NonNull
    public final ProgressBar progressPb;

    @NonNull
    public final TextView tvTime;

    /**
     * Does no checking, so an instance built directly with this constructor skips the missing-view
     * check that bind performs.
     */
    public LayoutListAudioPlayViewBinding(@NonNull View rootView, @NonNull FrameLayout flPlayButton,
            @NonNull ImageView ivIcon, @NonNull LinearLayout llProgressLayout,
            @NonNull ProgressBar loadingPb, @NonNull ProgressBar progressPb,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.flPlayButton = flPlayButton;
        this.ivIcon = ivIcon;
        this.llProgressLayout = llProgressLayout;
        this.loadingPb = loadingPb;
        this.progressPb = progressPb;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListAudioPlayViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Needed despite the @NonNull annotation, which nothing enforces at runtime; a null parent
        // fails here with the message "parent" rather than inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_list_audio_play_view, parent);
        // The two-argument inflate with a non-null parent returns parent itself, and the lookups
        // need that container, which now holds the inflated views.
        return bind(parent);
    }

    @NonNull
    public static LayoutListAudioPlayViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_play_button;
            FrameLayout flPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (flPlayButton == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_progress_layout;
            LinearLayout llProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (llProgressLayout == null) {
                break missingId;
            }

            // loading_pb and progress_pb are both ProgressBar, so only their ids tell them apart;
            // if the layout swapped the two ids, the fields would be swapped with no error.
            id = R.id.loading_pb;
            ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
            if (loadingPb == null) {
                break missingId;
            }

            id = R.id.progress_pb;
            ProgressBar progressPb = ViewBindings.findChildViewById(rootView, id);
            if (progressPb == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new LayoutListAudioPlayViewBinding(rootView, flPlayButton, ivIcon,
                    llProgressLayout, loadingPb, progressPb, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
