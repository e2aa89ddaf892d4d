/*
 * Gives typed access to the views of the dialog_room_notice layout: an edit field, a done button,
 * cancel and title texts, and a view bound from keyboard_view. inflate builds the tree, and bind
 * checks the five children in order. If one is missing, bind throws a NullPointerException that
 * names the first absent id; otherwise the constructor stores the children along with the
 * ShapeLinearLayout root.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class DialogRoomNoticeBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout root;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final View keyboardView;

  @NonNull
  public final ShapeTextView doneButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores the references. It assumes they belong to one inflated tree, which bind makes sure
   * of.
   */
  public DialogRoomNoticeBinding(@NonNull ShapeLinearLayout root, @NonNull EditText contentEdit,
      @NonNull View keyboardView, @NonNull ShapeTextView doneButton, @NonNull TextView cancelText,
      @NonNull TextView titleText) {
    this.root = root;
    this.contentEdit = contentEdit;
    this.keyboardView = keyboardView;
    this.doneButton = doneButton;
    this.cancelText = cancelText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRoomNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, supplies layout params during inflation. The root is attached with addView
   * only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static DialogRoomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast requires rootView to be a ShapeLinearLayout, not just any root that has these
   * five ids.
   */
  @NonNull
  public static DialogRoomNoticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // If etContent and stvDone are both absent, the error names etContent, because it is looked
      // up first.
      id = R.id.etContent;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      View keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.stvDone;
      ShapeTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All five lookups returned non-null before this point.
      return new DialogRoomNoticeBinding((ShapeLinearLayout) rootView, contentEdit, keyboardView,
          doneButton, cancelText, titleText);
    }
    // Runs only after a break, when id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
