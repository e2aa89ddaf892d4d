/*
 * Gives direct handles to the views of layout_recharge_item_view: a ConstraintLayout root with two
 * ImageViews and two TextViews. Either inflate overload leads to bind, which checks iv_diamond,
 * iv_selected, tv_diamond and tv_price in that order and returns a binding only when all four
 * exist.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutRechargeItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDiamond;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvPrice;

  /**
   * ivDiamond and ivSelected share the ImageView type, as do tvDiamond and tvPrice, so argument
   * order is the only thing keeping each field matched to its view.
   */
  public LayoutRechargeItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDiamond, @NonNull ImageView ivSelected, @NonNull TextView tvDiamond,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivDiamond = ivDiamond;
    this.ivSelected = ivSelected;
    this.tvDiamond = tvDiamond;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recharge_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargeItemViewBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the block is exited with id still set to the one searched last. For a tree
    // lacking only tv_price, the first three lookups succeed and the message names tv_price.
    missingId: {
      id = R.id.iv_diamond;
      ImageView ivDiamond = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_diamond;
      TextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root is then cast to
      // ConstraintLayout.
      return new LayoutRechargeItemViewBinding((ConstraintLayout) rootView, ivDiamond, ivSelected,
          tvDiamond, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
