/*
 * Gives typed access to the splash layout's logo image and its status bar and navigation bar
 * views. Both inflate overloads build R.layout.layout_splash_activity and pass the root to bind.
 * bind requires ivLogo, navigationBarView and statusBarView, checked in that order, and throws
 * naming the first one it cannot find.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutSplashActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final View statusBar;

  public LayoutSplashActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull View navigationBar, @NonNull View statusBar) {
    this.rootView = rootView;
    this.logo = logo;
    this.navigationBar = navigationBar;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added to parent only when asked. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the three found views are stored as they
      // are.
      return new LayoutSplashActivityBinding((RelativeLayout) rootView, logo, navigationBar,
          statusBar);
    }
    // Example: if statusBarView is missing after the other two were found, id holds
    // R.id.statusBarView and the thrown message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
