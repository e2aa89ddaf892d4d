/*
 * Binds the item_live layout and exposes eleven typed children under a RelativeLayout root: an
 * avatar, two images, three linear layouts, a shape layout, a shape text view and three text
 * views. inflate creates the tree and hands it to bind. bind resolves the children one by one in
 * declaration order and builds the binding only after all of them are found. Each lookup casts to
 * a specific class, so changing a view's type in the layout requires changing the matching cast
 * and field here.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llHot;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llRoom;

  @NonNull
  public final ShapeLinearLayout slPk;

  @NonNull
  public final ShapeTextView stFollow;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references without checking them. bind is the usual caller, and it passes only
   * views it has already found to be non-null.
   */
  public ItemLiveBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView ivAvatar,
      @NonNull ImageView ivCrop, @NonNull ImageView ivVoice, @NonNull LinearLayout llHot,
      @NonNull LinearLayout llName, @NonNull LinearLayout llRoom,
      @NonNull ShapeLinearLayout slPk, @NonNull ShapeTextView stFollow, @NonNull TextView tvHot,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCrop = ivCrop;
    this.ivVoice = ivVoice;
    this.llHot = llHot;
    this.llName = llName;
    this.llRoom = llRoom;
    this.slPk = slPk;
    this.stFollow = stFollow;
    this.tvHot = tvHot;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout parameters, and addView runs
    // only when the caller asks for it. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies only the first missing
    // child. A layout lacking both ll_hot and tv_name reports ll_hot, because ll_hot is checked
    // earlier.
    missingId: {
      // Resource ids here are snake_case while the fields are camelCase. Renaming an id in the
      // layout means updating the R.id reference here, not the field.
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      ImageView ivCrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_hot;
      LinearLayout llHot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHot == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_room;
      LinearLayout llRoom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRoom == null) {
        break missingId;
      }

      id = R.id.sl_pk;
      ShapeLinearLayout slPk = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (slPk == null) {
        break missingId;
      }

      id = R.id.st_follow;
      ShapeTextView stFollow = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (stFollow == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout, which matches the
      // return type of getRoot.
      return new ItemLiveBinding((RelativeLayout) rootView, ivAvatar, ivCrop, ivVoice, llHot,
          llName, llRoom, slPk, stFollow, tvHot, tvName, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. This
    // line is reached only after a break, so id is always one of the lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
