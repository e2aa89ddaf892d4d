/*
 * Binds a recommend album item layout, rooted at a ConstraintLayout, that holds 20 required
 * children. These include plain views, layout containers, ConstraintLayout Barrier and Group
 * helpers, image views, the SimpleSeekBar and SeekPositionView widgets, a ShapeTextView and five
 * TextViews. Both inflate overloads inflate without attaching, optionally add the root to parent,
 * and pass it to bind. bind looks up each child by id in alphabetical id order and throws a
 * NullPointerException naming the first one missing. Many fields are renamed from their ids, for
 * example coverFrame from flCover, likeCount from tvLike and shareCount from tvShare.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.recommend.widgets.SeekPositionView;
import com.dalsato.soda.biz.main.recommend.widgets.SimpleSeekBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutRecommendAlbumItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View albumMask;

  @NonNull
  public final ShapeLinearLayout allChapters;

  /**
   * Barrier and Group are ConstraintLayout helper classes but are still Views, so they are bound
   * and null-checked like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomView;

  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final Group infoGroup;

  /**
   * A ConstraintLayout nested inside the root.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  /**
   * cover and image are both RoundImageView, taken from rivCover and rivImage respectively.
   */
  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final SimpleSeekBar seekBar;

  @NonNull
  public final SeekPositionView seekPosition;

  @NonNull
  public final ShapeTextView stvSubscribe;

  @NonNull
  public final TextView bigTitle;

  @NonNull
  public final TextView desc;

  /**
   * Holds the tvLike TextView, which is separate from the ivLike ImageView; the same split applies
   * to shareCount and ivShare.
   */
  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView title;

  /**
   * There are 21 positional parameters, with repeated types: three ImageViews, two
   * RoundImageViews, five TextViews, and the plain Views albumMask and bottomView. A swap inside
   * any of these groups compiles silently, so this order must stay in step with the call at the
   * end of bind.
   */
  public LayoutRecommendAlbumItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View albumMask, @NonNull ShapeLinearLayout allChapters, @NonNull Barrier barrier,
      @NonNull View bottomView, @NonNull FrameLayout flCover, @NonNull Group infoGroup,
      @NonNull ConstraintLayout infoLayout, @NonNull ImageView ivLike,
      @NonNull ImageView ivPlay, @NonNull ImageView ivShare, @NonNull RoundImageView rivCover,
      @NonNull RoundImageView rivImage, @NonNull SimpleSeekBar seekBar,
      @NonNull SeekPositionView seekPosition, @NonNull ShapeTextView stvSubscribe,
      @NonNull TextView tvBigTitle, @NonNull TextView tvDesc, @NonNull TextView tvLike,
      @NonNull TextView tvShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.albumMask = albumMask;
    this.allChapters = allChapters;
    this.barrier = barrier;
    this.bottomView = bottomView;
    this.coverFrame = flCover;
    this.infoGroup = infoGroup;
    this.infoLayout = infoLayout;
    this.ivLike = ivLike;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.cover = rivCover;
    this.image = rivImage;
    this.seekBar = seekBar;
    this.seekPosition = seekPosition;
    this.stvSubscribe = stvSubscribe;
    this.bigTitle = tvBigTitle;
    this.desc = tvDesc;
    this.likeCount = tvLike;
    this.shareCount = tvShare;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendAlbumItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendAlbumItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // adding it; a null parent leaves those params unset.
    View root = inflater.inflate(R.layout.layout_recommend_album_item_view, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendAlbumItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // Lookups run from albumMask to tvTitle, and every break leaves id at the lookup that failed;
    // if flCover and tvTitle are both absent, flCover is reported because it comes first.
    missingId: {
      id = R.id.albumMask;
      View albumMask = ViewBindings.findChildViewById(rootView, id);
      if (albumMask == null) {
        break missingId;
      }

      id = R.id.allChapters;
      ShapeLinearLayout allChapters = ViewBindings.findChildViewById(rootView, id);
      if (allChapters == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.flCover;
      FrameLayout coverFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverFrame == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      // The lookup is made from rootView, so children listed after infoLayout are also searched
      // from the root, whatever container they sit in.
      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ivLike;
      // Local names such as likeIcon, playIcon and shareIcon differ from both the ids and the
      // fields; the constructor call maps them by position to ivLike, ivPlay and ivShare.
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.rivCover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.rivImage;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The target types SimpleSeekBar and SeekPositionView are classes from the app's recommend
      // widgets package; a view of another class with these ids throws ClassCastException here
      // rather than taking the missing-view path.
      SimpleSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekPosition;
      SeekPositionView seekPosition = ViewBindings.findChildViewById(rootView, id);
      if (seekPosition == null) {
        break missingId;
      }

      id = R.id.stvSubscribe;
      ShapeTextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.tvBigTitle;
      TextView bigTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      // tvTitle is the last of the 20 checks, so reaching the return means every child was found.
      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only at this point, so a wrongly typed root is detected
      // only after all 20 lookups succeed. The arguments follow the constructor's order, not the
      // local names.
      return new LayoutRecommendAlbumItemViewBinding((ConstraintLayout) rootView, albumMask,
          allChapters, barrier, bottomView, coverFrame, infoGroup, infoLayout, likeIcon, playIcon,
          shareIcon, cover, image, seekBar, seekPosition, subscribe, bigTitle, desc, likeCount,
          shareCount, title);
    }
    // The message is built from the failed id's resource name; it is the only error path for a
    // missing child, while wrong view classes fail earlier with ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
