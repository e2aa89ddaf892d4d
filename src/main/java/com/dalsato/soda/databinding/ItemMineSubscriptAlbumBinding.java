/*
 * Binds item_mine_subscript_album to typed fields. Inflating creates the tree and passes its root
 * to bind, which resolves three required children and wraps them with the root in a binding whose
 * fields never change. A missing child stops binding with an exception naming that child's ID, so
 * no partly filled object is returned.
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

public final class ItemMineSubscriptAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView imgAlbumCover;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvNewChapter;

  public ItemMineSubscriptAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView imgAlbumCover, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvNewChapter) {
    this.rootView = rootView;
    this.imgAlbumCover = imgAlbumCover;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvNewChapter = tvNewChapter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineSubscriptAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineSubscriptAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root. The parent only supplies
    // LayoutParams, and attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.item_mine_subscript_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineSubscriptAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_album_cover;
      RoundImageView imgAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumCover == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_new_chapter;
      TextView tvNewChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvNewChapter == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemMineSubscriptAlbumBinding((ConstraintLayout) rootView, imgAlbumCover,
          tvAlbumTitle, tvNewChapter);
    }
    // id holds the lookup that failed. For example, a tree lacking only tv_new_chapter passes two
    // checks and reports tv_new_chapter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
