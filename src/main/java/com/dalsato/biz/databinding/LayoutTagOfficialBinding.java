/*
 * Gives typed access to the views of the layout_tag_official layout. inflate creates the tree from
 * that resource and passes its root to bind. bind finds the iv, shapeTag and tv children in that
 * order and builds the binding only when all three exist. Otherwise it throws, naming the first id
 * it could not find.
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

public final class LayoutTagOfficialBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ShapeLinearLayout shapeTag;

  @NonNull
  public final TextView tv;

  public LayoutTagOfficialBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView iv,
      @NonNull ShapeLinearLayout shapeTag, @NonNull TextView tv) {
    this.rootLayout = rootLayout;
    this.iv = iv;
    this.shapeTag = shapeTag;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutTagOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so the view is added in a separate
    // step only when the caller asks.
    View root = inflater.inflate(R.layout.layout_tag_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagOfficialBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break leaves it holding the id that was not
      // found. For example, if iv exists but shapeTag does not, the message names R.id.shapeTag.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.shapeTag;
      ShapeLinearLayout shapeTag = ViewBindings.findChildViewById(rootView, id);
      if (shapeTag == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new LayoutTagOfficialBinding((FrameLayout) rootView, iv, shapeTag, tv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
