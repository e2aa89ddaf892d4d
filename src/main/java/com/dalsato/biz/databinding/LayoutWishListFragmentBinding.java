/*
 * Holds the inflated layout_wish_list_fragment tree, a FrameLayout root plus twenty-three child
 * views, among them a RecyclerView, nested layouts, image and text views, and the project's
 * RoundImageView and UserOverlayView. The inflate overloads only produce the tree and delegate to
 * bind. bind looks each child up by id in field order and builds the binding only once all are
 * present. The class sets no adapters, listeners or text; it keeps fixed typed references for
 * callers to use after inflation.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.dalsato.biz.live.wish.widget.UserOverlayView;
import com.hjq.shape.layout.ShapeFrameLayout;

public final class LayoutWishListFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final FrameLayout flWishGuardian;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivWishGuardianFlag;

  @NonNull
  public final ImageView ivWishRuleDesc;

  @NonNull
  public final ImageView ivWishSupporter;

  /**
   * The RecyclerView is exposed as is; no layout manager or adapter is set on it in this class.
   */
  @NonNull
  public final RecyclerView rcvWishList;

  @NonNull
  public final RoundImageView rivWishGuardian;

  @NonNull
  public final RelativeLayout rlWishGuardianTitle;

  @NonNull
  public final ShapeFrameLayout sflContainer;

  @NonNull
  public final LinearLayout supporterLayout;

  /**
   * Typed as plain View, so bind accepts whatever view carries touch_outside; only its absence
   * fails the lookup.
   */
  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWishGiftTitle;

  @NonNull
  public final TextView tvWishGiftTotalValue;

  @NonNull
  public final TextView tvWishGuardianName;

  @NonNull
  public final TextView tvWishGuardianTitle;

  @NonNull
  public final TextView tvWishSupporter;

  @NonNull
  public final UserOverlayView uovWishSupporter;

  @NonNull
  public final RelativeLayout wishGuardianLayout;

  public LayoutWishListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bottomButton, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout flFragmentContainer, @NonNull FrameLayout flWishGuardian,
      @NonNull ImageView ivBackground, @NonNull ImageView ivWishGuardianFlag,
      @NonNull ImageView ivWishRuleDesc, @NonNull ImageView ivWishSupporter,
      @NonNull RecyclerView rcvWishList, @NonNull RoundImageView rivWishGuardian,
      @NonNull RelativeLayout rlWishGuardianTitle, @NonNull ShapeFrameLayout sflContainer,
      @NonNull LinearLayout supporterLayout, @NonNull View touchOutside, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle, @NonNull TextView tvWishGiftTitle,
      @NonNull TextView tvWishGiftTotalValue, @NonNull TextView tvWishGuardianName,
      @NonNull TextView tvWishGuardianTitle, @NonNull TextView tvWishSupporter,
      @NonNull UserOverlayView uovWishSupporter, @NonNull RelativeLayout wishGuardianLayout) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.contentLayout = contentLayout;
    this.flFragmentContainer = flFragmentContainer;
    this.flWishGuardian = flWishGuardian;
    this.ivBackground = ivBackground;
    this.ivWishGuardianFlag = ivWishGuardianFlag;
    this.ivWishRuleDesc = ivWishRuleDesc;
    this.ivWishSupporter = ivWishSupporter;
    this.rcvWishList = rcvWishList;
    this.rivWishGuardian = rivWishGuardian;
    this.rlWishGuardianTitle = rlWishGuardianTitle;
    this.sflContainer = sflContainer;
    this.supporterLayout = supporterLayout;
    this.touchOutside = touchOutside;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvWishGiftTitle = tvWishGiftTitle;
    this.tvWishGiftTotalValue = tvWishGiftTotalValue;
    this.tvWishGuardianName = tvWishGuardianName;
    this.tvWishGuardianTitle = tvWishGuardianTitle;
    this.tvWishSupporter = tvWishSupporter;
    this.uovWishSupporter = uovWishSupporter;
    this.wishGuardianLayout = wishGuardianLayout;
  }

  /**
   * Returns FrameLayout rather than View, which the interface method allows through a covariant
   * return, so callers get the root's real type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWishListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so its layout_
    // attributes are not applied, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root that bind expects, not
    // the parent; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.layout_wish_list_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishListFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_button;
      TextView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // R.id values are shared across layouts. content_layout and touch_outside are also looked up
      // by LayoutWishRankListFragmentBinding, there as a ShapeLinearLayout and a View. Only this
      // tree is searched here, so the other layout does not affect the result.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fl_wish_guardian;
      FrameLayout flWishGuardian = ViewBindings.findChildViewById(rootView, id);
      if (flWishGuardian == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_wish_guardian_flag;
      ImageView ivWishGuardianFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivWishGuardianFlag == null) {
        break missingId;
      }

      id = R.id.iv_wish_rule_desc;
      ImageView ivWishRuleDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivWishRuleDesc == null) {
        break missingId;
      }

      id = R.id.iv_wish_supporter;
      ImageView ivWishSupporter = ViewBindings.findChildViewById(rootView, id);
      if (ivWishSupporter == null) {
        break missingId;
      }

      id = R.id.rcv_wish_list;
      // As with every lookup here, the variable's type drives an implicit cast, so a view with
      // rcv_wish_list that is not a RecyclerView throws ClassCastException rather than the
      // missing-view exception.
      RecyclerView rcvWishList = ViewBindings.findChildViewById(rootView, id);
      if (rcvWishList == null) {
        break missingId;
      }

      id = R.id.riv_wish_guardian;
      // RoundImageView here and UserOverlayView below are checked the same way by the cast; bind
      // relies on nothing else about them.
      RoundImageView rivWishGuardian = ViewBindings.findChildViewById(rootView, id);
      if (rivWishGuardian == null) {
        break missingId;
      }

      id = R.id.rl_wish_guardian_title;
      RelativeLayout rlWishGuardianTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlWishGuardianTitle == null) {
        break missingId;
      }

      // sfl_container is found beneath the root, so it is a separate view from rootView, which
      // keeps its own plain FrameLayout type.
      id = R.id.sfl_container;
      ShapeFrameLayout sflContainer = ViewBindings.findChildViewById(rootView, id);
      if (sflContainer == null) {
        break missingId;
      }

      id = R.id.supporter_layout;
      LinearLayout supporterLayout = ViewBindings.findChildViewById(rootView, id);
      if (supporterLayout == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wish_gift_title;
      TextView tvWishGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWishGiftTitle == null) {
        break missingId;
      }

      id = R.id.tv_wish_gift_total_value;
      TextView tvWishGiftTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWishGiftTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_wish_guardian_name;
      TextView tvWishGuardianName = ViewBindings.findChildViewById(rootView, id);
      if (tvWishGuardianName == null) {
        break missingId;
      }

      id = R.id.tv_wish_guardian_title;
      TextView tvWishGuardianTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWishGuardianTitle == null) {
        break missingId;
      }

      id = R.id.tv_wish_supporter;
      TextView tvWishSupporter = ViewBindings.findChildViewById(rootView, id);
      if (tvWishSupporter == null) {
        break missingId;
      }

      id = R.id.uov_wish_supporter;
      UserOverlayView uovWishSupporter = ViewBindings.findChildViewById(rootView, id);
      if (uovWishSupporter == null) {
        break missingId;
      }

      // This is last in the lookup order. When several ids are absent, only the first in this
      // sequence is reported, so a missing bottom_button hides a missing wish_guardian_layout.
      id = R.id.wish_guardian_layout;
      RelativeLayout wishGuardianLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishGuardianLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; with eight TextViews passed by
      // position, swapping two compiles cleanly but binds fields to the wrong views.
      return new LayoutWishListFragmentBinding((FrameLayout) rootView, bottomButton, contentLayout,
          flFragmentContainer, flWishGuardian, ivBackground, ivWishGuardianFlag, ivWishRuleDesc,
          ivWishSupporter, rcvWishList, rivWishGuardian, rlWishGuardianTitle, sflContainer,
          supporterLayout, touchOutside, tvDesc, tvTitle, tvWishGiftTitle, tvWishGiftTotalValue,
          tvWishGuardianName, tvWishGuardianTitle, tvWishSupporter, uovWishSupporter,
          wishGuardianLayout);
    }
    // id still holds the value that failed, so getResourceName yields a name such as
    // package:id/tv_desc for the message; the cast to FrameLayout above is never reached on this
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
