/*
 * Binds a RelativeLayout notification dialog holding an avatar, an on/off Switch and a title, all
 * three required. The inflate overloads create the tree and delegate to bind. bind checks each
 * child in turn and, on the first miss, throws a NullPointerException with that child's resource
 * name. A returned binding therefore has every field set, and the fields are final, so one binding
 * stays tied to one view tree.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class LayoutBottomLiveDialogNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final Switch notificationSwitch;

  @NonNull
  public final TextView titleText;

  public LayoutBottomLiveDialogNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView avatar, @NonNull Switch notificationSwitch,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.notificationSwitch = notificationSwitch;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomLiveDialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomLiveDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. attachToParent true calls addView on it and so
    // needs it to be non-null.
    View root = inflater.inflate(R.layout.layout_bottom_live_dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomLiveDialogNotificationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The order siAvatar, swit, tvTitle decides which id is reported when several are absent.
      // With both the avatar and the title missing, only siAvatar appears in the message.
      id = R.id.siAvatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.swit;
      Switch notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new LayoutBottomLiveDialogNotificationBinding((RelativeLayout) rootView, avatar,
          notificationSwitch, titleText);
    }
    // id holds whichever lookup failed last, which is the first missing child in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
