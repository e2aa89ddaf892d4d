/*
 * Binds the dialog_choose_tag layout, whose LinearLayout root contains a tag RecyclerView, a
 * title, a close icon, a bottom LinearLayout, cancel and confirm ShapeTextViews, and two plain
 * Views. inflate creates the tree and hands the root to bind. bind resolves all eight children by
 * ID in a fixed order and builds the binding only when every one is present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

public final class DialogChooseTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * This field comes from R.id.line.
   */
  @NonNull
  public final View divider;

  /**
   * This field comes from R.id.llBottom.
   */
  @NonNull
  public final LinearLayout bottomBar;

  /**
   * This field comes from R.id.revTag.
   */
  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final ShapeTextView cancelButton;

  @NonNull
  public final ShapeTextView confirmButton;

  @NonNull
  public final TextView titleText;

  /**
   * This field comes from R.id.viewTop. It is kept as a plain View, so only View methods apply
   * without a cast.
   */
  @NonNull
  public final View topView;

  public DialogChooseTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull View divider, @NonNull LinearLayout bottomBar, @NonNull RecyclerView tagList,
      @NonNull ShapeTextView cancelButton, @NonNull ShapeTextView confirmButton,
      @NonNull TextView titleText, @NonNull View topView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.bottomBar = bottomBar;
    this.tagList = tagList;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The root is added to it solely when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseTagBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Eight sequential lookups share the id variable. For example, if revTag is absent, the three
    // lookups before it succeed, id stays R.id.revTag, and the break skips the remaining four.
    missingId: {
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.revTag;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ShapeTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      ShapeTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, or a ClassCastException is
      // thrown.
      return new DialogChooseTagBinding((LinearLayout) rootView, closeButton, divider, bottomBar,
          tagList, cancelButton, confirmButton, titleText, topView);
    }
    // getResourceName turns the integer ID into a readable full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
