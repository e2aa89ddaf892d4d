/*
 * Turns the host tag layout into a holder of its `FrameLayout` root, a `ShapeLinearLayout` and a
 * name `TextView`. Either `inflate` overload builds the tree and hands it to `bind`. `bind` finds
 * both children by id in turn and throws, naming the first missing one, instead of returning a
 * partial binding.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutTagHostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ShapeLinearLayout hostLayout;

  @NonNull
  public final TextView nameText;

  public LayoutTagHostBinding(@NonNull FrameLayout root, @NonNull ShapeLinearLayout hostLayout,
      @NonNull TextView nameText) {
    this.root = root;
    this.hostLayout = hostLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTagHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tag_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagHostBinding bind(@NonNull View rootView) {
    int id;
    // `id` is written before each lookup, so when the block is left early it names the child that
    // failed, `hostTag` or `tv_name`.
    missingId: {
      id = R.id.hostTag;
      ShapeLinearLayout hostLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Runs only when both children were found. The root must be a `FrameLayout`, or this cast
      // throws.
      return new LayoutTagHostBinding((FrameLayout) rootView, hostLayout, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
