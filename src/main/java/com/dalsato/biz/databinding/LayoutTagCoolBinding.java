/*
 * Turns a small tag layout into a holder of its `FrameLayout` root and one required
 * `CoolNumberView` child. Both `inflate` overloads end in `bind`, which throws if the child with
 * id `cool` cannot be found under the root.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.CoolNumberView;

public final class LayoutTagCoolBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CoolNumberView coolView;

  public LayoutTagCoolBinding(@NonNull FrameLayout root, @NonNull CoolNumberView coolView) {
    this.root = root;
    this.coolView = coolView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTagCoolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagCoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tag_cool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagCoolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure here always reports the `cool` id.
      id = R.id.cool;
      CoolNumberView coolView = ViewBindings.findChildViewById(rootView, id);
      if (coolView == null) {
        break missingId;
      }

      // The root must be a `FrameLayout`, or the cast throws.
      return new LayoutTagCoolBinding((FrameLayout) rootView, coolView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
