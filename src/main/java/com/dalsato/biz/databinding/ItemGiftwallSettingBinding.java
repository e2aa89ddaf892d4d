/*
 * Binds the views of the item_giftwall_setting layout to typed fields so callers avoid repeated
 * lookups. Either inflate overload creates the view tree and passes it to bind. bind finds each
 * required child by ID, casts it, and hands all of them to the constructor. bind can also be
 * called directly on a view that was inflated elsewhere. The resulting object holds fixed
 * references and keeps no other state.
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
import com.hjq.shape.layout.ShapeFrameLayout;

public final class ItemGiftwallSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout flDelete;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvProgress;

  public ItemGiftwallSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFrameLayout flDelete, @NonNull ImageView ivGift, @NonNull TextView tvDiamond,
      @NonNull TextView tvGiftName, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.ivGift = ivGift;
    this.tvDiamond = tvDiamond;
    this.tvGiftName = tvGiftName;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftwallSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftwallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false lets the parent supply layout
    // parameters, while the next lines handle attaching. A true flag therefore needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_giftwall_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftwallSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps in id the resource being looked up. The first lookup that returns
    // null breaks out while id still holds that resource, so the exception names exactly that
    // view. For example, a missing ivGift leaves id as R.id.ivGift even though flDelete was found.
    missingId: {
      id = R.id.flDelete;
      ShapeFrameLayout flDelete = (ShapeFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tvDiamond;
      TextView tvDiamond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView tvGiftName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemGiftwallSettingBinding((ConstraintLayout) rootView, flDelete, ivGift,
          tvDiamond, tvGiftName, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
