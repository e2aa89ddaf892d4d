/*
 * Binds one hot-search row: a RelativeLayout root holding a rank TextView and a title TextView.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up
 * tv_rank and then tv_title, returning the binding or throwing with the resource name of the first
 * id not found.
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

import com.dalsato.soda.R;

public final class LayoutSearchTabHotSearchItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView titleView;

  public LayoutSearchTabHotSearchItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rankView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.rankView = rankView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchTabHotSearchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTabHotSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets this row's own root; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_search_tab_hot_search_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTabHotSearchItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If tv_rank is missing, the block is left before tv_title is checked, so the message names
      // tv_rank even when both are absent.
      id = R.id.tv_rank;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new LayoutSearchTabHotSearchItemViewBinding((RelativeLayout) rootView, rankView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
