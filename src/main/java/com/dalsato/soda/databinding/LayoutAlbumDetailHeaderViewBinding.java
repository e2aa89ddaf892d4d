/*
 * Holds typed references to an inflated album detail header layout: its ConstraintLayout root and
 * seventeen descendants, among them RoundImageView, ExpandTextView and AlbumDetailPlayButton
 * instances. Callers get an instance from either inflate method or by calling bind on an existing
 * tree. Every path ends in bind, which resolves each child by id and builds the instance only when
 * all of them are present. The fields are final and set once in the constructor, so a different
 * tree needs a new bind call.
 */
package com.dalsato.soda.databinding;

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

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.biz.album.widgets.AlbumDetailPlayButton;
import com.dalsato.soda.widgets.text.ExpandTextView;

public final class LayoutAlbumDetailHeaderViewBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and cast to ConstraintLayout after all children are found;
   * any other root type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ExpandTextView etvAlbumRemark;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBackgroundMask;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final RoundImageView ivUserHeader;

  @NonNull
  public final LinearLayout llAlbumData;

  /**
   * A custom view class rather than a nested binding, so it is found and stored directly like the
   * standard widgets.
   */
  @NonNull
  public final AlbumDetailPlayButton llPlayBtn;

  @NonNull
  public final LinearLayout llSubscribeBtn;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvListenNum;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvSubscribeNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Copies the eighteen arguments into the fields with no null checks; several parameters share a
   * type, so a reordering here or at the end of bind would still compile and silently swap fields.
   */
  public LayoutAlbumDetailHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ExpandTextView etvAlbumRemark,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBackgroundMask,
      @NonNull RoundImageView ivCover, @NonNull ImageView ivShadow,
      @NonNull ImageView ivSubscribe, @NonNull RoundImageView ivUserHeader,
      @NonNull LinearLayout llAlbumData, @NonNull AlbumDetailPlayButton llPlayBtn,
      @NonNull LinearLayout llSubscribeBtn, @NonNull LinearLayout llUserInfo,
      @NonNull TextView tvListenNum, @NonNull TextView tvSubscribe,
      @NonNull TextView tvSubscribeNum, @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.divider = divider;
    this.etvAlbumRemark = etvAlbumRemark;
    this.ivBackground = ivBackground;
    this.ivBackgroundMask = ivBackgroundMask;
    this.ivCover = ivCover;
    this.ivShadow = ivShadow;
    this.ivSubscribe = ivSubscribe;
    this.ivUserHeader = ivUserHeader;
    this.llAlbumData = llAlbumData;
    this.llPlayBtn = llPlayBtn;
    this.llSubscribeBtn = llSubscribeBtn;
    this.llUserInfo = llUserInfo;
    this.tvListenNum = tvListenNum;
    this.tvSubscribe = tvSubscribe;
    this.tvSubscribeNum = tvSubscribeNum;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching, if
    // requested, happens in the next step, and then parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_album_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // id is updated before every lookup, so breaking out leaves it holding the first id in this
    // order that had no matching view, and the code after the block reports that one.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etv_album_remark;
      ExpandTextView etvAlbumRemark = ViewBindings.findChildViewById(rootView, id);
      if (etvAlbumRemark == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_background_mask;
      ImageView ivBackgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundMask == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_user_header;
      RoundImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.ll_album_data;
      LinearLayout llAlbumData = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumData == null) {
        break missingId;
      }

      id = R.id.ll_play_btn;
      AlbumDetailPlayButton llPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (llPlayBtn == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_btn;
      LinearLayout llSubscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribeBtn == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_listen_num;
      TextView tvListenNum = ViewBindings.findChildViewById(rootView, id);
      if (tvListenNum == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_num;
      TextView tvSubscribeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeNum == null) {
        break missingId;
      }

      // tv_title is the same id the other bindings here look up; the search covers only the views
      // below this rootView, so a title elsewhere on the screen is not picked up.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null views.
      return new LayoutAlbumDetailHeaderViewBinding((ConstraintLayout) rootView, divider,
          etvAlbumRemark, ivBackground, ivBackgroundMask, ivCover, ivShadow, ivSubscribe,
          ivUserHeader, llAlbumData, llPlayBtn, llSubscribeBtn, llUserInfo, tvListenNum,
          tvSubscribe, tvSubscribeNum, tvTitle, tvUserName);
    }
    // getResourceName gives a readable name such as package:id/tv_user_name for the message
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
