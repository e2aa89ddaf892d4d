/*
 * Binds the item_remove_black layout, a FrameLayout root whose single required child is a
 * ShapeTextView exposed as btnRemoveBlackList. inflate produces the tree and passes it to bind.
 * bind either returns the binding or throws an exception naming the missing id.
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
import com.hjq.shape.view.ShapeTextView;

public final class ItemRemoveBlackBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeTextView btnRemoveBlackList;

  public ItemRemoveBlackBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeTextView btnRemoveBlackList) {
    this.rootView = rootView;
    this.btnRemoveBlackList = btnRemoveBlackList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoveBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoveBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the root is added manually below, and
    // only when the caller asks; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_remove_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoveBlackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRemoveBlackList;
      ShapeTextView btnRemoveBlackList = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveBlackList == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout, since getRoot returns
      // that type.
      return new ItemRemoveBlackBinding((FrameLayout) rootView, btnRemoveBlackList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
