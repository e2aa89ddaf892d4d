/*
 * Binds item_play_list_layout to a ConstraintLayout root and four required children found by ID.
 * Both inflate paths build the tree and hand it to bind, and bind can also wrap a tree inflated
 * elsewhere. The binding is built only when every child is present, and its references stay fixed
 * afterwards.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsato.soda.R;

public final class ItemPlayListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAudioPlaying;

  @NonNull
  public final TextView tvAudioDuration;

  @NonNull
  public final TextView tvAudioTitle;

  /**
   * Typed as plain View, so a view of any class carrying view_item_bg is accepted.
   */
  @NonNull
  public final View viewItemBg;

  public ItemPlayListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAudioPlaying, @NonNull TextView tvAudioDuration,
      @NonNull TextView tvAudioTitle, @NonNull View viewItemBg) {
    this.rootView = rootView;
    this.lottieAudioPlaying = lottieAudioPlaying;
    this.tvAudioDuration = tvAudioDuration;
    this.tvAudioTitle = tvAudioTitle;
    this.viewItemBg = viewItemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back unattached and without LayoutParams
    // from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which is what bind needs.
    // With true it would return the parent.
    View root = inflater.inflate(R.layout.item_play_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lottie_audio_playing;
      // The generic result is cast to the declared type. A view with this ID but a different class
      // throws ClassCastException instead of the missing-ID error.
      LottieAnimationView lottieAudioPlaying = ViewBindings.findChildViewById(rootView, id);
      if (lottieAudioPlaying == null) {
        break missingId;
      }

      id = R.id.tv_audio_duration;
      TextView tvAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDuration == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.view_item_bg;
      View viewItemBg = ViewBindings.findChildViewById(rootView, id);
      if (viewItemBg == null) {
        break missingId;
      }

      return new ItemPlayListLayoutBinding((ConstraintLayout) rootView, lottieAudioPlaying,
          tvAudioDuration, tvAudioTitle, viewItemBg);
    }
    // For example, a tree with lottie_audio_playing and tv_audio_duration but no tv_audio_title
    // breaks at the third check, so the message names tv_audio_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
