/*
 * Collects typed references to the eight child views of the item_follow_list layout, which mix
 * platform views with custom classes from the base widget and shape libraries. inflate creates the
 * tree detached, optionally adds it to a parent, and then passes the root to bind. bind looks up
 * each id in turn and throws a NullPointerException naming the first one it cannot find. The
 * fields are final, so each binding stays tied to the single tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.RadarView;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.base.widget.RoundRelativeLayout;
import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * Typed references to the views of R.layout.item_follow_list under a ConstraintLayout root. The
 * layout ids mix camelCase and snake_case, so the field names do not follow them: ll_user_info is
 * userInfo, radar_view is radarView, rlLive is rlLive, sp_state is state, stLive is liveTag
 * and tv_username is username.
 */
public final class ItemFollowListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  /**
   * Bound from the id ivMore.
   */
  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final RadarView radarView;

  @NonNull
  public final RoundRelativeLayout rlLive;

  @NonNull
  public final ShapeTextView state;

  @NonNull
  public final ShapeTextView liveTag;

  @NonNull
  public final TextView username;

  /**
   * Stores the views as given and does no checks of its own. When called through bind, all eight
   * views were already found.
   */
  public ItemFollowListBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivAvatar,
      @NonNull ImageView moreIcon, @NonNull LinearLayout userInfo, @NonNull RadarView radarView,
      @NonNull RoundRelativeLayout rlLive, @NonNull ShapeTextView state,
      @NonNull ShapeTextView liveTag, @NonNull TextView username) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.moreIcon = moreIcon;
    this.userInfo = userInfo;
    this.radarView = radarView;
    this.rlLive = rlLive;
    this.state = state;
    this.liveTag = liveTag;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no LayoutParams, so the caller must
    // set them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, not parent. A null
    // parent with attachToParent true fails at the addView below.
    View root = inflater.inflate(R.layout.item_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Lookups run in field order, and the first id not found ends the block. For example, if
      // ivAvatar and ivMore resolve but ll_user_info does not, the message names ll_user_info.
      id = R.id.ivAvatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.radar_view;
      // The generic lookup casts to RadarView and RoundRelativeLayout. If the layout puts a
      // different view class at these ids, the assignment throws ClassCastException.
      RadarView radarView = ViewBindings.findChildViewById(rootView, id);
      if (radarView == null) {
        break missingId;
      }

      id = R.id.rlLive;
      RoundRelativeLayout rlLive = ViewBindings.findChildViewById(rootView, id);
      if (rlLive == null) {
        break missingId;
      }

      id = R.id.sp_state;
      ShapeTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stLive;
      ShapeTextView liveTag = ViewBindings.findChildViewById(rootView, id);
      if (liveTag == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root runs only after all eight lookups succeeded.
      return new ItemFollowListBinding((ConstraintLayout) rootView, ivAvatar, moreIcon, userInfo,
          radarView, rlLive, state, liveTag, username);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
