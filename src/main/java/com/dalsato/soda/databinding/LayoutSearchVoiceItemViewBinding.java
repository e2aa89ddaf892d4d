/*
 * Binds one voice result row: a RelativeLayout root holding a RoundImageView cover, an album
 * title, a description and a title, the last three being TextViews. inflate builds the tree from
 * the layout resource and passes its root to bind. bind checks iv_cover, tv_album_title, tv_desc
 * and tv_title in that order, and throws with the first missing id's resource name.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;

public final class LayoutSearchVoiceItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters map by position onto fields with different names: coverImage to ivCover,
   * albumTitleView to tvAlbumTitle, descView to tvDesc, titleView to tvTitle.
   */
  public LayoutSearchVoiceItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView coverImage, @NonNull TextView albumTitleView,
      @NonNull TextView descView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.ivCover = coverImage;
    this.tvAlbumTitle = albumTitleView;
    this.tvDesc = descView;
    this.tvTitle = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this row's root for bind; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_voice_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchVoiceItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first miss: if tv_desc and tv_title are both absent, id holds
      // R.id.tv_desc and only that name is reported.
      id = R.id.iv_cover;
      RoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView albumTitleView = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutSearchVoiceItemViewBinding((RelativeLayout) rootView, coverImage,
          albumTitleView, descView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
