/*
 * Binds the item_online_noble layout: an avatar, a nickname text and an included tag layout. bind
 * looks up the two direct views and the root view of the include. It then wraps that root with
 * LayoutTagNobleBinding.bind, so callers reach the included layout's children through viewNoble.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class ItemOnlineNobleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  /**
   * Holds the nested binding for the included layout, not the view itself.
   */
  @NonNull
  public final LayoutTagNobleBinding viewNoble;

  public ItemOnlineNobleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull TextView tvNickname,
      @NonNull LayoutTagNobleBinding viewNoble) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.viewNoble = viewNoble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineNobleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineNobleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the root is added manually below, and
    // only when the caller asks; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_online_noble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineNobleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      RoundImageView ivAvatar = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.viewNoble;
      // The include is found as a plain View because only its id matters here. Its internal
      // children are resolved by the nested bind call, which runs only after this null check
      // passes.
      View viewNoble = ViewBindings.findChildViewById(rootView, id);
      if (viewNoble == null) {
        break missingId;
      }
      LayoutTagNobleBinding binding_viewNoble = LayoutTagNobleBinding.bind(viewNoble);

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemOnlineNobleBinding((ConstraintLayout) rootView, ivAvatar, tvNickname,
          binding_viewNoble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
