/*
 * Binds the album section title layout, a RelativeLayout root with a title TextView, a divider
 * view, a LinearLayout with id ll_more_button and a TextView with id tv_more. Both inflate
 * overloads end in bind, which resolves the four children by id in a fixed order and throws on the
 * first missing one, so a binding exists only with every field set.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutSearchAlbumTitleItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llMoreButton;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  public LayoutSearchAlbumTitleItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull LinearLayout llMoreButton, @NonNull TextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.llMoreButton = llMoreButton;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchAlbumTitleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchAlbumTitleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only shapes the root's layout params; adding to
    // parent happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_album_title_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchAlbumTitleItemViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each step sets id before its lookup, so after a break id names the missing view; with
    // divider and ll_more_button present but tv_more absent, the message names tv_more.
    missingId: {
      id = R.id.divider;
      // divider is typed as View, so the id matches whatever view class the layout uses for it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_more_button;
      LinearLayout llMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (llMoreButton == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSearchAlbumTitleItemViewBinding((RelativeLayout) rootView, divider,
          llMoreButton, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
