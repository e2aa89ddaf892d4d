/*
 * Wraps the danmu_tag_top layout, whose root has no ID-bound children, so the binding holds only
 * the FrameLayout root. inflate builds the tree and hands it to bind, which checks and casts that
 * root.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.biz.R;

public final class DanmuTagTopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DanmuTagTopBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DanmuTagTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DanmuTagTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params. Attachment then
    // depends only on the flag, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.danmu_tag_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DanmuTagTopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout fails here with ClassCastException.
    return new DanmuTagTopBinding((FrameLayout) rootView);
  }
}
