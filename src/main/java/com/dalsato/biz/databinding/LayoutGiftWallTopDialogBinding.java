/*
 * Binds the top gift-wall dialog layout, with its two buttons, background view and two text views,
 * to typed fields. Either inflate overload inflates the layout and passes its root to bind. bind
 * checks every child id before building the binding, so a returned instance holds all five
 * children.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeButton;

public final class LayoutGiftWallTopDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final ShapeButton btnCommit;

  /**
   * Held as a plain View, so the layout may use any view type for this id and the lookup's cast
   * cannot fail.
   */
  @NonNull
  public final View ivBackground;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  public LayoutGiftWallTopDialogBinding(@NonNull FrameLayout root,
      @NonNull ShapeButton btnCancel, @NonNull ShapeButton btnCommit, @NonNull View ivBackground,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnCommit = btnCommit;
    this.ivBackground = ivBackground;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGiftWallTopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallTopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches; addView below is called on parent directly, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gift_wall_top_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallTopDialogBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported below.
    int id;
    missingId: {
      // Ids are checked in this fixed order; if several are missing, only the first one met is
      // reported, for example btnCancel ahead of tvTitle.
      id = R.id.btnCancel;
      ShapeButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      ShapeButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      View ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutGiftWallTopDialogBinding((FrameLayout) rootView, btnCancel, btnCommit,
          ivBackground, tvPrice, tvTitle);
    }
    // getResourceName turns the int id into its full resource name for the message, and the error
    // is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
