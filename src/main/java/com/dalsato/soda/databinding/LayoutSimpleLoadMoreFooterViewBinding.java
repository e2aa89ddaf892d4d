/*
 * Gives typed access to a load-more footer whose root is a FrameLayout containing a loading
 * container and a progress bar. Inflation creates a detached root and adds it to a parent only
 * when asked; bind then resolves both children by id.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutSimpleLoadMoreFooterViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingPb;

  public LayoutSimpleLoadMoreFooterViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar loadingPb) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.loadingPb = loadingPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleLoadMoreFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are ignored and the footer is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleLoadMoreFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout parameters that suit it without attaching the root;
    // a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_simple_load_more_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleLoadMoreFooterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      // Requires the footer root to be a FrameLayout; otherwise ClassCastException is thrown even
      // though both children were found.
      return new LayoutSimpleLoadMoreFooterViewBinding((FrameLayout) rootView, loadingLayout,
          loadingPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first missing id. For example, it names loading_pb when loading_layout exists
    // but the progress bar does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
