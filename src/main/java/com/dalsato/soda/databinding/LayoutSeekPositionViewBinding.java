/*
 * Binds the seek position views, which are inflated straight into a caller-supplied parent; that
 * parent becomes rootView. inflate adds the layout's views to parent and then calls bind on it.
 * bind looks up the tvDivider, tvDuration and tvPosition TextViews beneath parent and throws with
 * the first missing id. Unlike the other bindings, no cast is made on the root, so any View type
 * is accepted.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutSeekPositionViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView dividerView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  public LayoutSeekPositionViewBinding(@NonNull View rootView, @NonNull TextView dividerView,
      @NonNull TextView durationView, @NonNull TextView positionView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.tvDuration = durationView;
    this.tvPosition = positionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeekPositionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are added into parent, and parent becomes the binding's root, so a null parent is
    // rejected here with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attachToRoot argument, inflate attaches the new views to
    // parent; the return value is not used because bind is handed parent itself.
    inflater.inflate(R.layout.layout_seek_position_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSeekPositionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvDivider;
      TextView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      // rootView is stored as the plain View that was passed in, with no cast.
      return new LayoutSeekPositionViewBinding(rootView, dividerView, durationView, positionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
