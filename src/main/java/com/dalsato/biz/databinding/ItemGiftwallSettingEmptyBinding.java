/*
 * Binds the item_giftwall_setting_empty layout, whose only required child is a ShapeView looked up
 * under the id bg and exposed as the bgView field. inflate builds the tree and hands it to bind.
 * bind either returns a binding or throws an exception naming the missing id.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeView;

public final class ItemGiftwallSettingEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeView bgView;

  public ItemGiftwallSettingEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeView bgView) {
    this.rootView = rootView;
    this.bgView = bgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftwallSettingEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftwallSettingEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout parameters on the new root,
    // and addView runs only when the caller asks for it. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_giftwall_setting_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftwallSettingEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      // The field name bgView differs from the resource id bg, so layout edits must keep the id bg
      // for this lookup to succeed.
      ShapeView bgView = (ShapeView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      return new ItemGiftwallSettingEmptyBinding((ConstraintLayout) rootView, bgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
