/*
 * Binds the main live client screen, a RelativeLayout root, to 23 view fields: 15 plain children
 * found by id, seven nested bindings for included sub-layouts, and the root itself as rlContent.
 * inflate builds the tree and hands its root to bind. bind checks children in a fixed order and
 * builds each nested binding as soon as its container is found. It throws naming the first id it
 * cannot resolve. All fields are final and set once, so a binding reflects the views found at bind
 * time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.LiveToolbarView;
import com.dalsato.biz.live.wish.widget.GiftWallFloatingView;
import com.dalsato.biz.live.wish.widget.LiveUserRankView;
import com.dalsato.biz.live.wish.widget.RankFloatingView;
import com.dalsato.biz.live.wish.widget.WishFloatingView;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutLiveClientActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View backgroundShadow;

  /**
   * Holds a binding, not a view: the container found by id was passed to
   * LayoutLiveBannerBinding.bind, so its banners are reached through this object.
   */
  @NonNull
  public final LayoutLiveBannerBinding bannerLayout;

  @NonNull
  public final LayoutLiveCloseBinding closeLayout;

  @NonNull
  public final LayoutDanmuListBinding danMuLayout;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final FrameLayout flFragmentContainer1;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final LayoutGiftClientLayoutBinding giftLayout;

  @NonNull
  public final GiftWallFloatingView giftwallFloatingView;

  @NonNull
  public final LayoutLiveHeaderInfoBinding hostInfo;

  @NonNull
  public final LayoutLiveInputViewBinding inputLayout;

  @NonNull
  public final ImageView ivLocalCover;

  @NonNull
  public final FrameLayout localVideoContainer;

  @NonNull
  public final LayoutPrileTecBinding pkLayout;

  @NonNull
  public final RankFloatingView rankFloatingView;

  @NonNull
  public final LiveUserRankView rankView;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Filled from the id shtv_offline, which differs from this field name, so renaming that id means
   * changing the lookup in bind, not this field.
   */
  @NonNull
  public final ShapeTextView shapeTextView;

  @NonNull
  public final ShapeTextView stvRoomNotice;

  @NonNull
  public final LiveToolbarView toolbarView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final WishFloatingView wishFloatingView;

  /**
   * Assigns each argument as given, with no null or type checks; bind is the path that checks each
   * view exists before calling this.
   */
  public LayoutLiveClientActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundShadow, @NonNull LayoutLiveBannerBinding bannerLayout,
      @NonNull LayoutLiveCloseBinding closeLayout, @NonNull LayoutDanmuListBinding danMuLayout,
      @NonNull FrameLayout flFragmentContainer, @NonNull FrameLayout flFragmentContainer1,
      @NonNull FrameLayout flMore, @NonNull LayoutGiftClientLayoutBinding giftLayout,
      @NonNull GiftWallFloatingView giftwallFloatingView, @NonNull LayoutLiveHeaderInfoBinding hostInfo,
      @NonNull LayoutLiveInputViewBinding inputLayout, @NonNull ImageView ivLocalCover,
      @NonNull FrameLayout localVideoContainer, @NonNull LayoutPrileTecBinding pkLayout,
      @NonNull RankFloatingView rankFloatingView, @NonNull LiveUserRankView rankView,
      @NonNull RelativeLayout rlContent, @NonNull ShapeTextView shapeTextView,
      @NonNull ShapeTextView stvRoomNotice, @NonNull LiveToolbarView toolbarView,
      @NonNull ConstraintLayout topPanel, @NonNull TextView tvReconnect,
      @NonNull WishFloatingView wishFloatingView) {
    this.rootView = rootView;
    this.backgroundShadow = backgroundShadow;
    this.bannerLayout = bannerLayout;
    this.closeLayout = closeLayout;
    this.danMuLayout = danMuLayout;
    this.flFragmentContainer = flFragmentContainer;
    this.flFragmentContainer1 = flFragmentContainer1;
    this.flMore = flMore;
    this.giftLayout = giftLayout;
    this.giftwallFloatingView = giftwallFloatingView;
    this.hostInfo = hostInfo;
    this.inputLayout = inputLayout;
    this.ivLocalCover = ivLocalCover;
    this.localVideoContainer = localVideoContainer;
    this.pkLayout = pkLayout;
    this.rankFloatingView = rankFloatingView;
    this.rankView = rankView;
    this.rlContent = rlContent;
    this.shapeTextView = shapeTextView;
    this.stvRoomNotice = stvRoomNotice;
    this.toolbarView = toolbarView;
    this.topPanel = topPanel;
    this.tvReconnect = tvReconnect;
    this.wishFloatingView = wishFloatingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveClientActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveClientActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a given parent only shapes layout params; the root is added to
    // parent afterwards only when attachToParent is true, and bind always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.layout_live_client_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveClientActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the first missing view.
    int id;
    // Lookup order decides which id is reported when several are missing. For example, if both
    // fl_more and tv_reconnect are absent, the break at fl_more leaves id there, and that name
    // ends up in the message.
    missingId: {
      id = R.id.background_shadow;
      View backgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShadow == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // A nested bind runs before any later lookup and can throw its own exception naming an id
      // inside the banner layout. Nothing here catches it, so it leaves this bind before later
      // top-level views are checked. The other nested binds below behave the same way.
      LayoutLiveBannerBinding bindingBannerLayout = LayoutLiveBannerBinding.bind(bannerLayout);

      id = R.id.closeLayout;
      View closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }
      LayoutLiveCloseBinding bindingCloseLayout = LayoutLiveCloseBinding.bind(closeLayout);

      id = R.id.danMuLayout;
      View danMuLayout = ViewBindings.findChildViewById(rootView, id);
      if (danMuLayout == null) {
        break missingId;
      }
      LayoutDanmuListBinding bindingDanMuLayout = LayoutDanmuListBinding.bind(danMuLayout);

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container1;
      FrameLayout flFragmentContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer1 == null) {
        break missingId;
      }

      id = R.id.fl_more;
      FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      View giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }
      LayoutGiftClientLayoutBinding bindingGiftLayout = LayoutGiftClientLayoutBinding.bind(giftLayout);

      id = R.id.giftwall_floating_view;
      GiftWallFloatingView giftwallFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (giftwallFloatingView == null) {
        break missingId;
      }

      id = R.id.hostInfo;
      View hostInfo = ViewBindings.findChildViewById(rootView, id);
      if (hostInfo == null) {
        break missingId;
      }
      // If hostInfo resolves but one of its children is missing, the exception names that child's
      // id, such as tvHostNickname, not hostInfo.
      LayoutLiveHeaderInfoBinding bindingHostInfo = LayoutLiveHeaderInfoBinding.bind(hostInfo);

      id = R.id.input_layout;
      View inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      LayoutLiveInputViewBinding bindingInputLayout = LayoutLiveInputViewBinding.bind(inputLayout);

      id = R.id.iv_local_cover;
      ImageView ivLocalCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalCover == null) {
        break missingId;
      }

      id = R.id.local_video_container;
      FrameLayout localVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (localVideoContainer == null) {
        break missingId;
      }

      id = R.id.pk_layout;
      View pkLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkLayout == null) {
        break missingId;
      }
      LayoutPrileTecBinding bindingPkLayout = LayoutPrileTecBinding.bind(pkLayout);

      id = R.id.rank_floating_view;
      RankFloatingView rankFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (rankFloatingView == null) {
        break missingId;
      }

      id = R.id.rankView;
      LiveUserRankView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      // The content layout is the root view itself.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      // Looked up by id shtv_offline but stored in the field shapeTextView.
      id = R.id.shtv_offline;
      ShapeTextView shapeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shapeTextView == null) {
        break missingId;
      }

      id = R.id.stvRoomNotice;
      ShapeTextView stvRoomNotice = ViewBindings.findChildViewById(rootView, id);
      if (stvRoomNotice == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      LiveToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.wish_floating_view;
      WishFloatingView wishFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (wishFloatingView == null) {
        break missingId;
      }

      // The root was already cast for rlContent; a root of another type fails there with
      // ClassCastException, not the missing-view exception. Here both rootView and rlContent get
      // the same object.
      return new LayoutLiveClientActivityBinding((RelativeLayout) rootView, backgroundShadow,
          bindingBannerLayout, bindingCloseLayout, bindingDanMuLayout, flFragmentContainer,
          flFragmentContainer1, flMore, bindingGiftLayout, giftwallFloatingView, bindingHostInfo,
          bindingInputLayout, ivLocalCover, localVideoContainer, bindingPkLayout, rankFloatingView,
          rankView, rlContent, shapeTextView, stvRoomNotice, toolbarView, topPanel, tvReconnect,
          wishFloatingView);
    }
    // getResourceName returns the full name in the package:type/entry form, so the message names
    // the exact id reached in the order above, for example one ending in id/fl_more.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a missing top-level view reaches this line; failures inside nested bindings throw from
    // their own bind with their own id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
