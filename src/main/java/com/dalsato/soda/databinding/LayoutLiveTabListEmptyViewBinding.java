/*
 * Wraps the list empty layout, whose root is itself a SimpleStateView, so bind has no children to
 * look up. inflate builds the layout and passes its root to bind, which only null-checks and casts
 * it.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.base.ui.SimpleStateView;
import com.dalsato.soda.R;

public final class LayoutLiveTabListEmptyViewBinding implements ViewBinding {
  @NonNull
  public final SimpleStateView rootView;

  @NonNull
  public final SimpleStateView stateView;

  public LayoutLiveTabListEmptyViewBinding(@NonNull SimpleStateView rootView,
      @NonNull SimpleStateView stateView) {
    this.rootView = rootView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public SimpleStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTabListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTabListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_tab_list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTabListEmptyViewBinding bind(@NonNull View rootView) {
    // A cast of null does not throw in Java, so without this check a null argument would be stored
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // stateView and rootView are the same object, because the layout's single view fills both
    // roles.
    SimpleStateView stateView = (SimpleStateView) rootView;

    return new LayoutLiveTabListEmptyViewBinding((SimpleStateView) rootView, stateView);
  }
}
