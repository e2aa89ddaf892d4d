/*
 * Binds the audio-play cover views inside a container the caller supplies, rather than under a
 * root of their own. inflate places the inflated views under parent and then binds against that
 * parent, so getRoot returns the caller's container. bind requires five descendants and fails on
 * the first one absent. There is no inflate overload without a parent, because the views must go
 * into a container.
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

import com.dalsato.base.widget.RoundFrameLayout;
import com.dalsato.soda.R;

public final class LayoutSimpleListAudioPlayViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RoundFrameLayout flCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final ProgressBar loadingPb;

  public LayoutSimpleListAudioPlayViewBinding(@NonNull View rootView,
      @NonNull RoundFrameLayout flCover, @NonNull ImageView ivCover, @NonNull ImageView ivIcon,
      @NonNull ImageView ivShadow, @NonNull ProgressBar loadingPb) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.ivShadow = ivShadow;
    this.loadingPb = loadingPb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleListAudioPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with a
    // message naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the result to parent, so the views are in place when bind
    // runs. bind searches all of parent, so a view already there with one of these ids may be
    // found instead of the new one.
    inflater.inflate(R.layout.layout_simple_list_audio_play_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSimpleListAudioPlayViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_cover;
      RoundFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      // rootView is kept as passed, with no cast, so any View can be the root.
      return new LayoutSimpleListAudioPlayViewBinding(rootView, flCover, ivCover, ivIcon, ivShadow,
          loadingPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
