/*
 * Binds the root ConstraintLayout of layout_recommend_ugc_item_view to seventeen typed children,
 * including a ViewPager2, an indicators LinearLayout, like and share icons with their counts, a
 * follow button and an SVGA animation view. Either inflate overload hands the inflated view to
 * bind. bind looks up all seventeen ids in a fixed order and builds the object only when every one
 * is found. Any missing child stops the process with a NullPointerException naming that id.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutRecommendUgcItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A ConstraintLayout Barrier is a View subclass, so it is found by id and held like the other
   * children even though it draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout indicators;

  /**
   * A second ConstraintLayout nested in the root. Views inside it are still reached from rootView,
   * because the lookup searches the whole subtree rather than only direct children.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RoundImageView rivImage;

  @NonNull
  public final ShapeTextView stvFollow;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvBigTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View userMask;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the eighteen references unchanged, with no lookup. bind is the path that ensures they
   * all belong to one inflated tree.
   */
  public LayoutRecommendUgcItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View bottomView, @NonNull LinearLayout indicators,
      @NonNull ConstraintLayout infoLayout, @NonNull ImageView ivLike, @NonNull ImageView ivPlay,
      @NonNull ImageView ivShare, @NonNull RoundImageView rivImage,
      @NonNull ShapeTextView stvFollow, @NonNull SVGAImageView svgaView,
      @NonNull TextView tvBigTitle, @NonNull TextView tvDesc, @NonNull TextView tvLike,
      @NonNull TextView tvShare, @NonNull TextView tvTitle, @NonNull View userMask,
      @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.barrier = barrier;
    this.bottomView = bottomView;
    this.indicators = indicators;
    this.infoLayout = infoLayout;
    this.ivLike = ivLike;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.rivImage = rivImage;
    this.stvFollow = stvFollow;
    this.svgaView = svgaView;
    this.tvBigTitle = tvBigTitle;
    this.tvDesc = tvDesc;
    this.tvLike = tvLike;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.userMask = userMask;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRecommendUgcItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root's layout_ attributes unused, so the caller supplies
    // LayoutParams when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendUgcItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends LayoutParams without attaching the view. Attachment happens in the addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_recommend_ugc_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendUgcItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the child that failed, and
    // the code after the block can report it.
    missingId: {
      id = R.id.barrier;
      // barrier is checked first, so the error names it whenever it is absent, even if other views
      // are missing too.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.indicators;
      LinearLayout indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rivImage;
      RoundImageView rivImage = ViewBindings.findChildViewById(rootView, id);
      if (rivImage == null) {
        break missingId;
      }

      id = R.id.stvFollow;
      ShapeTextView stvFollow = ViewBindings.findChildViewById(rootView, id);
      if (stvFollow == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tvBigTitle;
      TextView tvBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userMask;
      View userMask = ViewBindings.findChildViewById(rootView, id);
      if (userMask == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // viewPager comes last: the error names it only when the sixteen lookups before it have all
      // succeeded.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A root of another
      // type fails with ClassCastException instead of a missing-id message.
      return new LayoutRecommendUgcItemViewBinding((ConstraintLayout) rootView, barrier, bottomView,
          indicators, infoLayout, ivLike, ivPlay, ivShare, rivImage, stvFollow, svgaView,
          tvBigTitle, tvDesc, tvLike, tvShare, tvTitle, userMask, viewPager);
    }
    // For example, if tvShare is the first view not found, getResourceName returns its
    // package:id/tvShare name, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
