/*
 * Binds the simple state view layout, exposing a loading panel, a state panel and their progress
 * and text views as fields. Unlike the other bindings, inflate adds the layout's views straight
 * into the given parent, and that parent becomes the root, so the root is typed as a plain View.
 * bind then looks up five ids in order and builds the binding only when every one is found; the
 * first missing id is reported as a NullPointerException naming it.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_simple_state_view} binding</b>
 * <p>
 */
public final class LayoutSimpleStateViewBinding implements ViewBinding {

  /**
   * Holds whatever view was passed to bind; after inflate it is the parent container, not a view
   * from this layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ConstraintLayout stateLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView tipsText;

  public LayoutSimpleStateViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout loadingLayout, @NonNull ProgressBar loadingPb,
      @NonNull ConstraintLayout stateLayout, @NonNull TextView tvLoading,
      @NonNull TextView tvTips) {
    this.root = rootView;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingPb;
    this.stateLayout = stateLayout;
    this.loadingText = tvLoading;
    this.tipsText = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSimpleStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is inflated into it and then bound as the root; the
    // explicit check fails early with a named exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the layout, so every lookup in bind
    // runs against parent.
    inflater.inflate(R.layout.layout_simple_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSimpleStateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.state_layout;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new LayoutSimpleStateViewBinding(rootView, loadingLayout, loadingPb, stateLayout,
          tvLoading, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
