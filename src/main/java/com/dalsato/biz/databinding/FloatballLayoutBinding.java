/*
 * Binds the floatball_layout view tree: a round cover image, an exit image and an SVGAImageView
 * under a ConstraintLayout root. inflate creates the tree, and bind finds the three children in a
 * fixed order. If one is absent, bind reports the first missing one by resource name in a
 * NullPointerException; otherwise it builds the holder.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FloatballLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final ImageView exitImage;

  @NonNull
  public final SVGAImageView svgaView;

  /**
   * Keeps the views as passed, and getRoot later returns root.
   */
  public FloatballLayoutBinding(@NonNull ConstraintLayout root, @NonNull RoundImageView coverImage,
      @NonNull ImageView exitImage, @NonNull SVGAImageView svgaView) {
    this.root = root;
    this.coverImage = coverImage;
    this.exitImage = exitImage;
    this.svgaView = svgaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No parent is passed, so the root is left detached and without layout params from a container.
   */
  @NonNull
  public static FloatballLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflating with attach set to false, so the returned binding
   * always wraps the layout root. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static FloatballLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floatball_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. For example, a root FrameLayout that holds all three ids
   * still throws, at the cast.
   */
  @NonNull
  public static FloatballLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // ivCover is checked before ivExit and svga, so it is the one named when several are
      // missing.
      id = R.id.ivCover;
      RoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivExit;
      ImageView exitImage = ViewBindings.findChildViewById(rootView, id);
      if (exitImage == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      return new FloatballLayoutBinding((ConstraintLayout) rootView, coverImage, exitImage,
          svgaView);
    }
    // id is the one whose lookup failed; it is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
