/*
 * Wraps the root FrameLayout of layout_recommend_default_item_view in a typed holder with no child
 * views. Both inflate methods end in bind, and callers can also call bind directly on a view they
 * already have.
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

public final class LayoutRecommendDefaultItemViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public LayoutRecommendDefaultItemViewBinding(@NonNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRecommendDefaultItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendDefaultItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams, but attaching is left to the addView
    // below. That call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recommend_default_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendDefaultItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view that is not a FrameLayout fails here with ClassCastException.
    return new LayoutRecommendDefaultItemViewBinding((FrameLayout) rootView);
  }
}
