/*
 * Wraps the load-more "has more" layout, pairing its FrameLayout root with the loading
 * ProgressBar. Both inflate overloads delegate to bind, which looks up loading_pb under the root
 * and throws a NullPointerException naming that id if it is missing.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_load_more_has_more} binding</b>
 * <p>
 */
public final class LayoutLoadMoreHasMoreBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ProgressBar loadingProgress;

  public LayoutLoadMoreHasMoreBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingPb) {
    this.root = rootView;
    this.loadingProgress = loadingPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLoadMoreHasMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreHasMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params without adding the view twice,
    // since addView below handles attaching.
    View root = inflater.inflate(R.layout.layout_load_more_has_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreHasMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      // Reached only once the ProgressBar was found; the root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new LayoutLoadMoreHasMoreBinding((FrameLayout) rootView, loadingPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
