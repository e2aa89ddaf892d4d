/*
 * Binds a RelativeLayout notification prompt that has a close image and an open button, both
 * required. Inflation hands the new tree to bind, which looks the children up in a fixed order and
 * stops at the first one that is absent. The shared id variable then names that child in the
 * thrown NullPointerException. After a successful bind, callers read the two views through the
 * public fields.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutBottomChatDialogNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ShapeTextView openButton;

  public LayoutBottomChatDialogNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImage, @NonNull ShapeTextView openButton) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomChatDialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomChatDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so passing a null parent with attachToParent false is
    // allowed and the layout params come out unset.
    View root = inflater.inflate(R.layout.layout_bottom_chat_dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomChatDialogNotificationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // id is reassigned before each lookup, which lets the error path name the right child. If
      // ivClose is found but stOpen is not, the message names stOpen.
      id = R.id.stOpen;
      ShapeTextView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after both children were found.
      return new LayoutBottomChatDialogNotificationBinding((RelativeLayout) rootView, closeImage,
          openButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
