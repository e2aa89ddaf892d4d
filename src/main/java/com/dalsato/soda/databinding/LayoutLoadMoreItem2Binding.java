/*
 * Wraps the second load more item layout, whose FrameLayout root is also the container it exposes,
 * so bind looks up no children. inflate builds the layout and bind null-checks and casts the root.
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

public final class LayoutLoadMoreItem2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreContainer;

  public LayoutLoadMoreItem2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreContainer) {
    this.rootView = rootView;
    this.loadMoreContainer = loadMoreContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the FrameLayout root itself; attaching to parent afterwards requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.layout_load_more_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreItem2Binding bind(@NonNull View rootView) {
    // Casting null does not throw, so this check is what stops a null from reaching both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadMoreContainer and rootView end up as the same object; views added to the container go
    // straight into the root.
    FrameLayout loadMoreContainer = (FrameLayout) rootView;

    return new LayoutLoadMoreItem2Binding((FrameLayout) rootView, loadMoreContainer);
  }
}
