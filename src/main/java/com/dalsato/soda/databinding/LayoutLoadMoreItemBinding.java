/*
 * Binds the load more item layout: a FrameLayout root with a LinearLayout for the loading state, a
 * ProgressBar and a message TextView, each required. inflate builds the layout and hands the root
 * to bind. bind resolves the three children by id in field order and throws NullPointerException
 * naming the first one missing. The resulting binding keeps final references, so the same views
 * are reused for the binding's lifetime.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutLoadMoreItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView tvLoadMoreMessage;

  /**
   * The constructor trusts its arguments; the check that all three views exist happens only in
   * bind.
   */
  public LayoutLoadMoreItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar loadingPb,
      @NonNull TextView tvLoadMoreMessage) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.loadingPb = loadingPb;
    this.tvLoadMoreMessage = tvLoadMoreMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind; with attachToParent true, a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreItemBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // Example: if both loading_pb and tv_load_more_message are missing, loading_layout is found,
    // id is left at R.id.loading_pb, and only that name is reported.
    missingId: {
      id = R.id.loading_layout;
      // The generic return is cast on assignment, so a view with this id but of a different class
      // throws ClassCastException instead of being reported as missing.
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.tv_load_more_message;
      TextView tvLoadMoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreMessage == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another class fails this cast after all lookups have
      // succeeded.
      return new LayoutLoadMoreItemBinding((FrameLayout) rootView, loadingLayout, loadingPb,
          tvLoadMoreMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
