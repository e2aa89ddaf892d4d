/*
 * Fills a caller-supplied parent with the contents of layout_user_overlay_view and exposes three
 * RoundImageView and three ShapeFrameLayout children. Unlike a single-root layout, inflate
 * attaches the inflated views straight into the parent. It then binds the parent itself, so
 * getRoot returns the container the caller passed in. There is no overload without a parent,
 * because the views need a container to live in.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeFrameLayout;

public final class LayoutUserOverlayViewBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind, and not a view created by this
   * class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RoundImageView rivHeader1;

  @NonNull
  public final RoundImageView rivHeader2;

  @NonNull
  public final RoundImageView rivHeader3;

  @NonNull
  public final ShapeFrameLayout sflHeader1;

  @NonNull
  public final ShapeFrameLayout sflHeader2;

  @NonNull
  public final ShapeFrameLayout sflHeader3;

  public LayoutUserOverlayViewBinding(@NonNull View rootView, @NonNull RoundImageView rivHeader1,
      @NonNull RoundImageView rivHeader2, @NonNull RoundImageView rivHeader3,
      @NonNull ShapeFrameLayout sflHeader1, @NonNull ShapeFrameLayout sflHeader2,
      @NonNull ShapeFrameLayout sflHeader3) {
    this.rootView = rootView;
    this.rivHeader1 = rivHeader1;
    this.rivHeader2 = rivHeader2;
    this.rivHeader3 = rivHeader3;
    this.sflHeader1 = sflHeader1;
    this.sflHeader2 = sflHeader2;
    this.sflHeader3 = sflHeader3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException whose message is "parent",
    // before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to that parent.
    // The return value is ignored because the children are looked up from the parent.
    inflater.inflate(R.layout.layout_user_overlay_view, parent);
    // Binding the parent means the six ids are searched under the container, which may also hold
    // views the caller added earlier.
    return bind(parent);
  }

  @NonNull
  public static LayoutUserOverlayViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.riv_header1;
      RoundImageView rivHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader1 == null) {
        break missingId;
      }

      id = R.id.riv_header2;
      RoundImageView rivHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader2 == null) {
        break missingId;
      }

      id = R.id.riv_header3;
      RoundImageView rivHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader3 == null) {
        break missingId;
      }

      id = R.id.sfl_header1;
      ShapeFrameLayout sflHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (sflHeader1 == null) {
        break missingId;
      }

      id = R.id.sfl_header2;
      ShapeFrameLayout sflHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (sflHeader2 == null) {
        break missingId;
      }

      id = R.id.sfl_header3;
      ShapeFrameLayout sflHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (sflHeader3 == null) {
        break missingId;
      }

      // The View cast accepts a root of any type, so bind places no type requirement on the root
      // here.
      return new LayoutUserOverlayViewBinding((View) rootView, rivHeader1, rivHeader2, rivHeader3,
          sflHeader1, sflHeader2, sflHeader3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
