/*
 * Binds the root ConstraintLayout of layout_recommend_live_item_view to thirteen typed child
 * views, among them flHeader, svgaHeader, svgaImage and tvUserName. Either inflate method passes
 * the inflated view to bind. bind finds every child by id before it calls the constructor, so a
 * binding never exists with a missing child. The fields are final and set once, so pointing at a
 * different inflated view means calling bind again and getting a new object.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundFrameLayout;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutRecommendLiveItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View bottomView;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final View progress;

  @NonNull
  public final RoundFrameLayout progressParent;

  @NonNull
  public final RoundImageView rivHeader;

  @NonNull
  public final ShapeRelativeLayout srlLiveButton;

  @NonNull
  public final SVGAImageView svgaHeader;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView tvLiveInfo;

  @NonNull
  public final TextView tvRoomTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores the references exactly as given, with no lookups or checks. Only bind ensures that all
   * of them come from the same inflated root.
   */
  public LayoutRecommendLiveItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull FrameLayout flHeader, @NonNull ImageView ivBackground,
      @NonNull LinearLayout llContent, @NonNull View progress,
      @NonNull RoundFrameLayout progressParent, @NonNull RoundImageView rivHeader,
      @NonNull ShapeRelativeLayout srlLiveButton, @NonNull SVGAImageView svgaHeader,
      @NonNull SVGAImageView svgaImage, @NonNull TextView tvLiveInfo, @NonNull TextView tvRoomTitle,
      @NonNull TextView tvUserName) {
    this.root = rootView;
    this.bottomView = bottomView;
    this.flHeader = flHeader;
    this.ivBackground = ivBackground;
    this.llContent = llContent;
    this.progress = progress;
    this.progressParent = progressParent;
    this.rivHeader = rivHeader;
    this.srlLiveButton = srlLiveButton;
    this.svgaHeader = svgaHeader;
    this.svgaImage = svgaImage;
    this.tvLiveInfo = tvLiveInfo;
    this.tvRoomTitle = tvRoomTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRecommendLiveItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes have nothing to build
    // LayoutParams from. The caller then supplies params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendLiveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: the parent only supplies
    // LayoutParams, and the addView below does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.layout_recommend_live_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendLiveItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each step writes its id into id before the lookup, so breaking out of this labeled block
    // leaves id naming the view that was not found. Reaching the return means all thirteen lookups
    // succeeded.
    missingId: {
      id = R.id.bottomView;
      // findChildViewById searches the views under rootView. The order of these checks decides
      // which id is reported: if both flHeader and tvUserName are absent, only bottomView's
      // success and then flHeader's failure are reached, so flHeader is named.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.flHeader;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressParent;
      RoundFrameLayout progressParent = ViewBindings.findChildViewById(rootView, id);
      if (progressParent == null) {
        break missingId;
      }

      id = R.id.rivHeader;
      RoundImageView rivHeader = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader == null) {
        break missingId;
      }

      id = R.id.srlLiveButton;
      ShapeRelativeLayout srlLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (srlLiveButton == null) {
        break missingId;
      }

      id = R.id.svgaHeader;
      SVGAImageView svgaHeader = ViewBindings.findChildViewById(rootView, id);
      if (svgaHeader == null) {
        break missingId;
      }

      id = R.id.svgaImage;
      SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.tvLiveInfo;
      TextView tvLiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveInfo == null) {
        break missingId;
      }

      id = R.id.tvRoomTitle;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is cast only after every child has been found, so a wrong root type shows up as
      // ClassCastException rather than as a missing-id error.
      return new LayoutRecommendLiveItemViewBinding((ConstraintLayout) rootView, bottomView,
          flHeader, ivBackground, llContent, progress, progressParent, rivHeader, srlLiveButton,
          svgaHeader, svgaImage, tvLiveInfo, tvRoomTitle, tvUserName);
    }
    // getResourceName gives the name in package:type/entry form, ending in id/svgaImage when
    // svgaImage was the first view not found. It throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
