/*
 * Turns the room notice popup layout into a holder of its `FrameLayout` root and three required
 * children: a `RelativeLayout`, a `NestedScrollView` and a `ClickableSpanTextView`. Either
 * `inflate` overload builds the tree and hands it to `bind`, which checks each child by id in
 * turn. `bind` throws on the first one it cannot find, so a returned binding never has an empty
 * field.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.text.ClickableSpanTextView;
import com.dalsato.biz.R;

public final class LayoutRoomNoticePopupWindowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ClickableSpanTextView contentText;

  public LayoutRoomNoticePopupWindowBinding(@NonNull FrameLayout root,
      @NonNull RelativeLayout contentLayout, @NonNull NestedScrollView scrollContent,
      @NonNull ClickableSpanTextView contentText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.scrollContent = scrollContent;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRoomNoticePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    // The caller must add `getRoot()` to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomNoticePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_room_notice_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomNoticePopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first miss. If both `nsv_content` and
    // `tv_content` are absent, only `nsv_content` is named in the exception.
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ClickableSpanTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The root must be a `FrameLayout`, or this cast throws `ClassCastException`.
      return new LayoutRoomNoticePopupWindowBinding((FrameLayout) rootView, contentLayout,
          scrollContent, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
