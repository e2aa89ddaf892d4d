/*
 * Wraps layout_wish_gift_item_view, a ShapeLinearLayout root with an ImageView and a TextView
 * beneath it, in final typed fields. inflate builds the tree and defers to bind, which resolves
 * icon and then number, and only when both exist casts the root and calls the constructor.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutWishGiftItemViewBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView number;

  public LayoutWishGiftItemViewBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView number) {
    this.rootView = rootView;
    this.icon = icon;
    this.number = number;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWishGiftItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishGiftItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wish_gift_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishGiftItemViewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so on a break it holds the failing one: with iv_icon
      // found and tv_number absent, the exception names tv_number in the form
      // package:id/tv_number.
      id = R.id.tv_number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The root cast comes after both lookups; a root that is not a ShapeLinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new LayoutWishGiftItemViewBinding((ShapeLinearLayout) rootView, icon, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
