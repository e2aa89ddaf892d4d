/*
 * Holds typed references to layout_exit_dialog_fragment: a FrameLayout root, the follow CheckBox
 * and its LinearLayout row, and three ShapeTextView buttons. inflate builds the layout and hands
 * the root to bind, which checks five ids in order and throws naming the first one absent, so a
 * returned binding has every field set.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * Binds layout_exit_dialog_fragment: follow-before-leaving, and the cancel, close and minimize buttons.
 */
public final class LayoutExitDialogFragmentBinding implements ViewBinding {
  /**
   * bind casts the inflated root to FrameLayout, so the layout root must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names differ from their ids here: followCheckBox is found under cbFollow, and the three
   * buttons under stvCancel, stvClose and stvMinimize.
   */
  @NonNull
  public final CheckBox followCheckBox;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final ShapeTextView cancelButton;

  @NonNull
  public final ShapeTextView closeButton;

  @NonNull
  public final ShapeTextView minimizeButton;

  public LayoutExitDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull CheckBox followCheckBox, @NonNull LinearLayout llFollow, @NonNull ShapeTextView cancelButton, @NonNull ShapeTextView closeButton, @NonNull ShapeTextView minimizeButton) {
    this.rootView = rootView;
    this.followCheckBox = followCheckBox;
    this.llFollow = llFollow;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.minimizeButton = minimizeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExitDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only lends layout params; the view is added to it when
    // attachToParent is true, and bind gets the inflated root.
    View root = inflater.inflate(R.layout.layout_exit_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitDialogFragmentBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed.
    missingId: {
      id = R.id.cbFollow;
      CheckBox followCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (followCheckBox == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.stvCancel;
      ShapeTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.stvClose;
      ShapeTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.stvMinimize;
      ShapeTextView minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      return new LayoutExitDialogFragmentBinding((FrameLayout) rootView, followCheckBox, llFollow, cancelButton, closeButton, minimizeButton);
    }
    // The message uses the resource id name, for example ending in id/cbFollow rather than
    // followCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
