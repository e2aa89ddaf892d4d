/*
 * Binds the layout_gift_list_item_view tree, rooted in a ShapeRelativeLayout, to its two
 * ImageViews, a LinearLayout, a ShapeView and two TextViews. inflate creates the tree and passes
 * it to bind. bind resolves the six children in a fixed order and returns the binding, or throws a
 * NullPointerException naming the first absent id. The binding only holds references; it sets no
 * view content.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeView;

public final class LayoutGiftListItemViewBinding implements ViewBinding {
  @NonNull
  public final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final LinearLayout llName;

  /**
   * Found under R.id.shadow; the field name adds a View suffix the id lacks.
   */
  @NonNull
  public final ShapeView shadowView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  public LayoutGiftListItemViewBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView ivGift, @NonNull ImageView ivLock, @NonNull LinearLayout llName,
      @NonNull ShapeView shadowView, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivLock = ivLock;
    this.llName = llName;
    this.shadowView = shadowView;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so the single attachment is the addView
    // below; that call needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gift_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftListItemViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Order is ivGift, ivLock, llName, shadow, tvName, tvPrice. With only tvName and tvPrice
    // missing, id holds R.id.tvName at the break, and that is the name reported.
    missingId: {
      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.shadow;
      ShapeView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // All six children are non-null here. The root cast throws ClassCastException unless the
      // root is a ShapeRelativeLayout.
      return new LayoutGiftListItemViewBinding((ShapeRelativeLayout) rootView, ivGift, ivLock,
          llName, shadowView, tvName, tvPrice);
    }
    // getResourceName turns the int id into its full resource name for the message. For an id
    // unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
