/*
 * Binds a view tree holding a play ImageView and a loading ProgressBar. inflate adds the layout's
 * views directly into a required parent and then binds that parent as the root. bind throws a
 * NullPointerException naming the first of the two children it cannot find.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutPlayStateViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar pbLoading;

  public LayoutPlayStateViewBinding(@NonNull View rootView, @NonNull ImageView ivPlay,
      @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop null at run time, so inflate rejects a null parent before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the views to it, so parent is the
    // view to search.
    inflater.inflate(R.layout.layout_play_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPlayStateViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.iv_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new LayoutPlayStateViewBinding(rootView, play, loading);
    }
    // If iv_play is found but pb_loading is not, id still holds pb_loading and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
