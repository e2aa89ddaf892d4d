/*
 * Holds the inflated layout_wish_item_view tree: a ShapeFrameLayout root plus fourteen child
 * views, each exposed as a final typed field. Either inflate overload produces the tree and hands
 * it to bind. bind resolves the fourteen ids in field order and stops at the first that is absent;
 * otherwise it casts the root and passes all fifteen views to the constructor. A binding therefore
 * exists only when every child was found, and its fields keep pointing at those same view objects.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutWishItemViewBinding implements ViewBinding {
  @NonNull
  public final ShapeFrameLayout rootView;

  @NonNull
  public final ConstraintLayout clWishDone;

  @NonNull
  public final FrameLayout flWishRemove;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivWishDone;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ShapeTextView stvSendGift;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftValue;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWishDone;

  @NonNull
  public final LinearLayout wishAddLayout;

  @NonNull
  public final LinearLayout wishContentLayout;

  public LayoutWishItemViewBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull ConstraintLayout clWishDone, @NonNull FrameLayout flWishRemove,
      @NonNull ImageView ivGift, @NonNull ImageView ivWishDone, @NonNull LinearLayout llProgress,
      @NonNull ProgressBar pbProgress, @NonNull ShapeTextView stvSendGift,
      @NonNull TextView tvGiftName, @NonNull TextView tvGiftValue, @NonNull TextView tvProgress,
      @NonNull TextView tvTotal, @NonNull TextView tvWishDone,
      @NonNull LinearLayout wishAddLayout, @NonNull LinearLayout wishContentLayout) {
    this.rootView = rootView;
    this.clWishDone = clWishDone;
    this.flWishRemove = flWishRemove;
    this.ivGift = ivGift;
    this.ivWishDone = ivWishDone;
    this.llProgress = llProgress;
    this.pbProgress = pbProgress;
    this.stvSendGift = stvSendGift;
    this.tvGiftName = tvGiftName;
    this.tvGiftValue = tvGiftValue;
    this.tvProgress = tvProgress;
    this.tvTotal = tvTotal;
    this.tvWishDone = tvWishDone;
    this.wishAddLayout = wishAddLayout;
    this.wishContentLayout = wishContentLayout;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWishItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root rather than the parent; the
    // parent, when given, still supplies layout params, and attachment happens on the next line.
    View root = inflater.inflate(R.layout.layout_wish_item_view, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishItemViewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cl_wish_done;
      // The result type is inferred from the variable, so a view with this id that is not a
      // ConstraintLayout fails the implicit cast with ClassCastException instead of reaching the
      // missing-view path.
      ConstraintLayout clWishDone = ViewBindings.findChildViewById(rootView, id);
      if (clWishDone == null) {
        break missingId;
      }

      id = R.id.fl_wish_remove;
      FrameLayout flWishRemove = ViewBindings.findChildViewById(rootView, id);
      if (flWishRemove == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_wish_done;
      ImageView ivWishDone = ViewBindings.findChildViewById(rootView, id);
      if (ivWishDone == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.stv_send_gift;
      // ShapeTextView is checked the same way, so a plain TextView carrying stv_send_gift would
      // fail the cast.
      ShapeTextView stvSendGift = ViewBindings.findChildViewById(rootView, id);
      if (stvSendGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_value;
      TextView tvGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftValue == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_wish_done;
      TextView tvWishDone = ViewBindings.findChildViewById(rootView, id);
      if (tvWishDone == null) {
        break missingId;
      }

      id = R.id.wish_add_layout;
      LinearLayout wishAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishAddLayout == null) {
        break missingId;
      }

      id = R.id.wish_content_layout;
      LinearLayout wishContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishContentLayout == null) {
        break missingId;
      }

      // Five TextViews, two ImageViews and three LinearLayouts are passed by position, so swapping
      // two of the same type still compiles but binds a field to the wrong view.
      return new LayoutWishItemViewBinding((ShapeFrameLayout) rootView, clWishDone, flWishRemove,
          ivGift, ivWishDone, llProgress, pbProgress, stvSendGift, tvGiftName, tvGiftValue,
          tvProgress, tvTotal, tvWishDone, wishAddLayout, wishContentLayout);
    }
    // This is reached only through a break. If only wish_content_layout is absent, every earlier
    // lookup succeeded and the message ends in its resource name, package:id/wish_content_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
