/*
 * Wraps the load more no-more layout, whose FrameLayout root is the only view it exposes. inflate
 * builds the layout and passes it to bind, which null-checks the root and casts it.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.soda.R;

public final class LayoutLoadMoreNoMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutLoadMoreNoMoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than parent; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.layout_load_more_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreNoMoreBinding bind(@NonNull View rootView) {
    // The cast below would accept null without error, so the explicit check keeps getRoot
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new LayoutLoadMoreNoMoreBinding((FrameLayout) rootView);
  }
}
