/*
 * Binds the icon frame, image, number text, SVGA image and name text of a tab layout that inflate
 * attaches straight into the caller's parent. bind then searches that parent for the five ids in
 * order. It either builds the binding from all of them or throws, naming the first absent id. The
 * fields are final and fixed at construction.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutHomeNavigationTabViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Set from the view with id fl_icon; the constructor parameter keeps the id's name while the
   * field does not.
   */
  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ShapeTextView stvNumber;

  @NonNull
  public final SVGAImageView svgIcon;

  @NonNull
  public final TextView tvName;

  public LayoutHomeNavigationTabViewBinding(@NonNull View rootView,
      @NonNull FrameLayout flIcon, @NonNull ImageView ivIcon, @NonNull ShapeTextView stvNumber,
      @NonNull SVGAImageView svgIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.iconContainer = flIcon;
    this.ivIcon = ivIcon;
    this.stvNumber = stvNumber;
    this.svgIcon = svgIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNavigationTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because a null parent would give the inflater nothing to attach to and give
    // bind nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_home_navigation_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHomeNavigationTabViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Example: if stvNumber is the first absent id, fl_icon and iv_icon are found, id equals
    // R.id.stvNumber at the break, and the thrown message names stvNumber.
    missingId: {
      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.stvNumber;
      ShapeTextView stvNumber = ViewBindings.findChildViewById(rootView, id);
      if (stvNumber == null) {
        break missingId;
      }

      id = R.id.svg_icon;
      SVGAImageView svgIcon = ViewBindings.findChildViewById(rootView, id);
      if (svgIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutHomeNavigationTabViewBinding(rootView, flIcon, ivIcon, stvNumber, svgIcon,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
