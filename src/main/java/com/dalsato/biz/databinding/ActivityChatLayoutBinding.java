/*
 * Wraps the chat layout, whose root is itself the chat container, so the binding needs no child
 * lookups.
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

public final class ActivityChatLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatLayout;

  public ActivityChatLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatLayout) {
    this.rootView = rootView;
    this.chatLayout = chatLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatLayoutBinding bind(@NonNull View rootView) {
    // With no child lookup to fail on, this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // chatLayout and rootView refer to the same view object, and the cast throws if the root is
    // not a FrameLayout.
    FrameLayout chatLayout = (FrameLayout) rootView;

    return new ActivityChatLayoutBinding((FrameLayout) rootView, chatLayout);
  }
}
