/*
 * Binds layout_list_audo_play_state_view inside a container the caller supplies: an image for the
 * play state, a loading ProgressBar, a playback ProgressBar and a duration text. inflate attaches
 * the layout's views to parent and then binds parent itself, so getRoot returns the caller's
 * container. bind finds the four children one by one and either builds the full binding or throws
 * with the name of the first missing id.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutListAudoPlayStateViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView imgAudioPlayState;

    @NonNull
    public final ProgressBar pbPlayLoading;

    @NonNull
    public final ProgressBar pbPlayProgress;

    @NonNull
    public final TextView tvAudioPlayDuration;

    public LayoutListAudoPlayStateViewBinding(@NonNull View rootView,
            @NonNull ImageView imgAudioPlayState, @NonNull ProgressBar pbPlayLoading,
            @NonNull ProgressBar pbPlayProgress, @NonNull TextView tvAudioPlayDuration) {
        this.rootView = rootView;
        this.imgAudioPlayState = imgAudioPlayState;
        this.pbPlayLoading = pbPlayLoading;
        this.pbPlayProgress = pbPlayProgress;
        this.tvAudioPlayDuration = tvAudioPlayDuration;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListAudoPlayStateViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects null explicitly, because the @NonNull annotation alone does not stop a null at
        // runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_list_audo_play_state_view, parent);
        // Binding parent instead of a separate root is what lets the child lookups find views that
        // were added directly into it.
        return bind(parent);
    }

    @NonNull
    public static LayoutListAudoPlayStateViewBinding bind(@NonNull View rootView) {
        int id;
        // Order is img_audio_play_state, pb_play_loading, pb_play_progress,
        // tv_audio_play_duration; if both progress bars are missing, only pb_play_loading is
        // reported, because the first failure ends the search.
        missingId: {
            id = R.id.img_audio_play_state;
            ImageView imgAudioPlayState = ViewBindings.findChildViewById(rootView, id);
            if (imgAudioPlayState == null) {
                break missingId;
            }

            id = R.id.pb_play_loading;
            ProgressBar pbPlayLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbPlayLoading == null) {
                break missingId;
            }

            id = R.id.pb_play_progress;
            ProgressBar pbPlayProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbPlayProgress == null) {
                break missingId;
            }

            id = R.id.tv_audio_play_duration;
            TextView tvAudioPlayDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioPlayDuration == null) {
                break missingId;
            }

            // No cast here: rootView stays a plain View, since the root is whatever container was
            // passed in.
            return new LayoutListAudoPlayStateViewBinding(rootView, imgAudioPlayState,
                    pbPlayLoading, pbPlayProgress, tvAudioPlayDuration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
