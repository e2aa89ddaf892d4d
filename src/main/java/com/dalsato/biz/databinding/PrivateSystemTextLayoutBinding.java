/*
 * Binds the private_system_text_layout layout, whose LinearLayout root holds a single required
 * TextView. inflate creates the view tree and hands the root to bind. bind makes one lookup, so
 * the only failure it can report is a missing system_text_view; a root that is not a LinearLayout
 * fails instead at the cast.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class PrivateSystemTextLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView systemTextView;

  public PrivateSystemTextLayoutBinding(@NonNull LinearLayout root,
      @NonNull TextView systemTextView) {
    this.root = root;
    this.systemTextView = systemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivateSystemTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateSystemTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately, so bind gets the
    // inflated root even when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.private_system_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateSystemTextLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // With only one child to find, id always holds R.id.system_text_view whenever the break is
    // taken.
    missingId: {
      id = R.id.system_text_view;
      TextView systemTextView = ViewBindings.findChildViewById(rootView, id);
      if (systemTextView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top element is not a LinearLayout.
      return new PrivateSystemTextLayoutBinding((LinearLayout) rootView, systemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
