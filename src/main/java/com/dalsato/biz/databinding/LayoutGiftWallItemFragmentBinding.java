/*
 * Binds one layout resource to a holder with 25 public final fields: the root, 22 views found by
 * id, and a nested binding built from a 23rd view, topItem. inflate builds the view tree and calls
 * bind. bind checks ids in a fixed order and stops at the first missing one with a
 * NullPointerException that names it; otherwise it passes everything to the constructor. The root
 * appears twice in the result, as rootView and as parentLayout, and topItem is handed to
 * LayoutGiftWallUserItemViewBinding.bind instead of being stored as a view.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class LayoutGiftWallItemFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views rather than drawing content
   * of its own.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Refers to the same ConstraintLayout object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView backIcon;

  /**
   * Stored with the plain View type, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final RoundImageView headerImage;

  @NonNull
  public final ImageView mainBgImage;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeFrameLayout buttonLayout;

  @NonNull
  public final ShapeFrameLayout giftButtonLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ShapeRelativeLayout descLayout;

  /**
   * Holds the binding that bind builds from the topItem view, not the view itself.
   */
  @NonNull
  public final LayoutGiftWallUserItemViewBinding userItem;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView giftButtonText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView giftNameText;

  @NonNull
  public final TextView giftPriceText;

  @NonNull
  public final TextView needText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView progressText;

  /**
   * Takes its 25 arguments in field order; bind passes the same root for the first and fourth
   * positions.
   */
  public LayoutGiftWallItemFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout parentLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView backIcon, @NonNull View backgroundView, @NonNull ImageView giftIcon,
      @NonNull RoundImageView headerImage, @NonNull ImageView mainBgImage,
      @NonNull RelativeLayout bottomLayout, @NonNull RecyclerView recyclerView,
      @NonNull ShapeFrameLayout buttonLayout, @NonNull ShapeFrameLayout giftButtonLayout,
      @NonNull Space spacer, @NonNull ShapeRelativeLayout descLayout,
      @NonNull LayoutGiftWallUserItemViewBinding userItem, @NonNull TextView buttonText,
      @NonNull TextView giftButtonText, @NonNull TextView emptyText,
      @NonNull TextView giftNameText, @NonNull TextView giftPriceText, @NonNull TextView needText,
      @NonNull TextView nicknameText, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.contentLayout = contentLayout;
    this.parentLayout = parentLayout;
    this.fragmentContainer = fragmentContainer;
    this.backIcon = backIcon;
    this.backgroundView = backgroundView;
    this.giftIcon = giftIcon;
    this.headerImage = headerImage;
    this.mainBgImage = mainBgImage;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.buttonLayout = buttonLayout;
    this.giftButtonLayout = giftButtonLayout;
    this.spacer = spacer;
    this.descLayout = descLayout;
    this.userItem = userItem;
    this.buttonText = buttonText;
    this.giftButtonText = giftButtonText;
    this.emptyText = emptyText;
    this.giftNameText = giftNameText;
    this.giftPriceText = giftPriceText;
    this.needText = needText;
    this.nicknameText = nicknameText;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the reference captured in bind, identical to parentLayout.
    return rootView;
  }

  @NonNull
  public static LayoutGiftWallItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the root gets no container-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added afterwards, and a
    // null parent then causes a NullPointerException in addView.
    View root = inflater.inflate(R.layout.layout_gift_wall_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so a break exits with id naming the first view
    // that was not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast here, after bottomBarrier and clContent have been found. A root that is
      // not a ConstraintLayout therefore throws ClassCastException before any later id is checked.
      // The same reference fills both rootView and parentLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.fl_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      // Looked up with the generic View type, so any view class the layout uses for ivBackground
      // is accepted.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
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

      id = R.id.ivMainBg;
      ImageView mainBgImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBgImage == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sfBtn;
      ShapeFrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.sfBtnGift;
      ShapeFrameLayout giftButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftButtonLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.srDesc;
      ShapeRelativeLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.topItem;
      // Only the root of the topItem sub-tree is found here. The nested bind call then resolves
      // the views inside it, and any exception it throws leaves this method uncaught.
      View topItem = ViewBindings.findChildViewById(rootView, id);
      if (topItem == null) {
        break missingId;
      }
      LayoutGiftWallUserItemViewBinding userItem = LayoutGiftWallUserItemViewBinding.bind(topItem);

      id = R.id.tvBtn;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.tvBtnGift;
      TextView giftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (giftButtonText == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView giftNameText = ViewBindings.findChildViewById(rootView, id);
      if (giftNameText == null) {
        break missingId;
      }

      id = R.id.tvGiftPrice;
      TextView giftPriceText = ViewBindings.findChildViewById(rootView, id);
      if (giftPriceText == null) {
        break missingId;
      }

      id = R.id.tvNeed;
      TextView needText = ViewBindings.findChildViewById(rootView, id);
      if (needText == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // constraintLayout goes into both the rootView and parentLayout slots, so the two fields
      // always point to one object.
      return new LayoutGiftWallItemFragmentBinding(constraintLayout, bottomBarrier, contentLayout,
          constraintLayout, fragmentContainer, backIcon, backgroundView, giftIcon, headerImage,
          mainBgImage, bottomLayout, recyclerView, buttonLayout, giftButtonLayout, spacer,
          descLayout, userItem, buttonText, giftButtonText, emptyText, giftNameText, giftPriceText,
          needText, nicknameText, progressText);
    }
    // Reports the first missing view by resource name, in the package:id/name form, rather than by
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
