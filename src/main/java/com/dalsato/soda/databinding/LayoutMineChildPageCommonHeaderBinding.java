/*
 * Binds layout_mine_child_page_common_header: a ConstraintLayout root and three required children,
 * found under iv_list_order, tv_chapter_order and tv_title. inflate builds the view tree and
 * defers to bind. bind looks the children up in that order and throws on the first missing one
 * instead of returning a partial holder.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutMineChildPageCommonHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivListOrder;

  @NonNull
  public final TextView tvChapterOrder;

  /**
   * Bound from R.id.tv_title, while the other two fields keep names that match their ids.
   */
  @NonNull
  public final TextView titleText;

  public LayoutMineChildPageCommonHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivListOrder, @NonNull TextView tvChapterOrder, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.ivListOrder = ivListOrder;
    this.tvChapterOrder = tvChapterOrder;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMineChildPageCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. addView runs when attachToParent is
   * true, which requires a non-null parent.
   */
  @NonNull
  public static LayoutMineChildPageCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mine_child_page_common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineChildPageCommonHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // A break from any failed lookup leaves the block with id still set, so the code after the
    // block knows which view was missing.
    missingId: {
      id = R.id.iv_list_order;
      ImageView ivListOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivListOrder == null) {
        break missingId;
      }

      id = R.id.tv_chapter_order;
      TextView tvChapterOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterOrder == null) {
        break missingId;
      }

      // The lookup searches below this rootView only, so the same tv_title id used in another
      // inflated layout does not interfere.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new LayoutMineChildPageCommonHeaderBinding((ConstraintLayout) rootView, ivListOrder,
          tvChapterOrder, tvTitle);
    }
    // Example: with iv_list_order present but tv_chapter_order absent, the message carries the
    // resource name of R.id.tv_chapter_order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
