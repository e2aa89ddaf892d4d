/*
 * Gives typed access to the layout_pk_view resource, a LinearLayout holding a left and a right
 * side, each with a RelativeLayout, a RoundImageView avatar and a TextView name. The inflate
 * overloads create the tree and pass it to bind, which looks up six ids in a fixed order: both
 * avatars, then both names, then both RelativeLayouts. The first id not found ends the search and
 * is reported in the thrown exception. Otherwise all six views go to the constructor, whose fields
 * are final and set once.
 */
package com.dalsato.biz.databinding;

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

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class LayoutPkViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivAvatarLeft;

  @NonNull
  public final RoundImageView ivAvatarRight;

  @NonNull
  public final TextView nameLeft;

  @NonNull
  public final TextView nameRight;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  /**
   * Takes the views already resolved by bind and performs no lookup or null check of its own, so a
   * caller constructing it directly must supply the matching non-null views.
   */
  public LayoutPkViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivAvatarLeft, @NonNull RoundImageView ivAvatarRight,
      @NonNull TextView nameLeft, @NonNull TextView nameRight, @NonNull RelativeLayout rlLeft,
      @NonNull RelativeLayout rlRight) {
    this.rootView = rootView;
    this.ivAvatarLeft = ivAvatarLeft;
    this.ivAvatarRight = ivAvatarRight;
    this.nameLeft = nameLeft;
    this.nameRight = nameRight;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPkViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so after a break id names the failing view. For
    // example, with both avatars present but name_left absent, the message names name_left, and
    // name_right and both layouts are never searched.
    missingId: {
      id = R.id.ivAvatar_left;
      RoundImageView ivAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarLeft == null) {
        break missingId;
      }

      id = R.id.ivAvatar_right;
      RoundImageView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      id = R.id.name_left;
      TextView nameLeft = ViewBindings.findChildViewById(rootView, id);
      if (nameLeft == null) {
        break missingId;
      }

      id = R.id.name_right;
      TextView nameRight = ViewBindings.findChildViewById(rootView, id);
      if (nameRight == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      return new LayoutPkViewBinding((LinearLayout) rootView, ivAvatarLeft, ivAvatarRight,
          nameLeft, nameRight, rlLeft, rlRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
