/*
 * Binds the chat menu layout to typed fields for its root ConstraintLayout, the cslGift container
 * and the iv3 and tv3 views. Inflation goes through bind, which looks up the three required
 * children. It either builds the binding or throws, naming the first missing ID.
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

public final class FragmentChatMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslGift;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final TextView tv3;

  public FragmentChatMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslGift, @NonNull ImageView iv3, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.cslGift = cslGift;
    this.iv3 = iv3;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. The view is
    // added to the parent below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMenuBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw with id still set to the lookup that failed. For example, id is
    // R.id.iv3 when cslGift exists but iv3 does not.
    missingId: {
      id = R.id.cslGift;
      ConstraintLayout cslGift = ViewBindings.findChildViewById(rootView, id);
      if (cslGift == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // The root itself is cast here, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException.
      return new FragmentChatMenuBinding((ConstraintLayout) rootView, cslGift, iv3, tv3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
