/*
 * Turns the guardian tag layout into a binding that keeps only its `FrameLayout` root. `inflate`
 * creates the tree and `bind` wraps it, with no child lookups at all.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.biz.R;

public final class LayoutTagGuardianBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public LayoutTagGuardianBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTagGuardianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagGuardianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tag_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagGuardianBinding bind(@NonNull View rootView) {
    // With no children to resolve, this explicit test is the only null check, and it throws
    // `NullPointerException` with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a `FrameLayout`, or this cast throws `ClassCastException`.
    return new LayoutTagGuardianBinding((FrameLayout) rootView);
  }
}
