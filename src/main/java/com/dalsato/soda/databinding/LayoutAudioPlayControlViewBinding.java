/*
 * Binds the layout_audio_play_control_view layout, whose views are inflated directly into a
 * caller-supplied parent. The parent then serves as the binding's root. inflate adds the layout's
 * views to parent and calls bind on parent itself. bind resolves the two ImageViews and the
 * AudioPlayerViewPlayStateView, and throws if any of them cannot be found under the root.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.widgets.AudioPlayerViewPlayStateView;

public final class LayoutAudioPlayControlViewBinding implements ViewBinding {
  /**
   * Typed only as View, because the root is whatever container the content was inflated into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgAudioProgressBackward;

  @NonNull
  public final ImageView imgAudioProgressForeward;

  @NonNull
  public final AudioPlayerViewPlayStateView psvPlayState;

  public LayoutAudioPlayControlViewBinding(@NonNull View rootView,
      @NonNull ImageView imgAudioProgressBackward, @NonNull ImageView imgAudioProgressForeward,
      @NonNull AudioPlayerViewPlayStateView psvPlayState) {
    this.rootView = rootView;
    this.imgAudioProgressBackward = imgAudioProgressBackward;
    this.imgAudioProgressForeward = imgAudioProgressForeward;
    this.psvPlayState = psvPlayState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check fails fast with the message "parent", before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so there is no detached form of
    // this binding.
    inflater.inflate(R.layout.layout_audio_play_control_view, parent);
    // bind receives parent, not the value returned by inflate. The lookups therefore search the
    // container that now holds the inflated views.
    return bind(parent);
  }

  @NonNull
  public static LayoutAudioPlayControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order backward, foreward, play state. The first absent one is the one
    // reported.
    missingId: {
      id = R.id.img_audio_progress_backward;
      ImageView imgAudioProgressBackward = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioProgressBackward == null) {
        break missingId;
      }

      id = R.id.img_audio_progress_foreward;
      ImageView imgAudioProgressForeward = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioProgressForeward == null) {
        break missingId;
      }

      id = R.id.psv_play_state;
      AudioPlayerViewPlayStateView psvPlayState = ViewBindings.findChildViewById(rootView, id);
      if (psvPlayState == null) {
        break missingId;
      }

      return new LayoutAudioPlayControlViewBinding(rootView, imgAudioProgressBackward,
          imgAudioProgressForeward, psvPlayState);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
