/*
 * Turns the gift list item layout into a holder of its `ShapeRelativeLayout` root and four
 * required children: an image, a `ShapeView` and two `TextView`s. `inflate` builds the item tree
 * and passes it to `bind`. `bind` resolves each child by id and throws on the first absent one, so
 * every field of a returned binding is set.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeView;

public final class LayoutSelectGiftItemViewBinding implements ViewBinding {
  @NonNull
  public final ShapeRelativeLayout root;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final ShapeView shadowView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  /**
   * `nameText` and `priceText` share a type and sit next to each other, so swapping the two
   * arguments would compile yet bind the text views crosswise.
   */
  public LayoutSelectGiftItemViewBinding(@NonNull ShapeRelativeLayout root,
      @NonNull ImageView giftImage, @NonNull ShapeView shadowView, @NonNull TextView nameText,
      @NonNull TextView priceText) {
    this.root = root;
    this.giftImage = giftImage;
    this.shadowView = shadowView;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSelectGiftItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectGiftItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With `attachToParent` false the parent only supplies layout params and the root stays
    // detached. With true, the view is added to `parent` right after inflation.
    View root = inflater.inflate(R.layout.layout_select_gift_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectGiftItemViewBinding bind(@NonNull View rootView) {
    // `id` tracks the lookup in progress, so after a failed lookup it names the first missing
    // child in the order `ivGift`, `shadow`, `tvName`, `tvPrice`.
    int id;
    missingId: {
      id = R.id.ivGift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.shadow;
      ShapeView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root view must be a `ShapeRelativeLayout`; otherwise this cast throws
      // `ClassCastException`.
      return new LayoutSelectGiftItemViewBinding((ShapeRelativeLayout) rootView, giftImage,
          shadowView, nameText, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
