/*
 * Binds the system dialog layout, exposing title, message, confirm and cancel texts and a divider
 * view on a LinearLayout root. Both inflate overloads pass through bind, which looks up five ids
 * in a fixed order: divider, tv_cancel, tv_confirm, tv_message, tv_title. The binding is built
 * only when every view is found; otherwise the first missing id is thrown as a
 * NullPointerException with its resource name.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_system_dialog_fragment} binding</b>
 * <p>
 */
public final class LayoutSystemDialogFragmentBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  /**
   * Typed as a plain View, so a view of any type carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  public LayoutSystemDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.divider = divider;
    this.cancelText = tvCancel;
    this.confirmText = tvConfirm;
    this.messageText = tvMessage;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSystemDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSystemDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the view is attached by addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_system_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSystemDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported; a
      // missing divider hides a missing tv_title.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all five
      // lookups have succeeded.
      return new LayoutSystemDialogFragmentBinding((LinearLayout) rootView, divider, tvCancel,
          tvConfirm, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
