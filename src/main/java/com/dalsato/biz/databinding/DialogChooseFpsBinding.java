/*
 * Binds the dialog_choose_fps layout. inflate turns the resource into a view tree, attaches it to
 * a parent only on request, and calls bind. bind finds seven required children by ID and stores
 * them with the ShapeLinearLayout root. The fields are final and set once, so a binding instance
 * always refers to the tree it was built from, and a new tree needs a new binding.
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

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class DialogChooseFpsBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * This field comes from R.id.iv_choose; the second choice icon comes from R.id.iv_choose2.
   */
  @NonNull
  public final ImageView choose1Icon;

  @NonNull
  public final ImageView choose2Icon;

  @NonNull
  public final ImageView closeButton;

  /**
   * This field comes from R.id.ll_540; option720Layout comes from R.id.ll_720.
   */
  @NonNull
  public final LinearLayout option540Layout;

  @NonNull
  public final LinearLayout option720Layout;

  @NonNull
  public final TextView titleText;

  public DialogChooseFpsBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView choose1Icon, @NonNull ImageView choose2Icon,
      @NonNull ImageView closeButton, @NonNull LinearLayout option540Layout,
      @NonNull LinearLayout option720Layout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.choose1Icon = choose1Icon;
    this.choose2Icon = choose2Icon;
    this.closeButton = closeButton;
    this.option540Layout = option540Layout;
    this.option720Layout = option720Layout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseFpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseFpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only. addView runs solely when the flag is true and
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_choose_fps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseFpsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Lookups run in this order: back, both choice icons, close, both option rows, title. The
    // first null breaks out with id still pointing at that child.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView choose1Icon = ViewBindings.findChildViewById(rootView, id);
      if (choose1Icon == null) {
        break missingId;
      }

      id = R.id.iv_choose2;
      ImageView choose2Icon = ViewBindings.findChildViewById(rootView, id);
      if (choose2Icon == null) {
        break missingId;
      }

      // The close icon uses the same ivClose ID as the other dialog bindings in this package.
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_540;
      LinearLayout option540Layout = ViewBindings.findChildViewById(rootView, id);
      if (option540Layout == null) {
        break missingId;
      }

      id = R.id.ll_720;
      LinearLayout option720Layout = ViewBindings.findChildViewById(rootView, id);
      if (option720Layout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ShapeLinearLayout root; a different top view throws
      // ClassCastException.
      return new DialogChooseFpsBinding((ShapeLinearLayout) rootView, backButton, choose1Icon,
          choose2Icon, closeButton, option540Layout, option720Layout, titleText);
    }
    // For a tree lacking ll_720, the message would carry that resource's full name, of the form
    // package:id/ll_720.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
