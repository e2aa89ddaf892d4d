/*
 * Binds the item_mine_chapter_layout layout to typed fields. Inflating builds the view tree and
 * hands its root to bind, which finds six required children, casts the root to ConstraintLayout
 * and passes all seven views to the constructor. Every field is final and set once, so a binding
 * refers to the same view objects for its whole life. bind can also be called on its own with a
 * root inflated elsewhere, as long as that tree holds every required ID.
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
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.widgets.AudioPlayerViewPlayStateView;

public final class ItemMineChapterLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the root it is given to this type, so a tree whose
   * root is another class throws ClassCastException before construction.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView imgAudioCover;

  @NonNull
  public final LottieAnimationView lottieAudioPlaying;

  @NonNull
  public final AudioPlayerViewPlayStateView psvPlayState;

  @NonNull
  public final TextView tvAudioDesc;

  @NonNull
  public final TextView tvAudioPlayDuration;

  @NonNull
  public final TextView tvAudioTitle;

  /**
   * Only stores references and checks nothing, so a caller using it directly must pass views from
   * the same tree.
   */
  public ItemMineChapterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView imgAudioCover, @NonNull LottieAnimationView lottieAudioPlaying,
      @NonNull AudioPlayerViewPlayStateView psvPlayState, @NonNull TextView tvAudioDesc,
      @NonNull TextView tvAudioPlayDuration, @NonNull TextView tvAudioTitle) {
    this.rootView = rootView;
    this.imgAudioCover = imgAudioCover;
    this.lottieAudioPlaying = lottieAudioPlaying;
    this.psvPlayState = psvPlayState;
    this.tvAudioDesc = tvAudioDesc;
    this.tvAudioPlayDuration = tvAudioPlayDuration;
    this.tvAudioTitle = tvAudioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineChapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineChapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from its layout
    // attributes. attachToRoot is false and any attaching happens below, so root is the layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.item_mine_chapter_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineChapterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_audio_cover;
      RoundImageView imgAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioCover == null) {
        break missingId;
      }

      id = R.id.lottie_audio_playing;
      LottieAnimationView lottieAudioPlaying = ViewBindings.findChildViewById(rootView, id);
      if (lottieAudioPlaying == null) {
        break missingId;
      }

      id = R.id.psv_play_state;
      AudioPlayerViewPlayStateView psvPlayState = ViewBindings.findChildViewById(rootView, id);
      if (psvPlayState == null) {
        break missingId;
      }

      id = R.id.tv_audio_desc;
      TextView tvAudioDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDesc == null) {
        break missingId;
      }

      id = R.id.tv_audio_play_duration;
      TextView tvAudioPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlayDuration == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      return new ItemMineChapterLayoutBinding((ConstraintLayout) rootView, imgAudioCover,
          lottieAudioPlaying, psvPlayState, tvAudioDesc, tvAudioPlayDuration, tvAudioTitle);
    }
    // Reached only through a break, with id still holding the ID whose lookup failed. If
    // tv_audio_desc is absent, the first three lookups pass and the fourth breaks, so the message
    // names tv_audio_desc in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
