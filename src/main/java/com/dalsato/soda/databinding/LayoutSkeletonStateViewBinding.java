/*
 * Binds the views of the skeleton state layout so callers reach its loading, login and tips views
 * through typed final fields instead of repeated lookups. Either inflate overload inflates
 * R.layout.layout_skeleton_state_view and hands the new root to bind. bind looks up eight child
 * ids in a fixed order and builds the binding only when every one is found. The root itself must
 * be a RelativeLayout, because bind casts it and getRoot returns that same object.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutSkeletonStateViewBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns; stateLayout is a separate child found by the
   * state_layout id, not this view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView loginIcon;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final RelativeLayout stateLayout;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView loginTipsText;

  @NonNull
  public final TextView tipsText;

  public LayoutSkeletonStateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView loginIcon, @NonNull FrameLayout loadingLayout,
      @NonNull ConstraintLayout loginLayout, @NonNull RelativeLayout stateLayout,
      @NonNull TextView loginText, @NonNull TextView loginTipsText, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.icon = icon;
    this.loginIcon = loginIcon;
    this.loadingLayout = loadingLayout;
    this.loginLayout = loginLayout;
    this.stateLayout = stateLayout;
    this.loginText = loginText;
    this.loginTipsText = loginTipsText;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container's layout params are applied to the root, so the caller must
    // add it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root and not
    // parent, while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_skeleton_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonStateViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this block to
    // the throw below. Lookups run in this order, so the first missing id is the one reported.
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_login_icon;
      ImageView loginIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginIcon == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.login_layout;
      ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      RelativeLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView loginTipsText = ViewBindings.findChildViewById(rootView, id);
      if (loginTipsText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded; the cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new LayoutSkeletonStateViewBinding((RelativeLayout) rootView, icon, loginIcon,
          loadingLayout, loginLayout, stateLayout, loginText, loginTipsText, tipsText);
    }
    // Example: if iv_login_icon is absent, id still holds R.id.iv_login_icon, so the message ends
    // with that resource's full name, in the form "<package>:id/iv_login_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
