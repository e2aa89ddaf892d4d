/*
 * Wraps the load more error layout, whose FrameLayout root is the only view it exposes. inflate
 * builds the layout and passes the root to bind, which checks it is non-null and casts it.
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

public final class LayoutLoadMoreErrorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutLoadMoreErrorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root; if attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.layout_load_more_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreErrorBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since casting null does
    // not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLoadMoreErrorBinding((FrameLayout) rootView);
  }
}
