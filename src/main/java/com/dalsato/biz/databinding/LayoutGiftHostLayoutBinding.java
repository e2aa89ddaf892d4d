/*
 * Binds the layout_gift_host_layout tree to the same set of views as the client gift layout
 * binding: an anchor View, a FrameLayout container, a FragmentContainerView, an SVGAImageView and
 * an AnimView under a FrameLayout root. inflate builds the tree and calls bind. bind finds each
 * child by id and returns a binding, or throws a NullPointerException with the resource name of
 * the first id not found.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

public final class LayoutGiftHostLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View animAnchor;

  /**
   * Bound from R.id.flAnim, not from an id matching the field name.
   */
  @NonNull
  public final FrameLayout animContainer;

  @NonNull
  public final FragmentContainerView giftFragment;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final AnimView vapView;

  public LayoutGiftHostLayoutBinding(@NonNull FrameLayout rootView, @NonNull View animAnchor,
      @NonNull FrameLayout animContainer, @NonNull FragmentContainerView giftFragment,
      @NonNull SVGAImageView svgaView, @NonNull AnimView vapView) {
    this.rootView = rootView;
    this.animAnchor = animAnchor;
    this.animContainer = animContainer;
    this.giftFragment = giftFragment;
    this.svgaView = svgaView;
    this.vapView = vapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftHostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftHostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps layout params from parent while
    // attaching in one explicit step. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_gift_host_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftHostLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each lookup overwrites id before searching, so on break id names exactly the view that
    // failed. Only the first missing one of the five is reported.
    missingId: {
      id = R.id.animAnchor;
      View animAnchor = ViewBindings.findChildViewById(rootView, id);
      if (animAnchor == null) {
        break missingId;
      }

      id = R.id.flAnim;
      FrameLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.gift_fragment;
      FragmentContainerView giftFragment = ViewBindings.findChildViewById(rootView, id);
      if (giftFragment == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.vapView;
      AnimView vapView = ViewBindings.findChildViewById(rootView, id);
      if (vapView == null) {
        break missingId;
      }

      // Needs a FrameLayout root; otherwise the cast throws ClassCastException.
      return new LayoutGiftHostLayoutBinding((FrameLayout) rootView, animAnchor, animContainer,
          giftFragment, svgaView, vapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
