/*
 * Binds the dialog_blacklist layout. inflate creates the view tree from the resource, attaches it
 * only when asked, and delegates to bind. bind resolves the close icon, the RecyclerView, the
 * StateView and the title by ID. The binding keeps the root and these four views in final fields,
 * all non-null once construction succeeds.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.StateView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class DialogBlacklistBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * This field comes from R.id.revBlack.
   */
  @NonNull
  public final RecyclerView blacklistView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView titleText;

  public DialogBlacklistBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView blacklistView,
      @NonNull StateView stateView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.blacklistView = blacklistView;
    this.stateView = stateView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is left to the flag, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlacklistBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Each break jumps past the return to the shared error path, with id still set to the lookup
    // that failed. For example, id is R.id.stateView when the first two views were found and the
    // StateView was not.
    missingId: {
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.revBlack;
      RecyclerView blacklistView = ViewBindings.findChildViewById(rootView, id);
      if (blacklistView == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root means bind accepts only a tree whose top view is a ShapeConstraintLayout.
      return new DialogBlacklistBinding((ShapeConstraintLayout) rootView, closeButton,
          blacklistView, stateView, titleText);
    }
    // The message carries the readable resource name rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
