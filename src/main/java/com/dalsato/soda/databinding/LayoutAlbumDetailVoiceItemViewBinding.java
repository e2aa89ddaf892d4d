/*
 * Holds typed references to an inflated album detail voice list item: its FrameLayout root and
 * fourteen descendants, seven named with the Danji suffix, five with the Qumu suffix and two with
 * neither. Rows come from either inflate method or from bind on an existing tree. bind demands all
 * fourteen views, so a layout lacking either suffix group fails to bind. No member here reads or
 * changes the views; the class only exposes them.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.biz.album.widgets.ListAudioPlayView;

public final class LayoutAlbumDetailVoiceItemViewBinding implements ViewBinding {
  /**
   * Assigned from the view given to bind after a FrameLayout cast, which runs only once every
   * child is found.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPlayView;

  @NonNull
  public final RoundImageView ivCoverDanji;

  @NonNull
  public final ImageView ivStarDanji;

  /**
   * A Lottie animation view, found and stored like any other widget with no setup at bind time.
   */
  @NonNull
  public final LottieAnimationView lavPlayQumu;

  /**
   * A custom view class stored directly, not wrapped in a nested binding.
   */
  @NonNull
  public final ListAudioPlayView listPlayView;

  @NonNull
  public final LinearLayout llTitleDanji;

  @NonNull
  public final RelativeLayout rlTypeDanji;

  @NonNull
  public final RelativeLayout rlTypeQumu;

  @NonNull
  public final TextView tvDescDanji;

  @NonNull
  public final TextView tvRankQumu;

  @NonNull
  public final TextView tvTimeDanji;

  @NonNull
  public final TextView tvTimeQumu;

  @NonNull
  public final TextView tvTitleDanji;

  @NonNull
  public final TextView tvTitleQumu;

  /**
   * Takes fifteen arguments in the order bind passes them; with six TextView, two RelativeLayout
   * and two FrameLayout parameters sharing types, a reordering would still compile and silently
   * swap fields.
   */
  public LayoutAlbumDetailVoiceItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPlayView, @NonNull RoundImageView ivCoverDanji,
      @NonNull ImageView ivStarDanji, @NonNull LottieAnimationView lavPlayQumu,
      @NonNull ListAudioPlayView listPlayView, @NonNull LinearLayout llTitleDanji,
      @NonNull RelativeLayout rlTypeDanji, @NonNull RelativeLayout rlTypeQumu,
      @NonNull TextView tvDescDanji, @NonNull TextView tvRankQumu, @NonNull TextView tvTimeDanji,
      @NonNull TextView tvTimeQumu, @NonNull TextView tvTitleDanji, @NonNull TextView tvTitleQumu) {
    this.rootView = rootView;
    this.flPlayView = flPlayView;
    this.ivCoverDanji = ivCoverDanji;
    this.ivStarDanji = ivStarDanji;
    this.lavPlayQumu = lavPlayQumu;
    this.listPlayView = listPlayView;
    this.llTitleDanji = llTitleDanji;
    this.rlTypeDanji = rlTypeDanji;
    this.rlTypeQumu = rlTypeQumu;
    this.tvDescDanji = tvDescDanji;
    this.tvRankQumu = tvRankQumu;
    this.tvTimeDanji = tvTimeDanji;
    this.tvTimeQumu = tvTimeQumu;
    this.tvTitleDanji = tvTitleDanji;
    this.tvTitleQumu = tvTitleQumu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumDetailVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row root stays detached and has no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumDetailVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the parent only supplies layout parameters;
    // addView below then requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_album_detail_voice_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumDetailVoiceItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Every lookup is preceded by its id assignment, so leaving the block by break carries the id
    // of the first absent view; all fourteen are checked in this fixed order, and when several are
    // absent only the earliest is reported.
    missingId: {
      id = R.id.fl_play_view;
      FrameLayout flPlayView = ViewBindings.findChildViewById(rootView, id);
      if (flPlayView == null) {
        break missingId;
      }

      id = R.id.iv_cover_danji;
      RoundImageView ivCoverDanji = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverDanji == null) {
        break missingId;
      }

      id = R.id.iv_star_danji;
      ImageView ivStarDanji = ViewBindings.findChildViewById(rootView, id);
      if (ivStarDanji == null) {
        break missingId;
      }

      id = R.id.lav_play_qumu;
      LottieAnimationView lavPlayQumu = ViewBindings.findChildViewById(rootView, id);
      if (lavPlayQumu == null) {
        break missingId;
      }

      id = R.id.list_play_view;
      ListAudioPlayView listPlayView = ViewBindings.findChildViewById(rootView, id);
      if (listPlayView == null) {
        break missingId;
      }

      id = R.id.ll_title_danji;
      LinearLayout llTitleDanji = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDanji == null) {
        break missingId;
      }

      id = R.id.rl_type_danji;
      RelativeLayout rlTypeDanji = ViewBindings.findChildViewById(rootView, id);
      if (rlTypeDanji == null) {
        break missingId;
      }

      id = R.id.rl_type_qumu;
      RelativeLayout rlTypeQumu = ViewBindings.findChildViewById(rootView, id);
      if (rlTypeQumu == null) {
        break missingId;
      }

      id = R.id.tv_desc_danji;
      TextView tvDescDanji = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDanji == null) {
        break missingId;
      }

      id = R.id.tv_rank_qumu;
      TextView tvRankQumu = ViewBindings.findChildViewById(rootView, id);
      if (tvRankQumu == null) {
        break missingId;
      }

      id = R.id.tv_time_danji;
      TextView tvTimeDanji = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDanji == null) {
        break missingId;
      }

      id = R.id.tv_time_qumu;
      TextView tvTimeQumu = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeQumu == null) {
        break missingId;
      }

      id = R.id.tv_title_danji;
      TextView tvTitleDanji = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDanji == null) {
        break missingId;
      }

      id = R.id.tv_title_qumu;
      TextView tvTitleQumu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleQumu == null) {
        break missingId;
      }

      // All fourteen lookups succeeded, so the cast to FrameLayout is the last step that can fail.
      return new LayoutAlbumDetailVoiceItemViewBinding((FrameLayout) rootView, flPlayView,
          ivCoverDanji, ivStarDanji, lavPlayQumu, listPlayView, llTitleDanji, rlTypeDanji,
          rlTypeQumu, tvDescDanji, tvRankQumu, tvTimeDanji, tvTimeQumu, tvTitleDanji, tvTitleQumu);
    }
    // The numeric id is turned into its resource name, so the exception message reads, for
    // example, package:id/tv_title_qumu when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
