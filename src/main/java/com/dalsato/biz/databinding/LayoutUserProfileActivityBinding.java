/*
 * Binds the layout_user_profile_activity layout, a FrameLayout root with 26 required descendants,
 * to typed fields. inflate creates the tree and passes it to bind. bind resolves each id in a
 * fixed order and stops with a NullPointerException at the first one that is missing. Only when
 * all 26 are found does it call the constructor with them in declaration order. The binding holds
 * references only and adds no behaviour of its own, so any wiring of these views is done by
 * whoever holds the binding.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.base.ui.SimpleStateView;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.UserSpecialEffectsView;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutUserProfileActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ViewPager2 bottomVp;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ConstraintLayout cslHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ShapeTextView llChat;

  @NonNull
  public final ShapeLinearLayout llLive;

  @NonNull
  public final ViewPager2 picViewpager;

  @NonNull
  public final MagicIndicator pictureIndicator;

  @NonNull
  public final RoundImageView rivLiveAvatar;

  @NonNull
  public final Space space;

  @NonNull
  public final UserSpecialEffectsView specialTagView;

  @NonNull
  public final SimpleStateView stateView;

  /**
   * Typed as plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final ShapeTextView stvFollow;

  @NonNull
  public final ShapeTextView stvFollowTitle;

  @NonNull
  public final ShapeView svAvatarShadow;

  @NonNull
  public final SVGAImageView svgaLive;

  @NonNull
  public final MagicIndicator tabIndicator;

  /**
   * Also plain View, like statusBarView, so bind places no type constraint on it.
   */
  @NonNull
  public final View titleBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvNameBig;

  @NonNull
  public final TextView tvNameTitle;

  /**
   * Arguments are matched by position, and several share a type: three TextView, three
   * ShapeTextView, two ViewPager2, two MagicIndicator, two ImageView and two View. Reordering
   * parameters, here or in the call in bind, would compile yet put views in the wrong fields.
   */
  public LayoutUserProfileActivityBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppBarLayout appbarLayout, @NonNull ViewPager2 bottomVp,
      @NonNull CoordinatorLayout contentLayout, @NonNull ConstraintLayout cslHeader,
      @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull LinearLayout llBottom,
      @NonNull ShapeTextView llChat, @NonNull ShapeLinearLayout llLive,
      @NonNull ViewPager2 picViewpager, @NonNull MagicIndicator pictureIndicator,
      @NonNull RoundImageView rivLiveAvatar, @NonNull Space space,
      @NonNull UserSpecialEffectsView specialTagView, @NonNull SimpleStateView stateView,
      @NonNull View statusBarView, @NonNull ShapeTextView stvFollow,
      @NonNull ShapeTextView stvFollowTitle, @NonNull ShapeView svAvatarShadow,
      @NonNull SVGAImageView svgaLive, @NonNull MagicIndicator tabIndicator,
      @NonNull View titleBackground, @NonNull Toolbar toolbar, @NonNull TextView tvFans,
      @NonNull TextView tvNameBig, @NonNull TextView tvNameTitle) {
    this.rootLayout = rootLayout;
    this.appbarLayout = appbarLayout;
    this.bottomVp = bottomVp;
    this.contentLayout = contentLayout;
    this.cslHeader = cslHeader;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.llBottom = llBottom;
    this.llChat = llChat;
    this.llLive = llLive;
    this.picViewpager = picViewpager;
    this.pictureIndicator = pictureIndicator;
    this.rivLiveAvatar = rivLiveAvatar;
    this.space = space;
    this.specialTagView = specialTagView;
    this.stateView = stateView;
    this.statusBarView = statusBarView;
    this.stvFollow = stvFollow;
    this.stvFollowTitle = stvFollowTitle;
    this.svAvatarShadow = svAvatarShadow;
    this.svgaLive = svgaLive;
    this.tabIndicator = tabIndicator;
    this.titleBackground = titleBackground;
    this.toolbar = toolbar;
    this.tvFans = tvFans;
    this.tvNameBig = tvNameBig;
    this.tvNameTitle = tvNameTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutUserProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the view is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. The caller decides on attaching, and
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_user_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is done once, and a binding is constructed only after every lookup has succeeded.
   */
  @NonNull
  public static LayoutUserProfileActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The lookups run in this order. If both appbarLayout and toolbar are missing, the message
      // names appbarLayout, because the first failure ends the search.
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // bottomVp and picViewpager are both ViewPager2 but have different ids, so each is resolved
      // on its own.
      id = R.id.bottomVp;
      ViewPager2 bottomVp = ViewBindings.findChildViewById(rootView, id);
      if (bottomVp == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cslHeader;
      ConstraintLayout cslHeader = ViewBindings.findChildViewById(rootView, id);
      if (cslHeader == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llChat;
      // The generic result is cast to the declared type, so if the llChat id were on something
      // other than a ShapeTextView, this line would throw ClassCastException instead of breaking
      // out.
      ShapeTextView llChat = ViewBindings.findChildViewById(rootView, id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.llLive;
      ShapeLinearLayout llLive = ViewBindings.findChildViewById(rootView, id);
      if (llLive == null) {
        break missingId;
      }

      id = R.id.picViewpager;
      ViewPager2 picViewpager = ViewBindings.findChildViewById(rootView, id);
      if (picViewpager == null) {
        break missingId;
      }

      id = R.id.pictureIndicator;
      MagicIndicator pictureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pictureIndicator == null) {
        break missingId;
      }

      id = R.id.rivLiveAvatar;
      RoundImageView rivLiveAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivLiveAvatar == null) {
        break missingId;
      }

      // Even a Space is required: without it the whole bind fails like any other missing view.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.specialTagView;
      UserSpecialEffectsView specialTagView = ViewBindings.findChildViewById(rootView, id);
      if (specialTagView == null) {
        break missingId;
      }

      id = R.id.stateView;
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Because the declared type is View, this check fails only if the id is absent, never for a
      // type mismatch.
      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.stvFollow;
      ShapeTextView stvFollow = ViewBindings.findChildViewById(rootView, id);
      if (stvFollow == null) {
        break missingId;
      }

      id = R.id.stvFollowTitle;
      ShapeTextView stvFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvFollowTitle == null) {
        break missingId;
      }

      id = R.id.svAvatarShadow;
      ShapeView svAvatarShadow = ViewBindings.findChildViewById(rootView, id);
      if (svAvatarShadow == null) {
        break missingId;
      }

      id = R.id.svgaLive;
      SVGAImageView svgaLive = ViewBindings.findChildViewById(rootView, id);
      if (svgaLive == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.titleBackground;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tvNameBig;
      TextView tvNameBig = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBig == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the fields'
      // declaration order only if one of the two is edited. The root cast requires a FrameLayout
      // root.
      return new LayoutUserProfileActivityBinding((FrameLayout) rootView, appbarLayout, bottomVp,
          contentLayout, cslHeader, ivBack, ivMore, llBottom, llChat, llLive, picViewpager,
          pictureIndicator, rivLiveAvatar, space, specialTagView, stateView, statusBarView,
          stvFollow, stvFollowTitle, svAvatarShadow, svgaLive, tabIndicator, titleBackground,
          toolbar, tvFans, tvNameBig, tvNameTitle);
    }
    // id still holds the id from the last lookup attempted, which is the one that returned null.
    // Its resource name is resolved for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
