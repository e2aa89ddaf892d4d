/*
 * Binds a layout whose only exposed view is its LinearLayout root; no child views are looked up.
 * Inflation goes through the three-argument inflate, which hands the new root to bind.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.soda.R;

public final class LayoutSearchAlbumItemsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutSearchAlbumItemsViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchAlbumItemsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchAlbumItemsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_album_items_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchAlbumItemsViewBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this is the only check in bind, and it throws a
    // NullPointerException naming rootView when the argument is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    return new LayoutSearchAlbumItemsViewBinding((LinearLayout) rootView);
  }
}
