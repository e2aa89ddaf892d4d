/*
 * Binds the history section's title row: a RelativeLayout root holding a FrameLayout trash
 * container and a title TextView. inflate builds the tree from the layout resource and hands its
 * root to bind. bind finds fl_trash and then tv_title beneath that root, and fails with an
 * exception naming the first missing id.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutSearchTabHistoryTitleItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout trashContainer;

  @NonNull
  public final TextView titleView;

  public LayoutSearchTabHistoryTitleItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout trashContainer, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.trashContainer = trashContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchTabHistoryTitleItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTabHistoryTitleItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind needs; parent,
    // which must be non-null if attachToParent is true, is attached to only afterwards.
    View root = inflater.inflate(R.layout.layout_search_tab_history_title_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTabHistoryTitleItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the error message: if both views are absent, id still holds
      // R.id.fl_trash when the block is left, so the message names fl_trash.
      id = R.id.fl_trash;
      FrameLayout trashContainer = ViewBindings.findChildViewById(rootView, id);
      if (trashContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other type throws ClassCastException.
      return new LayoutSearchTabHistoryTitleItemViewBinding((RelativeLayout) rootView,
          trashContainer, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
