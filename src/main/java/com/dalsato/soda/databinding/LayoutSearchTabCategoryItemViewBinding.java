/*
 * Binds a category tile layout into final fields: a rounded container holding a rounded background
 * image, a cover image, a shadow image and a title. inflate creates the tile with or without a
 * parent and passes its root to bind. bind resolves four IDs in order and throws on the first
 * missing one, so a binding is returned only when every view exists.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.base.widget.RoundRelativeLayout;
import com.dalsato.soda.R;

public final class LayoutSearchTabCategoryItemViewBinding implements ViewBinding {
  @NonNull
  public final RoundRelativeLayout root;

  @NonNull
  public final RoundImageView backgroundImage;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final TextView titleText;

  /**
   * Only ivCover keeps its parameter name; ivBackground, ivShadow and tvTitle are stored as
   * backgroundImage, shadowImage and titleText.
   */
  public LayoutSearchTabCategoryItemViewBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull RoundImageView ivBackground, @NonNull ImageView ivCover, @NonNull ImageView ivShadow,
      @NonNull TextView tvTitle) {
    this.root = rootView;
    this.backgroundImage = ivBackground;
    this.ivCover = ivCover;
    this.shadowImage = ivShadow;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSearchTabCategoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTabCategoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView only when asked, so the parent's layout
    // params apply without adding the tile twice.
    View root = inflater.inflate(R.layout.layout_search_tab_category_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTabCategoryItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so a break leaves the missing ID for the message below.
    missingId: {
      id = R.id.iv_background;
      RoundImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundRelativeLayout. A plain RelativeLayout root would
      // throw ClassCastException here even though all four children were found.
      return new LayoutSearchTabCategoryItemViewBinding((RoundRelativeLayout) rootView, ivBackground,
          ivCover, ivShadow, tvTitle);
    }
    // For example, with iv_shadow absent, iv_background and iv_cover pass, id is R.id.iv_shadow,
    // and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
