/*
 * Wraps the load-more "no more" layout, exposing its FrameLayout root and a tips TextView.
 * Inflation delegates to bind, which requires a tv_tips child and otherwise throws a
 * NullPointerException naming that id. Apart from the layout resource it works like the
 * error-state binding and uses the same tv_tips id.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_load_more_no_more} binding</b>
 * <p>
 */
public final class LayoutLoadMoreNoMoreBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tipsText;

  public LayoutLoadMoreNoMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTips) {
    this.root = rootView;
    this.tipsText = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLoadMoreNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the view is added through addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_load_more_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreNoMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException after
      // the lookup succeeds.
      return new LayoutLoadMoreNoMoreBinding((FrameLayout) rootView, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
