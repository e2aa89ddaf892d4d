/*
 * Wraps layout_live_text_item_view, whose root is a ShapeFrameLayout holding one
 * ClickableSpanTextView. The inflate overloads inflate the layout and pass the root to bind. bind
 * requires tvContent and otherwise throws with that ID's resource name.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.text.ClickableSpanTextView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeFrameLayout;

public final class LayoutLiveTextItemViewBinding implements ViewBinding {
  @NonNull
  public final ShapeFrameLayout rootView;

  @NonNull
  public final ShapeFrameLayout rootLayout;

  @NonNull
  public final ClickableSpanTextView content;

  public LayoutLiveTextItemViewBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull ShapeFrameLayout rootLayout, @NonNull ClickableSpanTextView content) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTextItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_text_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTextItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-ID error.
      ShapeFrameLayout rootLayout = (ShapeFrameLayout) rootView;

      id = R.id.tvContent;
      ClickableSpanTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The same view is passed twice, so rootView and rootLayout always refer to one object.
      return new LayoutLiveTextItemViewBinding(rootLayout, rootLayout, content);
    }
    // This is reached only via break, when id still holds R.id.tvContent; getResourceName turns
    // that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
