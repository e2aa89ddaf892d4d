/*
 * Wraps the item_feedback_pic layout: a ConstraintLayout root holding one RoundImageView, found by
 * the id ivAvatar and exposed as avatar. inflate creates the tree and passes its root to bind.
 * bind throws a NullPointerException naming ivAvatar when that view is absent.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class ItemFeedbackPicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  public ItemFeedbackPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until the caller
    // supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the view handed to bind is the layout root. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_feedback_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      // A view of another class under ivAvatar fails the generic cast here with
      // ClassCastException.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes after the avatar lookup.
      return new ItemFeedbackPicBinding((ConstraintLayout) rootView, avatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
