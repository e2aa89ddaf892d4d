/*
 * Wraps the load-more error layout, exposing its FrameLayout root and the tips TextView as fields.
 * Inflation always passes through bind, which requires the tv_tips child and otherwise throws a
 * NullPointerException carrying that id's resource name.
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
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_load_more_error} binding</b>
 * <p>
 */
public final class LayoutLoadMoreErrorBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tipsText;

  public LayoutLoadMoreErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTips) {
    this.root = rootView;
    this.tipsText = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLoadMoreErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view; a true flag is honoured by addView,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_load_more_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new LayoutLoadMoreErrorBinding((FrameLayout) rootView, tvTips);
    }
    // Reached only when tv_tips was not found; the resource name makes the message readable, in
    // the form package:id/tv_tips instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
