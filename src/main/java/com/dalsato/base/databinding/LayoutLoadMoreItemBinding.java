/*
 * Wraps the load-more item layout, whose root FrameLayout is itself the container, so no child
 * lookup is needed. bind only checks for a null root and casts it, and both inflate overloads
 * route through bind.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.base.R;

/**
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_load_more_item} binding</b>
 * <p>
 */
public final class LayoutLoadMoreItemBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  /**
   * Refers to the same object as root, because bind passes the cast root for both, so anything
   * added to this container is added to the root.
   */
  @NonNull
  public final FrameLayout loadMoreContainer;

  public LayoutLoadMoreItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreContainer) {
    this.root = rootView;
    this.loadMoreContainer = loadMoreContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException for a null root, since there is no id
    // lookup here to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout loadMoreContainer = (FrameLayout) rootView;

    return new LayoutLoadMoreItemBinding((FrameLayout) rootView, loadMoreContainer);
  }
}
