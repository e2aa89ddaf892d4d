/*
 * Wraps the layout_empty_default_item_view layout, exposing only its root view, which may be any
 * View class since no cast or child lookup is done.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.soda.R;

public final class LayoutEmptyDefaultItemViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LayoutEmptyDefaultItemViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDefaultItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDefaultItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_default_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind does no id lookups, so it fails only when rootView is null, with the message rootView.
   */
  @NonNull
  public static LayoutEmptyDefaultItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyDefaultItemViewBinding(rootView);
  }
}
