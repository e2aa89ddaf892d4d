/*
 * Binds a layout with a RelativeLayout root wrapping one ViewPager2 with id vp_album, exposing
 * both as final fields. Creation runs through inflate into bind, or through bind alone for a view
 * that is already inflated.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.soda.R;

public final class LayoutSearchAlbumItemsItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 vpAlbum;

  public LayoutSearchAlbumItemsItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 vpAlbum) {
    this.rootView = rootView;
    this.vpAlbum = vpAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchAlbumItemsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchAlbumItemsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_album_items_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchAlbumItemsItemViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.vp_album;
      // A null result means no view with vp_album exists under the root, which sends control past
      // the block to build the error message from this id.
      ViewPager2 vpAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vpAlbum == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level view is a RelativeLayout.
      return new LayoutSearchAlbumItemsItemViewBinding((RelativeLayout) rootView, vpAlbum);
    }
    // Reached only after the break; getResourceName yields the full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
