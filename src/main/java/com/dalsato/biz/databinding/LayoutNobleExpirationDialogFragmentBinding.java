/*
 * Holds typed references to the noble expiration dialog layout: a ShapeRelativeLayout content
 * area, a close frame with its own close icon, an image, a ShapeTextView and title and description
 * texts, all under a FrameLayout root. inflate inflates the layout detached, attaches it only when
 * attachToParent is true, and passes the root to bind. bind looks up the seven child ids in field
 * order. It builds the binding only if all are present, and otherwise throws with the name of the
 * first missing id.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * The seven child fields and the root are final and set only by the constructor, whose parameter
 * order matches the field order.
 */
public final class LayoutNobleExpirationDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeRelativeLayout contentLayout;

  /**
   * flClose and ivClose are separate ids, so both must exist in the layout for bind to succeed.
   */
  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNoble;

  @NonNull
  public final ShapeTextView stvLockNoble;

  @NonNull
  public final TextView tvNobleDesc;

  @NonNull
  public final TextView tvNobleTitle;

  /**
   * Stores the views as passed without checks; bind is the only path here that verifies each one
   * is non-null.
   */
  public LayoutNobleExpirationDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeRelativeLayout contentLayout, @NonNull FrameLayout flClose,
      @NonNull ImageView ivClose, @NonNull ImageView ivNoble,
      @NonNull ShapeTextView stvLockNoble, @NonNull TextView tvNobleDesc,
      @NonNull TextView tvNobleTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flClose = flClose;
    this.ivClose = ivClose;
    this.ivNoble = ivNoble;
    this.stvLockNoble = stvLockNoble;
    this.tvNobleDesc = tvNobleDesc;
    this.tvNobleTitle = tvNobleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNobleExpirationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNobleExpirationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root stays the layout's own FrameLayout while parent still supplies
    // layout params. parent must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_noble_expiration_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNobleExpirationDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Seven lookups run in field order. For example, if stv_lock_noble is missing, the first four
    // pass, id becomes R.id.stv_lock_noble, and the two text lookups are skipped.
    missingId: {
      id = R.id.content_layout;
      ShapeRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_noble;
      ImageView ivNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivNoble == null) {
        break missingId;
      }

      id = R.id.stv_lock_noble;
      ShapeTextView stvLockNoble = ViewBindings.findChildViewById(rootView, id);
      if (stvLockNoble == null) {
        break missingId;
      }

      id = R.id.tv_noble_desc;
      TextView tvNobleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNobleDesc == null) {
        break missingId;
      }

      id = R.id.tv_noble_title;
      TextView tvNobleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNobleTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; otherwise it throws even
      // though every child was found.
      return new LayoutNobleExpirationDialogFragmentBinding((FrameLayout) rootView, contentLayout,
          flClose, ivClose, ivNoble, stvLockNoble, tvNobleDesc, tvNobleTitle);
    }
    // Reached only by a break from the block above, so id always names the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
