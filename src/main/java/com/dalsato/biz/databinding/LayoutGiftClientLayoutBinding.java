/*
 * Binds the layout_gift_client_layout tree, rooted in a FrameLayout, to an anchor View, a
 * FrameLayout container, a FragmentContainerView and two animation views, an SVGAImageView and an
 * AnimView. inflate creates the tree and bind resolves each child by id, so a binding holds the
 * same view objects as the tree returned by getRoot. LayoutGiftHostLayoutBinding has the same
 * fields and lookups over a different layout resource.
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

public final class LayoutGiftClientLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View animAnchor;

  /**
   * Bound from R.id.flAnim; the field name does not match the id.
   */
  @NonNull
  public final FrameLayout animContainer;

  @NonNull
  public final FragmentContainerView giftFragment;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final AnimView vapView;

  public LayoutGiftClientLayoutBinding(@NonNull FrameLayout rootView, @NonNull View animAnchor,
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
  public static LayoutGiftClientLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftClientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so it gets layout params from a non-null parent but
    // is added to it only by the addView call below.
    View root = inflater.inflate(R.layout.layout_gift_client_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftClientLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
    // each id must sit below the root FrameLayout.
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

      // The root cast throws ClassCastException unless the inflated root is a FrameLayout.
      return new LayoutGiftClientLayoutBinding((FrameLayout) rootView, animAnchor, animContainer,
          giftFragment, svgaView, vapView);
    }
    // A missing id reaches here with id still set to it. For example, if the first three lookups
    // succeed and R.id.svgaView is absent, the message names svgaView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
