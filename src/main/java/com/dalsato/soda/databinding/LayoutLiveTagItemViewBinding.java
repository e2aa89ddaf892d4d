/*
 * Wraps the live tag item layout, which consists of a single ShapeTextView root with no children
 * to look up. inflate builds the view and bind only null-checks and casts it.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.soda.R;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutLiveTagItemViewBinding implements ViewBinding {
  @NonNull
  public final ShapeTextView rootView;

  public LayoutLiveTagItemViewBinding(@NonNull ShapeTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTagItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_tag_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTagItemViewBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check keeps getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new LayoutLiveTagItemViewBinding((ShapeTextView) rootView);
  }
}
