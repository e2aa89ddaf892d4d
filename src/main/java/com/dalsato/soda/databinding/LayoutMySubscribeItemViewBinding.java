/*
 * Binds layout_my_subscribe_item_view: a FrameLayout root with two required children, a
 * FrameLayout found under fl_dot and a RoundImageView found under iv_cover. inflate creates the
 * root and calls bind, which returns a holder only when both children are present. Otherwise it
 * throws with the missing id's name.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;

public final class LayoutMySubscribeItemViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Bound from R.id.fl_dot, so the field name differs from its id.
   */
  @NonNull
  public final FrameLayout dotLayout;

  @NonNull
  public final RoundImageView ivCover;

  public LayoutMySubscribeItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flDot, @NonNull RoundImageView ivCover) {
    this.root = rootView;
    this.dotLayout = flDot;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMySubscribeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent provides layout params only. With attachToParent true, addView runs on it, so it
   * must be non-null.
   */
  @NonNull
  public static LayoutMySubscribeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_subscribe_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMySubscribeItemViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Two lookups in order. A failure in either breaks out with id naming the view that was
    // missing.
    missingId: {
      id = R.id.fl_dot;
      FrameLayout flDot = ViewBindings.findChildViewById(rootView, id);
      if (flDot == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Both children were found. The root must be a FrameLayout for this cast to succeed.
      return new LayoutMySubscribeItemViewBinding((FrameLayout) rootView, flDot, ivCover);
    }
    // Example: fl_dot is found but iv_cover is not, so the message names R.id.iv_cover's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
