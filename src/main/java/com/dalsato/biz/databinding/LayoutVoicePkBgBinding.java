/*
 * Gives typed access to two image views inside a layout whose top view is a RelativeLayout.
 * Inflating creates the view tree, optionally adds it to a parent, and then hands it to bind. bind
 * resolves iv_audio and then iv_local_cover, and fails with a NullPointerException naming the
 * first one it cannot find.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutVoicePkBgBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView audioIcon;

    @NonNull
    public final ImageView localCoverIcon;

    public LayoutVoicePkBgBinding(@NonNull RelativeLayout root, @NonNull ImageView audioIcon,
            @NonNull ImageView localCoverIcon) {
        this.root = root;
        this.audioIcon = audioIcon;
        this.localCoverIcon = localCoverIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutVoicePkBgBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created without container layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVoicePkBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int root = R.layout.layout_voice_pk_bg;
        // attachToRoot is always false here so that the view returned is the layout's own root,
        // which bind needs. Attaching is left to the addView call below.
        View view = inflater.inflate(root, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutVoicePkBgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If iv_audio is missing, control leaves the block with id still equal to
            // R.id.iv_audio, and iv_local_cover is never looked up.
            id = R.id.iv_audio;
            ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
            if (audioIcon == null) {
                break missingId;
            }

            id = R.id.iv_local_cover;
            ImageView localCoverIcon = ViewBindings.findChildViewById(rootView, id);
            if (localCoverIcon == null) {
                break missingId;
            }

            // The cast requires the bound view to be a RelativeLayout; binding any other view
            // throws ClassCastException.
            return new LayoutVoicePkBgBinding((RelativeLayout) rootView, audioIcon, localCoverIcon);
        }
        // The numeric id is turned into its resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
