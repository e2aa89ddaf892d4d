/*
 * Holds direct references to the views of the layout_pk_number_text resource: a ConstraintLayout
 * root, two ShapeRelativeLayout containers, a TextView and a RoundImageView. The inflate overloads
 * produce the view tree and delegate to bind, which can also be used on a tree inflated elsewhere.
 * bind checks the four ids in field order and succeeds only when all of them are present.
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
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class LayoutPkNumberTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeRelativeLayout flChatNum;

  @NonNull
  public final TextView ivChatNum;

  @NonNull
  public final RoundImageView ivHeader;

  @NonNull
  public final ShapeRelativeLayout shapeHeader;

  public LayoutPkNumberTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeRelativeLayout flChatNum, @NonNull TextView ivChatNum,
      @NonNull RoundImageView ivHeader, @NonNull ShapeRelativeLayout shapeHeader) {
    this.rootView = rootView;
    this.flChatNum = flChatNum;
    this.ivChatNum = ivChatNum;
    this.ivHeader = ivHeader;
    this.shapeHeader = shapeHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkNumberTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkNumberTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pk_number_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPkNumberTextBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id that
    // was being looked up when the search failed.
    int id;
    missingId: {
      id = R.id.fl_chat_num;
      ShapeRelativeLayout flChatNum = ViewBindings.findChildViewById(rootView, id);
      if (flChatNum == null) {
        break missingId;
      }

      id = R.id.iv_chat_num;
      TextView ivChatNum = ViewBindings.findChildViewById(rootView, id);
      if (ivChatNum == null) {
        break missingId;
      }

      id = R.id.iv_header;
      // Example: if fl_chat_num and iv_chat_num are found but iv_header is not, id is left at
      // R.id.iv_header and the block is exited, so shape_header is never looked up.
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.shape_header;
      ShapeRelativeLayout shapeHeader = ViewBindings.findChildViewById(rootView, id);
      if (shapeHeader == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Binding a tree with a different root type
      // raises ClassCastException even when all four children are found.
      return new LayoutPkNumberTextBinding((ConstraintLayout) rootView, flChatNum, ivChatNum,
          ivHeader, shapeHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
