/*
 * Gives typed access to a live item layout rooted in a ConstraintLayout, with eight required
 * children: two round images, a shape layout, a tag label, an SVGA image view and three text
 * views. inflate builds the layout and hands its root to bind. bind fetches each child by id in
 * field order and stops at the first miss, naming that id in a NullPointerException. An instance
 * from bind therefore holds a non-null reference for every field, all final.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutLiveTabLiveItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final RoundImageView rivHeader;

  @NonNull
  public final ShapeLinearLayout sllPk;

  @NonNull
  public final ShapeTextView stvTag;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Performs no checks of its own; only bind verifies that every view was found.
   */
  public LayoutLiveTabLiveItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivCover, @NonNull RoundImageView rivHeader,
      @NonNull ShapeLinearLayout sllPk, @NonNull ShapeTextView stvTag,
      @NonNull SVGAImageView svgaImage, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rivHeader = rivHeader;
    this.sllPk = sllPk;
    this.stvTag = stvTag;
    this.svgaImage = svgaImage;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTabLiveItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTabLiveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated ConstraintLayout itself, which bind casts. Attaching happens
    // separately through addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_tab_live_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTabLiveItemViewBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // Lookups run in field order, so when several ids are missing only the first, ivCover before
    // rivHeader and so on, is reported.
    missingId: {
      id = R.id.ivCover;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // throws ClassCastException at this assignment rather than being reported as missing.
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rivHeader;
      // rivHeader has the same class as ivCover, so views with the two ids swapped in the layout
      // would bind without error.
      RoundImageView rivHeader = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader == null) {
        break missingId;
      }

      id = R.id.sllPk;
      ShapeLinearLayout sllPk = ViewBindings.findChildViewById(rootView, id);
      if (sllPk == null) {
        break missingId;
      }

      id = R.id.stvTag;
      ShapeTextView stvTag = ViewBindings.findChildViewById(rootView, id);
      if (stvTag == null) {
        break missingId;
      }

      id = R.id.svgaImage;
      SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root class fails this cast only after all
      // eight children were found.
      return new LayoutLiveTabLiveItemViewBinding((ConstraintLayout) rootView, ivCover, rivHeader,
          sllPk, stvTag, svgaImage, tvName, tvNumber, tvTitle);
    }
    // The message uses the resource name of the first id whose lookup returned null, for example
    // the name for R.id.tvName if that were the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
