/*
 * Wraps the layout_tag_noble layout so callers get its views as typed fields. Both inflate
 * overloads build the view tree from that resource and then call bind. bind looks up three
 * required children under the root and passes them, with the root, to the constructor. As a
 * result, an instance that is created holds an ImageView, a ShapeLinearLayout and a TextView, all
 * inside a FrameLayout root that getRoot returns.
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

public final class LayoutTagNobleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView ivNobleTitle;

  @NonNull
  public final ShapeLinearLayout nobleLayout;

  @NonNull
  public final TextView tvNobleTitle;

  public LayoutTagNobleBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivNobleTitle,
      @NonNull ShapeLinearLayout nobleLayout, @NonNull TextView tvNobleTitle) {
    this.rootLayout = rootLayout;
    this.ivNobleTitle = ivNobleTitle;
    this.nobleLayout = nobleLayout;
    this.tvNobleTitle = tvNobleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutTagNobleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagNobleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout params. Attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tag_noble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagNobleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivNobleTitle;
      ImageView ivNobleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleTitle == null) {
        break missingId;
      }

      id = R.id.nobleLayout;
      ShapeLinearLayout nobleLayout = ViewBindings.findChildViewById(rootView, id);
      if (nobleLayout == null) {
        break missingId;
      }

      id = R.id.tvNobleTitle;
      TextView tvNobleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNobleTitle == null) {
        break missingId;
      }

      // The cast means a layout whose root is not a FrameLayout fails here with ClassCastException
      // rather than returning a binding.
      return new LayoutTagNobleBinding((FrameLayout) rootView, ivNobleTitle, nobleLayout,
          tvNobleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
