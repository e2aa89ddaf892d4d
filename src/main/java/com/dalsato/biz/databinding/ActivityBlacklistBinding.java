/*
 * Holds typed references to the blacklist screen's list, state view and title bar. It uses the
 * same inflate-then-bind flow: bind looks up the three IDs in order and throws on the first one
 * missing.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.StateView;
import com.dalsato.biz.R;
import com.hjq.bar.TitleBar;

public final class ActivityBlacklistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView revBlack;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TitleBar titleBar;

  public ActivityBlacklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView revBlack, @NonNull StateView stateView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.revBlack = revBlack;
    this.stateView = stateView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the root is what reaches bind; it is added to parent
    // afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlacklistBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found, e.g.
    // R.id.stateView when only the list is present.
    missingId: {
      id = R.id.revBlack;
      RecyclerView revBlack = ViewBindings.findChildViewById(rootView, id);
      if (revBlack == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws.
      return new ActivityBlacklistBinding((ConstraintLayout) rootView, revBlack, stateView,
          titleBar);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
