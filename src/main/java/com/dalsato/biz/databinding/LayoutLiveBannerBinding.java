/*
 * Binds the live banner layout: inflation builds the view tree, and bind finds two banner views by
 * id and stores them with the root in final fields. Both inflate overloads end in bind, so any
 * instance they return has both banners set.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.banner.BannerView;
import com.dalsato.biz.R;

public final class LayoutLiveBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BannerView activityBanner;

  @NonNull
  public final BannerView gameBanner;

  public LayoutLiveBannerBinding(@NonNull FrameLayout rootView,
      @NonNull BannerView activityBanner, @NonNull BannerView gameBanner) {
    this.rootView = rootView;
    this.activityBanner = activityBanner;
    this.gameBanner = gameBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; a given parent only supplies layout params here, and
    // attaching happens in the next step only when asked.
    View root = inflater.inflate(R.layout.layout_live_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the first missing view.
    int id;
    // Lookups run activity_banner then game_banner; a break leaves id holding the failed one,
    // while success returns from inside, so the throw below runs only for a missing view.
    missingId: {
      id = R.id.activity_banner;
      BannerView activityBanner = ViewBindings.findChildViewById(rootView, id);
      if (activityBanner == null) {
        break missingId;
      }

      id = R.id.game_banner;
      BannerView gameBanner = ViewBindings.findChildViewById(rootView, id);
      if (gameBanner == null) {
        break missingId;
      }

      return new LayoutLiveBannerBinding((FrameLayout) rootView, activityBanner, gameBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind yields a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
