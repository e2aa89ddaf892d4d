/*
 * Gives typed access to the layout_wish_rule_fragment layout. Its LinearLayout root holds a
 * ShapeLinearLayout content area, a back ImageView, a plain View named touchOutside and an
 * FWebView. Callers obtain the holder through inflate, which delegates to bind, or through bind on
 * an existing view. bind checks the four children in declaration order and stops at the first one
 * that is absent.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.dalsato.web.widgets.FWebView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutWishRuleFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeLinearLayout contentLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * Kept as a plain View type, so callers get only the base View API on it.
   */
  @NonNull
  public final View touchOutside;

  @NonNull
  public final FWebView webView;

  public LayoutWishRuleFragmentBinding(@NonNull LinearLayout root,
      @NonNull ShapeLinearLayout contentLayout, @NonNull ImageView ivBack,
      @NonNull View touchOutside, @NonNull FWebView webView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.touchOutside = touchOutside;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutWishRuleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishRuleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so the returned root is the inflated layout and not the
    // parent; if attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.layout_wish_rule_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishRuleFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Leaving the labeled block early skips construction and jumps to the throw, with id set to
    // the lookup that returned null.
    missingId: {
      id = R.id.content_layout;
      ShapeLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      // The ID is camel-cased, unlike the snake-case IDs before it, so a rename in the layout must
      // match this exact spelling.
      id = R.id.webView;
      FWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException unless the layout's top element is a
      // LinearLayout; this check comes after the child lookups, so a missing child is reported
      // first.
      return new LayoutWishRuleFragmentBinding((LinearLayout) rootView, contentLayout, ivBack,
          touchOutside, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
