/*
 * Gives typed access to the root ConstraintLayout of one layout resource and eight views inside
 * it, including a ConstraintLayout Group and the custom RoundImageView and ShapeImageView widgets.
 * inflate produces the view tree and hands it to bind. bind resolves groupUser, ivGift, ivHeader,
 * ivShape, tvGiftName, tvGiftStatus, tvProgress and tvTop in that order. The first id that is not
 * found ends the search with a NullPointerException naming it; otherwise all the views go to the
 * constructor and stay in final fields.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeImageView;

public final class LayoutGiftWallItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Group draws nothing itself; in a ConstraintLayout, changing its visibility applies to every
   * view it references, and the layout file decides which views those are.
   */
  @NonNull
  public final Group userGroup;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final RoundImageView headerImage;

  @NonNull
  public final ShapeImageView shapeImage;

  @NonNull
  public final TextView giftNameText;

  @NonNull
  public final TextView giftStatusText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView topText;

  public LayoutGiftWallItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group userGroup, @NonNull ImageView giftIcon, @NonNull RoundImageView headerImage,
      @NonNull ShapeImageView shapeImage, @NonNull TextView giftNameText,
      @NonNull TextView giftStatusText, @NonNull TextView progressText, @NonNull TextView topText) {
    this.rootView = rootView;
    this.userGroup = userGroup;
    this.giftIcon = giftIcon;
    this.headerImage = headerImage;
    this.shapeImage = shapeImage;
    this.giftNameText = giftNameText;
    this.giftStatusText = giftStatusText;
    this.progressText = progressText;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root captured by bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static LayoutGiftWallItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; if attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_gift_wall_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every lookup, the break carries the failing id to the error
    // message; for example, a missing ivShape stops the search before tvGiftName is checked.
    missingId: {
      id = R.id.groupUser;
      Group userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      RoundImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ivShape;
      ShapeImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView giftNameText = ViewBindings.findChildViewById(rootView, id);
      if (giftNameText == null) {
        break missingId;
      }

      id = R.id.tvGiftStatus;
      TextView giftStatusText = ViewBindings.findChildViewById(rootView, id);
      if (giftStatusText == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the outermost element of the layout is not a
      // ConstraintLayout.
      return new LayoutGiftWallItemViewBinding((ConstraintLayout) rootView, userGroup, giftIcon,
          headerImage, shapeImage, giftNameText, giftStatusText, progressText, topText);
    }
    // getResourceName gives the readable id name, so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
