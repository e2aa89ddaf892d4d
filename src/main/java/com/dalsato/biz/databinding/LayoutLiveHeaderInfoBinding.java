/*
 * Binds the host header layout, a FrameLayout root with eleven children: a constraint Barrier, a
 * shape frame layout, five image views, a RadarView and three text views. inflate passes the new
 * tree to bind. bind resolves each child by id in the same order as the fields, stops at the first
 * absent one and throws with its resource name. Every field is final and set once from that
 * lookup, so a binding returned by bind references all eleven children.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.RadarView;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeFrameLayout;

public final class LayoutLiveHeaderInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A Barrier is a View subclass, so findChildViewById returns it like any other child even though
   * it draws nothing; it must exist in the layout or bind fails on it first.
   */
  @NonNull
  public final Barrier barrierHost;

  @NonNull
  public final ShapeFrameLayout flHostFollow;

  @NonNull
  public final ImageView ivFansAdd;

  @NonNull
  public final ImageView ivFansStatus;

  @NonNull
  public final ImageView ivFollowAdd;

  /**
   * RoundImageView rather than ImageView; the layout must declare that type, since the typed
   * lookup does not convert it.
   */
  @NonNull
  public final RoundImageView ivHostAvatar;

  @NonNull
  public final ImageView ivHostHotFlag;

  @NonNull
  public final RadarView radarView;

  @NonNull
  public final TextView tvFansGrade;

  @NonNull
  public final TextView tvHostHot;

  @NonNull
  public final TextView tvHostNickname;

  /**
   * Stores each argument without checks; bind is the path that checks each view exists before
   * calling this.
   */
  public LayoutLiveHeaderInfoBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrierHost, @NonNull ShapeFrameLayout flHostFollow,
      @NonNull ImageView ivFansAdd, @NonNull ImageView ivFansStatus, @NonNull ImageView ivFollowAdd,
      @NonNull RoundImageView ivHostAvatar, @NonNull ImageView ivHostHotFlag,
      @NonNull RadarView radarView, @NonNull TextView tvFansGrade, @NonNull TextView tvHostHot,
      @NonNull TextView tvHostNickname) {
    this.rootView = rootView;
    this.barrierHost = barrierHost;
    this.flHostFollow = flHostFollow;
    this.ivFansAdd = ivFansAdd;
    this.ivFansStatus = ivFansStatus;
    this.ivFollowAdd = ivFollowAdd;
    this.ivHostAvatar = ivHostAvatar;
    this.ivHostHotFlag = ivHostHotFlag;
    this.radarView = radarView;
    this.tvFansGrade = tvFansGrade;
    this.tvHostHot = tvHostHot;
    this.tvHostNickname = tvHostNickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so a given parent only supplies layout params; the root is added
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_live_header_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveHeaderInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the first missing view.
    int id;
    // Lookup order matches the constructor's parameter order. Because barrierHost comes first, a
    // layout missing every child reports barrierHost, and a layout missing only tvHostNickname
    // passes ten lookups before failing on it.
    missingId: {
      id = R.id.barrierHost;
      Barrier barrierHost = ViewBindings.findChildViewById(rootView, id);
      if (barrierHost == null) {
        break missingId;
      }

      id = R.id.flHostFollow;
      ShapeFrameLayout flHostFollow = ViewBindings.findChildViewById(rootView, id);
      if (flHostFollow == null) {
        break missingId;
      }

      id = R.id.ivFansAdd;
      ImageView ivFansAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivFansAdd == null) {
        break missingId;
      }

      id = R.id.ivFansStatus;
      ImageView ivFansStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFansStatus == null) {
        break missingId;
      }

      id = R.id.ivFollowAdd;
      ImageView ivFollowAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowAdd == null) {
        break missingId;
      }

      id = R.id.ivHostAvatar;
      RoundImageView ivHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHostAvatar == null) {
        break missingId;
      }

      id = R.id.ivHostHotFlag;
      ImageView ivHostHotFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivHostHotFlag == null) {
        break missingId;
      }

      // This id is radar_view, which differs from the field name radarView; the lookup must use
      // the layout's id exactly.
      id = R.id.radar_view;
      RadarView radarView = ViewBindings.findChildViewById(rootView, id);
      if (radarView == null) {
        break missingId;
      }

      id = R.id.tvFansGrade;
      TextView tvFansGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvFansGrade == null) {
        break missingId;
      }

      id = R.id.tvHostHot;
      TextView tvHostHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHostHot == null) {
        break missingId;
      }

      id = R.id.tvHostNickname;
      TextView tvHostNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvHostNickname == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here, not the missing-view exception.
      return new LayoutLiveHeaderInfoBinding((FrameLayout) rootView, barrierHost, flHostFollow,
          ivFansAdd, ivFansStatus, ivFollowAdd, ivHostAvatar, ivHostHotFlag, radarView, tvFansGrade,
          tvHostHot, tvHostNickname);
    }
    // The id left from the failed lookup becomes its full resource name, so the message shows the
    // exact child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers such as the client activity binding never receive a header
    // binding with absent views; the exception leaves their bind too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
