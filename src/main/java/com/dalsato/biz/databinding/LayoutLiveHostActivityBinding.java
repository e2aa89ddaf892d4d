/*
 * Holds typed references to the views of the live host screen layout, whose root is a
 * RelativeLayout. The static inflate methods build the view tree from
 * R.layout.layout_live_host_activity and pass its root to bind. bind looks up each required child
 * by id, wraps the included sub-layouts in their own binding classes and hands everything to the
 * constructor. After that, callers reach the tree through getRoot and the children through the
 * public final fields, with no further lookups. bind either returns an object filled with every
 * view it found or throws, and never returns a partly filled one.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.RadarView;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.base.widget.RoundLinearLayout;
import com.dalsato.beauty.widget.FaceUnityView;
import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.LiveToolbarView;
import com.dalsato.biz.live.wish.widget.LiveUserRankView;
import com.dalsato.biz.live.wish.widget.RankFloatingView;
import com.dalsato.biz.live.wish.widget.WishFloatingView;
import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * Each instance captures one inflated tree: the fields are final and set once at construction, so
 * a freshly inflated layout needs a new binding.
 */
public final class LayoutLiveHostActivityBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind sets it by casting the view it was given, so that view
   * must really be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View backgroundShadow;

  /**
   * A nested binding for an included layout rather than a plain view; the included root is
   * available through its getRoot and its children through its own fields.
   */
  @NonNull
  public final LayoutLiveBannerBinding bannerLayout;

  @NonNull
  public final LinearLayout bottomLive;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final RoundImageView cvAvatar;

  @NonNull
  public final LayoutDanmuListBinding danMuLayout;

  @NonNull
  public final EditText etLiveName;

  @NonNull
  public final FaceUnityView faceUnityView;

  @NonNull
  public final FrameLayout flBeautyStart;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final FrameLayout flFragmentContainer1;

  @NonNull
  public final RoundLinearLayout flLiveStart;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final LayoutGiftHostLayoutBinding giftLayout;

  @NonNull
  public final LayoutLiveInputViewBinding inputLayout;

  @NonNull
  public final ImageView ivLocalCover;

  @NonNull
  public final ImageView ivWifiState;

  /**
   * Bound to R.id.line_rooname; the field and the id are spelled differently, so search by the id
   * when tracing this view in the layout resources.
   */
  @NonNull
  public final View lineRoooname;

  @NonNull
  public final LinearLayout llLiveDuration;

  @NonNull
  public final LinearLayout llProfit;

  @NonNull
  public final FrameLayout localVideoContainer;

  /**
   * A nested binding built from the view with id pk_layout by LayoutPrileTecBinding.bind.
   */
  @NonNull
  public final LayoutPrileTecBinding pkLayout;

  @NonNull
  public final RadarView radarView;

  @NonNull
  public final RankFloatingView rankFloatingView;

  @NonNull
  public final LiveUserRankView rankView;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final ConstraintLayout rlLiveName;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final ShapeLinearLayout spPkTips;

  @NonNull
  public final LiveToolbarView toolbarView;

  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final TextView tvLiveDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final TextView tvWifiState;

  @NonNull
  public final WishFloatingView wishFloatingView;

  /**
   * Stores each argument as given, without checks; bind is the path that guarantees every view was
   * found, so a direct caller carries the non-null contract itself.
   */
  public LayoutLiveHostActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundShadow, @NonNull LayoutLiveBannerBinding bannerLayout,
      @NonNull LinearLayout bottomLive, @NonNull RelativeLayout bottomPanel,
      @NonNull RoundImageView cvAvatar, @NonNull LayoutDanmuListBinding danMuLayout,
      @NonNull EditText etLiveName, @NonNull FaceUnityView faceUnityView,
      @NonNull FrameLayout flBeautyStart, @NonNull FrameLayout flClose,
      @NonNull FrameLayout flFragmentContainer, @NonNull FrameLayout flFragmentContainer1,
      @NonNull RoundLinearLayout flLiveStart, @NonNull FrameLayout flMore,
      @NonNull LayoutGiftHostLayoutBinding giftLayout, @NonNull LayoutLiveInputViewBinding inputLayout,
      @NonNull ImageView ivLocalCover, @NonNull ImageView ivWifiState, @NonNull View lineRoooname,
      @NonNull LinearLayout llLiveDuration, @NonNull LinearLayout llProfit,
      @NonNull FrameLayout localVideoContainer, @NonNull LayoutPrileTecBinding pkLayout,
      @NonNull RadarView radarView, @NonNull RankFloatingView rankFloatingView,
      @NonNull LiveUserRankView rankView, @NonNull RelativeLayout rlAvatar,
      @NonNull ConstraintLayout rlLiveName, @NonNull RelativeLayout rlName,
      @NonNull ShapeLinearLayout spPkTips, @NonNull LiveToolbarView toolbarView,
      @NonNull RelativeLayout topPanel, @NonNull TextView tvLiveDuration, @NonNull TextView tvName,
      @NonNull TextView tvProfit, @NonNull TextView tvReconnect, @NonNull TextView tvWifiState,
      @NonNull WishFloatingView wishFloatingView) {
    this.rootView = rootView;
    this.backgroundShadow = backgroundShadow;
    this.bannerLayout = bannerLayout;
    this.bottomLive = bottomLive;
    this.bottomPanel = bottomPanel;
    this.cvAvatar = cvAvatar;
    this.danMuLayout = danMuLayout;
    this.etLiveName = etLiveName;
    this.faceUnityView = faceUnityView;
    this.flBeautyStart = flBeautyStart;
    this.flClose = flClose;
    this.flFragmentContainer = flFragmentContainer;
    this.flFragmentContainer1 = flFragmentContainer1;
    this.flLiveStart = flLiveStart;
    this.flMore = flMore;
    this.giftLayout = giftLayout;
    this.inputLayout = inputLayout;
    this.ivLocalCover = ivLocalCover;
    this.ivWifiState = ivWifiState;
    this.lineRoooname = lineRoooname;
    this.llLiveDuration = llLiveDuration;
    this.llProfit = llProfit;
    this.localVideoContainer = localVideoContainer;
    this.pkLayout = pkLayout;
    this.radarView = radarView;
    this.rankFloatingView = rankFloatingView;
    this.rankView = rankView;
    this.rlAvatar = rlAvatar;
    this.rlLiveName = rlLiveName;
    this.rlName = rlName;
    this.spPkTips = spPkTips;
    this.toolbarView = toolbarView;
    this.topPanel = topPanel;
    this.tvLiveDuration = tvLiveDuration;
    this.tvName = tvName;
    this.tvProfit = tvProfit;
    this.tvReconnect = tvReconnect;
    this.tvWifiState = tvWifiState;
    this.wishFloatingView = wishFloatingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveHostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveHostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params for the root
    // from the parent without attaching it. When inflate attaches, it returns the parent instead
    // of the layout's own root, and bind needs that root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_live_host_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it; the root is
      // appended after the parent's existing children.
      parent.addView(root);
    }
    // All child lookups happen here, on the freshly inflated root.
    return bind(root);
  }

  @NonNull
  public static LayoutLiveHostActivityBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    // Every failed lookup breaks out to the single error path after this block, while success
    // returns from inside it, so execution never falls through.
    missingId: {
      // id is reassigned before each lookup, so when a break happens it holds the id that was just
      // searched for.
      id = R.id.background_shadow;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when nothing matches or when rootView is not a ViewGroup.
      View backgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShadow == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // The included layout is bound by its own class, which repeats this lookup over its subtree.
      // The result stays in a local and reaches the new object only if every later lookup also
      // succeeds.
      LayoutLiveBannerBinding bannerLayoutBinding = LayoutLiveBannerBinding.bind(bannerLayout);

      id = R.id.bottom_live;
      // The target type is inferred from the variable, so a view with this id but of another class
      // fails here with ClassCastException rather than with the missing-view error.
      LinearLayout bottomLive = ViewBindings.findChildViewById(rootView, id);
      if (bottomLive == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.cv_avatar;
      RoundImageView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.danMuLayout;
      View danMuLayout = ViewBindings.findChildViewById(rootView, id);
      if (danMuLayout == null) {
        break missingId;
      }
      LayoutDanmuListBinding danMuLayoutBinding = LayoutDanmuListBinding.bind(danMuLayout);

      id = R.id.et_live_name;
      EditText etLiveName = ViewBindings.findChildViewById(rootView, id);
      if (etLiveName == null) {
        break missingId;
      }

      id = R.id.faceUnityView;
      FaceUnityView faceUnityView = ViewBindings.findChildViewById(rootView, id);
      if (faceUnityView == null) {
        break missingId;
      }

      id = R.id.fl_beauty_start;
      FrameLayout flBeautyStart = ViewBindings.findChildViewById(rootView, id);
      if (flBeautyStart == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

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

      id = R.id.fl_live_start;
      RoundLinearLayout flLiveStart = ViewBindings.findChildViewById(rootView, id);
      if (flLiveStart == null) {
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
      LayoutGiftHostLayoutBinding giftLayoutBinding = LayoutGiftHostLayoutBinding.bind(giftLayout);

      id = R.id.input_layout;
      View inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      // LayoutLiveInputViewBinding.bind also requires this included root to be a RelativeLayout
      // that holds its six named children; otherwise it throws as well, and this bind fails with
      // it.
      LayoutLiveInputViewBinding inputLayoutBinding = LayoutLiveInputViewBinding.bind(inputLayout);

      id = R.id.iv_local_cover;
      ImageView ivLocalCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalCover == null) {
        break missingId;
      }

      id = R.id.iv_wifi_state;
      ImageView ivWifiState = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiState == null) {
        break missingId;
      }

      id = R.id.line_rooname;
      View lineRoooname = ViewBindings.findChildViewById(rootView, id);
      if (lineRoooname == null) {
        break missingId;
      }

      id = R.id.ll_live_duration;
      LinearLayout llLiveDuration = ViewBindings.findChildViewById(rootView, id);
      if (llLiveDuration == null) {
        break missingId;
      }

      id = R.id.ll_profit;
      LinearLayout llProfit = ViewBindings.findChildViewById(rootView, id);
      if (llProfit == null) {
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
      LayoutPrileTecBinding pkLayoutBinding = LayoutPrileTecBinding.bind(pkLayout);

      id = R.id.radar_view;
      RadarView radarView = ViewBindings.findChildViewById(rootView, id);
      if (radarView == null) {
        break missingId;
      }

      id = R.id.rank_floating_view;
      RankFloatingView rankFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (rankFloatingView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      LiveUserRankView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_live_name;
      ConstraintLayout rlLiveName = ViewBindings.findChildViewById(rootView, id);
      if (rlLiveName == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.sp_pk_tips;
      ShapeLinearLayout spPkTips = ViewBindings.findChildViewById(rootView, id);
      if (spPkTips == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      LiveToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_live_duration;
      TextView tvLiveDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_profit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tv_wifi_state;
      TextView tvWifiState = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiState == null) {
        break missingId;
      }

      id = R.id.wish_floating_view;
      WishFloatingView wishFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (wishFloatingView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast fails if the root is another
      // layout type. The argument order must match the constructor's parameter list exactly,
      // because many parameters share a type and a swap would still compile.
      return new LayoutLiveHostActivityBinding((RelativeLayout) rootView, backgroundShadow,
          bannerLayoutBinding, bottomLive, bottomPanel, cvAvatar, danMuLayoutBinding, etLiveName,
          faceUnityView, flBeautyStart, flClose, flFragmentContainer, flFragmentContainer1,
          flLiveStart, flMore, giftLayoutBinding, inputLayoutBinding, ivLocalCover, ivWifiState,
          lineRoooname, llLiveDuration, llProfit, localVideoContainer, pkLayoutBinding, radarView,
          rankFloatingView, rankView, rlAvatar, rlLiveName, rlName, spPkTips, toolbarView, topPanel,
          tvLiveDuration, tvName, tvProfit, tvReconnect, tvWifiState, wishFloatingView);
    }
    // Reached only through a break, with id set to the first missing child. getResourceName
    // renders it in package:type/entry form, for example ending in id/tv_reconnect, so the message
    // shows the id name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so no caller ever sees a binding with a field
    // it could not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
