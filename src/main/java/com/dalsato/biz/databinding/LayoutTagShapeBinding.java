/*
 * Binds the layout_tag_shape layout to typed fields. Inflation goes through bind, which resolves
 * the ivTag, number and shapeTag children and fails fast on the first one that is absent. The
 * FrameLayout root is held as rootLayout and returned from getRoot, ready for the caller to place
 * or attach.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutTagShapeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView number;

  @NonNull
  public final ShapeLinearLayout shapeTag;

  public LayoutTagShapeBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivTag,
      @NonNull TextView number, @NonNull ShapeLinearLayout shapeTag) {
    this.rootLayout = rootLayout;
    this.ivTag = ivTag;
    this.number = number;
    this.shapeTag = shapeTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutTagShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_tag_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagShapeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.number;
      // The found view is cast to TextView through the generic return type, so an id that points
      // at another view type throws ClassCastException here.
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.shapeTag;
      ShapeLinearLayout shapeTag = ViewBindings.findChildViewById(rootView, id);
      if (shapeTag == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails this cast.
      return new LayoutTagShapeBinding((FrameLayout) rootView, ivTag, number, shapeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
