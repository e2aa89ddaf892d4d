/*
 * Exposes the root ConstraintLayout and the two text views tvNum and tvTotalNum of one layout
 * resource. inflate creates the view tree and then calls bind. bind looks up both ids in that
 * order, throws a NullPointerException naming the first missing one, and otherwise returns the
 * holder.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutGiftWallItemTitleViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView numText;

  @NonNull
  public final TextView totalNumText;

  public LayoutGiftWallItemTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView numText, @NonNull TextView totalNumText) {
    this.rootView = rootView;
    this.numText = numText;
    this.totalNumText = totalNumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftWallItemTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallItemTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView rather than by the inflater, so attachToParent set to true
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_gift_wall_item_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallItemTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the missing view; if tvNum is absent,
    // tvTotalNum is never looked up.
    missingId: {
      id = R.id.tvNum;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.tvTotalNum;
      TextView totalNumText = ViewBindings.findChildViewById(rootView, id);
      if (totalNumText == null) {
        break missingId;
      }

      // Requires the layout's outermost element to be a ConstraintLayout; otherwise this throws
      // ClassCastException.
      return new LayoutGiftWallItemTitleViewBinding((ConstraintLayout) rootView, numText,
          totalNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
