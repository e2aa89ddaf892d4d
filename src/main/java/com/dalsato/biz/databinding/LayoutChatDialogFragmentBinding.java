/*
 * Binds the frame of a chat dialog: a LinearLayout root with a content container, a close image
 * and a view that covers the area outside the dialog. The inflate overloads create the tree and
 * pass it to bind. bind requires all three children and throws a NullPointerException with the
 * resource name of the first one missing. Callers reach the views through the final fields.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutChatDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View outsideTouchView;

  public LayoutChatDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView closeButton,
      @NonNull View outsideTouchView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.outsideTouchView = outsideTouchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it is a separate, optional step.
    View root = inflater.inflate(R.layout.layout_chat_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.flContent;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // touchOutside is bound as a plain View, so any view type in the layout satisfies it. Only
      // its presence is checked.
      id = R.id.touchOutside;
      View outsideTouchView = ViewBindings.findChildViewById(rootView, id);
      if (outsideTouchView == null) {
        break missingId;
      }

      // Reached only after flContent, ivClose and touchOutside were all found. The root must be a
      // LinearLayout, or the cast throws.
      return new LayoutChatDialogFragmentBinding((LinearLayout) rootView, contentLayout,
          closeButton, outsideTouchView);
    }
    // id holds the first child id, in check order, whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
