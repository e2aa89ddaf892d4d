/*
 * Binds the gift-wall floating view layout to its root and two text views. inflate passes the
 * inflated root to bind. bind finds tvGFTitle and then tvGWProgress, and builds the binding only
 * if both exist.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutGiftwallFloatingViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvGFTitle;

  @NonNull
  public final TextView tvGWProgress;

  public LayoutGiftwallFloatingViewBinding(@NonNull ConstraintLayout root,
      @NonNull TextView tvGFTitle, @NonNull TextView tvGWProgress) {
    this.root = root;
    this.tvGFTitle = tvGFTitle;
    this.tvGWProgress = tvGWProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGiftwallFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftwallFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate is told not to attach, so parent only supplies layout parameters; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_giftwall_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftwallFloatingViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.tvGFTitle;
      TextView tvGFTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGFTitle == null) {
        break missingId;
      }

      // Reached only when tvGFTitle was found, so if both views are missing, the exception names
      // tvGFTitle, not tvGWProgress.
      id = R.id.tvGWProgress;
      TextView tvGWProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvGWProgress == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException; the id
      // lookups do not cover the root.
      return new LayoutGiftwallFloatingViewBinding((ConstraintLayout) rootView, tvGFTitle,
          tvGWProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
