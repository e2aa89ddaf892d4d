/*
 * Binds the root ShapeLinearLayout of layout_request_notification_dialog_fragment to two
 * ShapeTextView children, stvCancel and stvConfirm. Both inflate methods end in bind, which finds
 * both children by id before building the object. A missing child raises a NullPointerException
 * naming its id.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutRequestNotificationDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout root;

  @NonNull
  public final ShapeTextView stvCancel;

  @NonNull
  public final ShapeTextView stvConfirm;

  /**
   * Stores the three references as given, with no lookup.
   */
  public LayoutRequestNotificationDialogFragmentBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeTextView stvCancel, @NonNull ShapeTextView stvConfirm) {
    this.root = rootView;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRequestNotificationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRequestNotificationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams but does not attach the view. The addView below does that,
    // and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_request_notification_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRequestNotificationDialogFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id holds the id of the current lookup, so a break out of this block leaves the missing
    // child's id for the message below.
    missingId: {
      id = R.id.stvCancel;
      ShapeTextView stvCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvCancel == null) {
        break missingId;
      }

      // stvConfirm is reported only when stvCancel was found, since stvCancel is checked first.
      id = R.id.stvConfirm;
      ShapeTextView stvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (stvConfirm == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root that is not a ShapeLinearLayout
      // throws ClassCastException here.
      return new LayoutRequestNotificationDialogFragmentBinding((ShapeLinearLayout) rootView,
          stvCancel, stvConfirm);
    }
    // The message uses the full package:id/entry name, for example ending in id/stvCancel when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
