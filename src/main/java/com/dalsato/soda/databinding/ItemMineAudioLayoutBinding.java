/*
 * Gives typed access to the views of one item_mine_audio_layout row: two round cover images, a
 * collect icon, a custom play-state view, a Lottie animation and four text views. inflate turns
 * the layout into views and passes the root to bind. bind resolves all nine ids in sequence and
 * creates the binding only when none is missing. A missing view ends the bind with an exception
 * carrying its resource name. getRoot returns the bound root, which every field sits beneath.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.widgets.ListAudioPlayerViewPlayStateView;

public final class ItemMineAudioLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView imgAudioAlbumCover;

  @NonNull
  public final ImageView collectImage;

  @NonNull
  public final RoundImageView imgAudioCover;

  @NonNull
  public final ListAudioPlayerViewPlayStateView playStateView;

  @NonNull
  public final LottieAnimationView lottieAudioPlaying;

  @NonNull
  public final TextView tvAudioAlbumTime;

  @NonNull
  public final TextView tvAudioAlbumTitle;

  @NonNull
  public final TextView tvAudioDesc;

  @NonNull
  public final TextView tvAudioTitle;

  /**
   * Arguments come in bind's lookup order. Two are renamed on storage: imgAudioCollect becomes
   * collectImage and layoutAudioPlayState becomes playStateView. The remaining fields keep their
   * parameter names.
   */
  public ItemMineAudioLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView imgAudioAlbumCover, @NonNull ImageView imgAudioCollect,
      @NonNull RoundImageView imgAudioCover,
      @NonNull ListAudioPlayerViewPlayStateView layoutAudioPlayState,
      @NonNull LottieAnimationView lottieAudioPlaying, @NonNull TextView tvAudioAlbumTime,
      @NonNull TextView tvAudioAlbumTitle, @NonNull TextView tvAudioDesc,
      @NonNull TextView tvAudioTitle) {
    this.rootView = rootView;
    this.imgAudioAlbumCover = imgAudioAlbumCover;
    this.collectImage = imgAudioCollect;
    this.imgAudioCover = imgAudioCover;
    this.playStateView = layoutAudioPlayState;
    this.lottieAudioPlaying = lottieAudioPlaying;
    this.tvAudioAlbumTime = tvAudioAlbumTime;
    this.tvAudioAlbumTitle = tvAudioAlbumTitle;
    this.tvAudioDesc = tvAudioDesc;
    this.tvAudioTitle = tvAudioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that bind always receives the row's own root. parent only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mine_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineAudioLayoutBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup. Whichever check breaks first leaves its own id here
    // for the error message.
    int id;
    missingId: {
      id = R.id.img_audio_album_cover;
      RoundImageView imgAudioAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioAlbumCover == null) {
        break missingId;
      }

      id = R.id.img_audio_collect;
      ImageView imgAudioCollect = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioCollect == null) {
        break missingId;
      }

      id = R.id.img_audio_cover;
      RoundImageView imgAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioCover == null) {
        break missingId;
      }

      id = R.id.layout_audio_play_state;
      // The result is assigned to the custom ListAudioPlayerViewPlayStateView type. A view with
      // this id of another class throws ClassCastException on assignment instead of failing the
      // null check.
      ListAudioPlayerViewPlayStateView layoutAudioPlayState = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioPlayState == null) {
        break missingId;
      }

      id = R.id.lottie_audio_playing;
      // The Lottie view is found like any other child. Nothing here starts or stops its animation.
      LottieAnimationView lottieAudioPlaying = ViewBindings.findChildViewById(rootView, id);
      if (lottieAudioPlaying == null) {
        break missingId;
      }

      id = R.id.tv_audio_album_time;
      TextView tvAudioAlbumTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioAlbumTime == null) {
        break missingId;
      }

      id = R.id.tv_audio_album_title;
      TextView tvAudioAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_desc;
      TextView tvAudioDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDesc == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null. The root must be a ConstraintLayout,
      // or this cast throws.
      return new ItemMineAudioLayoutBinding((ConstraintLayout) rootView, imgAudioAlbumCover,
          imgAudioCollect, imgAudioCover, layoutAudioPlayState, lottieAudioPlaying,
          tvAudioAlbumTime, tvAudioAlbumTitle, tvAudioDesc, tvAudioTitle);
    }
    // Maps the failing id to its package:id/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
