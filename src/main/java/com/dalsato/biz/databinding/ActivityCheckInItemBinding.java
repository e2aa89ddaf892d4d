/*
 * Holds typed references to a check-in item's guideline, icon, background image and number text.
 * inflate builds the item layout and hands the root to bind, which checks the four IDs in order
 * and throws on the first missing one.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class ActivityCheckInItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView itemBg;

  @NonNull
  public final TextView number;

  public ActivityCheckInItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView icon, @NonNull ImageView itemBg,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.icon = icon;
    this.itemBg = itemBg;
    this.number = number;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the item root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps bind working on the item root rather than the parent; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_check_in_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the ID just tried.
    missingId: {
      id = R.id.guideline;
      // A Guideline is also a view, so it is found and null-checked like the others.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_bg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityCheckInItemBinding((ConstraintLayout) rootView, guideline, icon, itemBg,
          number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, without item_bg, guideline and icon are found and the message names item_bg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
