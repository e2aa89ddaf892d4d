/*
 * Binds the layout_category_item_view layout, whose root must be a LinearLayout, to five child
 * views looked up by the ids ivCover, llTags, rivHeader, tvName and tvTitle. The fields drop the
 * id prefixes, so ivCover is stored as cover, llTags as tags, rivHeader as header, tvName as name
 * and tvTitle as title. bind checks the ids in that order and stops at the first one not found,
 * reporting it by resource name in a NullPointerException.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;

public final class LayoutCategoryItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final LinearLayout tags;

  @NonNull
  public final RoundImageView header;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  public LayoutCategoryItemViewBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivCover,
      @NonNull LinearLayout llTags, @NonNull RoundImageView rivHeader, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cover = ivCover;
    this.tags = llTags;
    this.header = rivHeader;
    this.name = tvName;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means bind receives the layout
    // root, not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_category_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view found under ivCover or rivHeader must be a RoundImageView; the assignment casts it,
      // so a view of another class throws ClassCastException instead of a missing-view error.
      id = R.id.ivCover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.rivHeader;
      RoundImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCategoryItemViewBinding((LinearLayout) rootView, cover, tags, header, name,
          title);
    }
    // id still holds the lookup that failed, so the message names that view and not the last one
    // in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
