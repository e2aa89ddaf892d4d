/*
 * Binds the dialog_age_num layout. inflate builds the tree from the layout resource, optionally
 * adds it to a parent, and passes the root to bind. bind resolves seven required children by ID
 * and stores them with the root in final fields. A binding only exists when every child was found,
 * so callers can use each field without null checks; a missing child aborts with
 * NullPointerException instead.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.datepicker.WheelPicker;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class DialogAgeNumBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * This field comes from R.id.line, so the field name and the layout ID differ.
   */
  @NonNull
  public final View divider;

  /**
   * This field comes from R.id.llBottom.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WheelPicker agePicker;

  public DialogAgeNumBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull View divider, @NonNull LinearLayout bottomBar,
      @NonNull ShapeTextView tvCancel, @NonNull ShapeTextView tvConfirm,
      @NonNull TextView titleText, @NonNull WheelPicker agePicker) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.divider = divider;
    this.bottomBar = bottomBar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.titleText = titleText;
    this.agePicker = agePicker;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params. Attachment then
    // follows only the flag, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_age_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeNumBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets every failed lookup break to one shared error path. id always holds
    // the ID last tried, so the exception names exactly the child that was missing.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.wheelPicker;
      WheelPicker agePicker = ViewBindings.findChildViewById(rootView, id);
      if (agePicker == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ShapeConstraintLayout; any other type
      // throws ClassCastException.
      return new DialogAgeNumBinding((ShapeConstraintLayout) rootView, ivClose, divider,
          bottomBar, tvCancel, tvConfirm, titleText, agePicker);
    }
    // getResourceName yields a full name of the form package:id/wheelPicker. If wheelPicker alone
    // were absent, the message would end with that name after the six earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
