/*
 * Wraps the list_item_control_image_circle layout so callers get its LinearLayout root and its
 * RoundImageView without repeated lookups. Either inflate overload loads the layout and passes the
 * root to bind. bind finds the child by iv_control and builds the holder. bind can also be called
 * directly on a view already inflated from this layout.
 */
package com.dalsato.beauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.beauty.R;

public final class ListItemControlImageCircleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivControl;

  public ListItemControlImageCircleBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivControl) {
    this.rootView = rootView;
    this.ivControl = ivControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemControlImageCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemControlImageCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it,
    // while adding the view stays under the caller's attachToParent choice.
    View root = inflater.inflate(R.layout.list_item_control_image_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemControlImageCircleBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    missingId: {
      id = R.id.iv_control;
      RoundImageView ivControl = ViewBindings.findChildViewById(rootView, id);
      if (ivControl == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException instead of
      // the missing-view exception.
      return new ListItemControlImageCircleBinding((LinearLayout) rootView, ivControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
