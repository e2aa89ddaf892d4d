/*
 * Gives typed access to the ten required descendants of the fragment_audio_source_info layout
 * under a ConstraintLayout root. These include three custom audio views, two RoundImageView covers
 * and four text views. inflate creates the tree and hands it to bind. bind looks up each view,
 * stops at the first missing one with a NullPointerException that names it, and otherwise builds
 * the unchanging holder.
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

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.biz.audio.view.AudioPlayControlView;
import com.dalsato.soda.biz.audio.view.AudioPlayProgressView;
import com.dalsato.soda.biz.audio.view.AudioPlaySettingMenuView;
import com.hjq.shape.layout.ShapeFrameLayout;

public final class FragmentAudioSourceInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout flCover;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final RoundImageView ivCoverBackup;

  /**
   * Typed as a custom view class. The generic lookup in bind does no check of its own, so a layout
   * element of another class shows up as a ClassCastException at the assignment.
   */
  @NonNull
  public final AudioPlayControlView layoutAudioPlayControl;

  @NonNull
  public final AudioPlaySettingMenuView layoutAudioPlayMenu;

  @NonNull
  public final AudioPlayProgressView layoutAudioPlayProgress;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvAudioPlayDurationProgress;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvAudioTotalDuration;

  public FragmentAudioSourceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFrameLayout flCover, @NonNull RoundImageView ivCover,
      @NonNull RoundImageView ivCoverBackup, @NonNull AudioPlayControlView layoutAudioPlayControl,
      @NonNull AudioPlaySettingMenuView layoutAudioPlayMenu,
      @NonNull AudioPlayProgressView layoutAudioPlayProgress, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvAudioPlayDurationProgress, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvAudioTotalDuration) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivCoverBackup = ivCoverBackup;
    this.layoutAudioPlayControl = layoutAudioPlayControl;
    this.layoutAudioPlayMenu = layoutAudioPlayMenu;
    this.layoutAudioPlayProgress = layoutAudioPlayProgress;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvAudioPlayDurationProgress = tvAudioPlayDurationProgress;
    this.tvAudioTitle = tvAudioTitle;
    this.tvAudioTotalDuration = tvAudioTotalDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object passed as the first constructor argument, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentAudioSourceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, then binds the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSourceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. Attaching, when requested, happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_source_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioSourceInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before every lookup, so after a break it identifies the failing view. With
    // fl_cover present but iv_cover absent, the sequence stops at the second step and reports
    // iv_cover.
    missingId: {
      id = R.id.fl_cover;
      ShapeFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The backup cover is a separate required view, so a layout with iv_cover but no
      // iv_cover_backup still fails here.
      id = R.id.iv_cover_backup;
      RoundImageView ivCoverBackup = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBackup == null) {
        break missingId;
      }

      id = R.id.layout_audio_play_control;
      AudioPlayControlView layoutAudioPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioPlayControl == null) {
        break missingId;
      }

      id = R.id.layout_audio_play_menu;
      AudioPlaySettingMenuView layoutAudioPlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioPlayMenu == null) {
        break missingId;
      }

      id = R.id.layout_audio_play_progress;
      AudioPlayProgressView layoutAudioPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioPlayProgress == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_play_duration_progress;
      TextView tvAudioPlayDurationProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlayDurationProgress == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_total_duration;
      TextView tvAudioTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTotalDuration == null) {
        break missingId;
      }

      // The arguments must follow the parameter order of the constructor. Four of them share the
      // TextView type, so a swap among those would still compile and silently bind the wrong
      // fields.
      return new FragmentAudioSourceInfoBinding((ConstraintLayout) rootView, flCover, ivCover,
          ivCoverBackup, layoutAudioPlayControl, layoutAudioPlayMenu, layoutAudioPlayProgress,
          tvAlbumTitle, tvAudioPlayDurationProgress, tvAudioTitle, tvAudioTotalDuration);
    }
    // Reached only by a break; the message carries the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
