/*
 * Holds typed references to the views of the live user info dialog layout, so callers reach each
 * child without repeated id lookups. Callers get an instance through inflate, which inflates the
 * layout and hands its root to bind, or call bind directly on a root they already have. bind looks
 * up each required child by id in a fixed order. It either builds the binding from all of them or
 * throws, naming the first id it could not find. Every field is final and set once in the
 * constructor, so a binding keeps pointing at the view tree it was built from.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.UserSpecialEffectsView;
import com.hjq.shape.layout.ShapeRelativeLayout;

/**
 * Implements ViewBinding so shared code can reach the root through getRoot. The 24 child fields
 * match, one for one, the ids checked in bind, and their order is the constructor's parameter
 * order.
 */
public final class LayoutLiveUserInfoDialogFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout. It is typed as ShapeRelativeLayout because bind casts the root to that
   * type, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  public final ShapeRelativeLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ShapeRelativeLayout hostFansTag;

  @NonNull
  public final ShapeRelativeLayout hostGiftTag;

  @NonNull
  public final LinearLayout hostSpecial;

  @NonNull
  public final RoundImageView ivHeader;

  /**
   * Typed as plain View, so bind accepts a view of any class carrying this id; the same holds for
   * navigationBar.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llOperate;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final ImageView tagFans;

  @NonNull
  public final ImageView tagGift;

  @NonNull
  public final TextView tvAt;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvFansDes;

  @NonNull
  public final TextView tvFansTitle;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTagDes;

  @NonNull
  public final TextView tvTagTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final UserSpecialEffectsView userSpecialEffectsView;

  /**
   * Stores the views as given without checking them. bind is the path that guarantees none is
   * null; the annotations state that rule for direct callers, but nothing here enforces it.
   */
  public LayoutLiveUserInfoDialogFragmentBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull FrameLayout flClose, @NonNull ShapeRelativeLayout hostFansTag,
      @NonNull ShapeRelativeLayout hostGiftTag, @NonNull LinearLayout hostSpecial,
      @NonNull RoundImageView ivHeader, @NonNull View line, @NonNull LinearLayout llName,
      @NonNull LinearLayout llOperate, @NonNull LinearLayout llTags, @NonNull View navigationBar,
      @NonNull ImageView tagFans, @NonNull ImageView tagGift, @NonNull TextView tvAt,
      @NonNull TextView tvBlock, @NonNull TextView tvChat, @NonNull TextView tvFansDes,
      @NonNull TextView tvFansTitle, @NonNull TextView tvFlag, @NonNull TextView tvFollow,
      @NonNull TextView tvName, @NonNull TextView tvTagDes, @NonNull TextView tvTagTitle,
      @NonNull TextView tvUserId, @NonNull UserSpecialEffectsView userSpecialEffectsView) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.hostFansTag = hostFansTag;
    this.hostGiftTag = hostGiftTag;
    this.hostSpecial = hostSpecial;
    this.ivHeader = ivHeader;
    this.line = line;
    this.llName = llName;
    this.llOperate = llOperate;
    this.llTags = llTags;
    this.navigationBar = navigationBar;
    this.tagFans = tagFans;
    this.tagGift = tagGift;
    this.tvAt = tvAt;
    this.tvBlock = tvBlock;
    this.tvChat = tvChat;
    this.tvFansDes = tvFansDes;
    this.tvFansTitle = tvFansTitle;
    this.tvFlag = tvFlag;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvTagDes = tvTagDes;
    this.tvTagTitle = tvTagTitle;
    this.tvUserId = tvUserId;
    this.userSpecialEffectsView = userSpecialEffectsView;
  }

  /**
   * Returns the root with its concrete type, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutLiveUserInfoDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is dereferenced for
   * addView.
   */
  @NonNull
  public static LayoutLiveUserInfoDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater build layout params for the root from
    // parent while leaving the attach step to the lines below.
    View root = inflater.inflate(R.layout.layout_live_user_info_dialog_fragment, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater keeps root pointing at the layout's own top
      // view, which bind needs. Inflating with attach true would return parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be a ShapeRelativeLayout; otherwise the cast in
   * the return statement throws, and only after all lookups have succeeded.
   */
  @NonNull
  public static LayoutLiveUserInfoDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was missing.
    // Only when all 24 lookups succeed does the block return, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.host_fans_tag;
      ShapeRelativeLayout hostFansTag = ViewBindings.findChildViewById(rootView, id);
      if (hostFansTag == null) {
        break missingId;
      }

      id = R.id.host_gift_tag;
      ShapeRelativeLayout hostGiftTag = ViewBindings.findChildViewById(rootView, id);
      if (hostGiftTag == null) {
        break missingId;
      }

      id = R.id.host_special;
      LinearLayout hostSpecial = ViewBindings.findChildViewById(rootView, id);
      if (hostSpecial == null) {
        break missingId;
      }

      id = R.id.iv_header;
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_operate;
      LinearLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tag_fans;
      ImageView tagFans = ViewBindings.findChildViewById(rootView, id);
      if (tagFans == null) {
        break missingId;
      }

      id = R.id.tag_gift;
      ImageView tagGift = ViewBindings.findChildViewById(rootView, id);
      if (tagGift == null) {
        break missingId;
      }

      id = R.id.tv_at;
      TextView tvAt = ViewBindings.findChildViewById(rootView, id);
      if (tvAt == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_fans_des;
      TextView tvFansDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFansDes == null) {
        break missingId;
      }

      id = R.id.tv_fans_title;
      TextView tvFansTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFansTitle == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tag_des;
      TextView tvTagDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTagDes == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.user_special_effects_view;
      UserSpecialEffectsView userSpecialEffectsView = ViewBindings.findChildViewById(rootView, id);
      if (userSpecialEffectsView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the field list; the cast relies on
      // the layout's top view being a ShapeRelativeLayout.
      return new LayoutLiveUserInfoDialogFragmentBinding((ShapeRelativeLayout) rootView, flClose,
          hostFansTag, hostGiftTag, hostSpecial, ivHeader, line, llName, llOperate, llTags,
          navigationBar, tagFans, tagGift, tvAt, tvBlock, tvChat, tvFansDes, tvFansTitle, tvFlag,
          tvFollow, tvName, tvTagDes, tvTagTitle, tvUserId, userSpecialEffectsView);
    }
    // Example: if tv_at is absent, the first twelve lookups pass, id holds R.id.tv_at, and the
    // message ends with that id's full resource name (package, type and entry). Lookups run in
    // order, so only the first missing view is reported even when later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here means a required view was absent, not that rootView was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
