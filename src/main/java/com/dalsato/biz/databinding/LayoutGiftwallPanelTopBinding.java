/*
 * Binds the gift-wall panel header layout to typed fields on a ShapeConstraintLayout root: an
 * avatar, its placeholder frame and three text views. Both inflate overloads funnel into bind.
 * bind searches the five child ids in order and throws on the first one absent, so an instance is
 * produced only from a complete set.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutGiftwallPanelTopBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout root;

  @NonNull
  public final ShapeFrameLayout flAvatarPlaceholder;

  @NonNull
  public final RoundImageView ivTopAvatar;

  @NonNull
  public final ShapeTextView tvGiftWall;

  @NonNull
  public final TextView tvLightDesc;

  @NonNull
  public final TextView tvLightProgress;

  /**
   * Assigns fields only; nothing checks that the views belong to root, so callers outside bind
   * must supply a consistent set.
   */
  public LayoutGiftwallPanelTopBinding(@NonNull ShapeConstraintLayout root,
      @NonNull ShapeFrameLayout flAvatarPlaceholder, @NonNull RoundImageView ivTopAvatar,
      @NonNull ShapeTextView tvGiftWall, @NonNull TextView tvLightDesc,
      @NonNull TextView tvLightProgress) {
    this.root = root;
    this.flAvatarPlaceholder = flAvatarPlaceholder;
    this.ivTopAvatar = ivTopAvatar;
    this.tvGiftWall = tvGiftWall;
    this.tvLightDesc = tvLightDesc;
    this.tvLightProgress = tvLightProgress;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGiftwallPanelTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the returned root stands alone and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftwallPanelTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent build layout parameters for the root;
    // addView below attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_giftwall_panel_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftwallPanelTopBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.flAvatarPlaceholder;
      ShapeFrameLayout flAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivTopAvatar;
      RoundImageView ivTopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTopAvatar == null) {
        break missingId;
      }

      id = R.id.tvGiftWall;
      ShapeTextView tvGiftWall = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftWall == null) {
        break missingId;
      }

      id = R.id.tvLightDesc;
      TextView tvLightDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLightDesc == null) {
        break missingId;
      }

      id = R.id.tvLightProgress;
      TextView tvLightProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLightProgress == null) {
        break missingId;
      }

      // rootView must be a ShapeConstraintLayout to match the root field; a layout with a
      // different root type throws ClassCastException here, after every child was already found.
      return new LayoutGiftwallPanelTopBinding((ShapeConstraintLayout) rootView,
          flAvatarPlaceholder, ivTopAvatar, tvGiftWall, tvLightDesc, tvLightProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
