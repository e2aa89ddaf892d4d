/*
 * Exposes the three required child views of the activity_main layout, under a RelativeLayout root,
 * as final typed fields. inflate builds the view tree and then calls bind, while bind alone wraps
 * a tree that already exists. Both paths fail with a NullPointerException that names the first
 * required view that cannot be found.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.widgets.FloatingPlayerView;
import com.dalsato.soda.widgets.HomeNavigationBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FloatingPlayerView fpvPlayer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final HomeNavigationBar homeNavigationBar;

  public ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingPlayerView fpvPlayer, @NonNull FrameLayout fragmentContainer,
      @NonNull HomeNavigationBar homeNavigationBar) {
    this.rootView = rootView;
    this.fpvPlayer = fpvPlayer;
    this.fragmentContainer = fragmentContainer;
    this.homeNavigationBar = homeNavigationBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the same result as letting the
    // inflater attach, while the parent still supplies layout parameters. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order. With both fpv_player and home_navigation_bar absent, id still
    // holds fpv_player at the break, so only that view is reported.
    missingId: {
      id = R.id.fpv_player;
      FloatingPlayerView fpvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fpvPlayer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_navigation_bar;
      HomeNavigationBar homeNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (homeNavigationBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, the type that getRoot returns.
      return new ActivityMainBinding((RelativeLayout) rootView, fpvPlayer, fragmentContainer,
          homeNavigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
