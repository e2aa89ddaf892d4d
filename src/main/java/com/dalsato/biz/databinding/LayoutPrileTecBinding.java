/*
 * Binds the views of the layout_live_pk layout: a ConstraintLayout root holding twenty-one
 * required children. Among them are a PkCountDownView, a PkProgressView, two RecyclerViews, two
 * FrameLayout containers, and several ImageViews and RelativeLayouts. Both inflate overloads
 * inflate the layout detached and pass its root to bind. bind looks each child up by ID in field
 * declaration order, stops at the first ID not found and throws with its resource name. It builds
 * the binding only after all twenty-one lookups succeed, casting the root to ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.PkCountDownView;
import com.dalsato.biz.live.widget.PkProgressView;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class LayoutPrileTecBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; every other field is one of its
   * descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeRelativeLayout flChatNum;

  @NonNull
  public final ImageView ivAudio;

  /**
   * Typed as TextView despite the iv prefix; bind requires the view with ID iv_chat_num to be a
   * TextView.
   */
  @NonNull
  public final TextView ivChatNum;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivPk;

  @NonNull
  public final ImageView ivVictory;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivVoice2;

  /**
   * Two separate FrameLayouts, found under local_remote_container and local_remote_container2;
   * bind looks them up independently and needs both.
   */
  @NonNull
  public final FrameLayout localRemoteContainer;

  @NonNull
  public final FrameLayout localRemoteContainer2;

  @NonNull
  public final PkCountDownView pkCountDownView;

  @NonNull
  public final PkProgressView pkprogressview;

  @NonNull
  public final RecyclerView recyclerLeft;

  @NonNull
  public final RecyclerView recyclerRight;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final FrameLayout shapeVoice;

  @NonNull
  public final TextView tvPktime;

  /**
   * vFail and vVictory are declared as plain View, so the layout may use any view class for them
   * without a cast failure.
   */
  @NonNull
  public final View vFail;

  @NonNull
  public final View vVictory;

  public LayoutPrileTecBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeRelativeLayout flChatNum, @NonNull ImageView ivAudio,
      @NonNull TextView ivChatNum, @NonNull ImageView ivFail, @NonNull ImageView ivPk,
      @NonNull ImageView ivVictory, @NonNull ImageView ivVoice, @NonNull ImageView ivVoice2,
      @NonNull FrameLayout localRemoteContainer, @NonNull FrameLayout localRemoteContainer2,
      @NonNull PkCountDownView pkCountDownView, @NonNull PkProgressView pkprogressview,
      @NonNull RecyclerView recyclerLeft, @NonNull RecyclerView recyclerRight,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout rl2, @NonNull FrameLayout shapeVoice, @NonNull TextView tvPktime,
      @NonNull View vFail, @NonNull View vVictory) {
    this.rootView = rootView;
    this.flChatNum = flChatNum;
    this.ivAudio = ivAudio;
    this.ivChatNum = ivChatNum;
    this.ivFail = ivFail;
    this.ivPk = ivPk;
    this.ivVictory = ivVictory;
    this.ivVoice = ivVoice;
    this.ivVoice2 = ivVoice2;
    this.localRemoteContainer = localRemoteContainer;
    this.localRemoteContainer2 = localRemoteContainer2;
    this.pkCountDownView = pkCountDownView;
    this.pkprogressview = pkprogressview;
    this.recyclerLeft = recyclerLeft;
    this.recyclerRight = recyclerRight;
    this.relativeLayout = relativeLayout;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.shapeVoice = shapeVoice;
    this.tvPktime = tvPktime;
    this.vFail = vFail;
    this.vVictory = vVictory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrileTecBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not apply the root's layout_ attributes from the XML, so
    // the root carries no layout params for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrileTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for that parent
    // from the XML. The root is added on the next line only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrileTecBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the error path, with id still
    // set to the ID just tried.
    missingId: {
      id = R.id.fl_chat_num;
      // findChildViewById is generic and returns the type of the variable it is assigned to. A
      // view of another class under this ID therefore throws ClassCastException here rather than
      // reaching the missing-ID check.
      ShapeRelativeLayout flChatNum = ViewBindings.findChildViewById(rootView, id);
      if (flChatNum == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_chat_num;
      TextView ivChatNum = ViewBindings.findChildViewById(rootView, id);
      if (ivChatNum == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.iv_pk;
      ImageView ivPk = ViewBindings.findChildViewById(rootView, id);
      if (ivPk == null) {
        break missingId;
      }

      id = R.id.iv_victory;
      ImageView ivVictory = ViewBindings.findChildViewById(rootView, id);
      if (ivVictory == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice2;
      ImageView ivVoice2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice2 == null) {
        break missingId;
      }

      id = R.id.local_remote_container;
      FrameLayout localRemoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (localRemoteContainer == null) {
        break missingId;
      }

      id = R.id.local_remote_container2;
      FrameLayout localRemoteContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (localRemoteContainer2 == null) {
        break missingId;
      }

      id = R.id.pk_count_down_view;
      PkCountDownView pkCountDownView = ViewBindings.findChildViewById(rootView, id);
      if (pkCountDownView == null) {
        break missingId;
      }

      id = R.id.pkprogressview;
      PkProgressView pkprogressview = ViewBindings.findChildViewById(rootView, id);
      if (pkprogressview == null) {
        break missingId;
      }

      id = R.id.recycler_left;
      RecyclerView recyclerLeft = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeft == null) {
        break missingId;
      }

      id = R.id.recycler_right;
      RecyclerView recyclerRight = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRight == null) {
        break missingId;
      }

      // The IDs relativeLayout, rl1 and rl2 must each resolve to a RelativeLayout under the root.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.shape_voice;
      FrameLayout shapeVoice = ViewBindings.findChildViewById(rootView, id);
      if (shapeVoice == null) {
        break missingId;
      }

      id = R.id.tv_pktime;
      TextView tvPktime = ViewBindings.findChildViewById(rootView, id);
      if (tvPktime == null) {
        break missingId;
      }

      id = R.id.v_fail;
      View vFail = ViewBindings.findChildViewById(rootView, id);
      if (vFail == null) {
        break missingId;
      }

      // This is the last of the twenty-one checks; passing it means every required child was
      // found.
      id = R.id.v_victory;
      View vVictory = ViewBindings.findChildViewById(rootView, id);
      if (vVictory == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top view. It runs only after all children were
      // found, so a wrong root type surfaces as ClassCastException, not as a missing ID.
      return new LayoutPrileTecBinding((ConstraintLayout) rootView, flChatNum, ivAudio, ivChatNum,
          ivFail, ivPk, ivVictory, ivVoice, ivVoice2, localRemoteContainer, localRemoteContainer2,
          pkCountDownView, pkprogressview, recyclerLeft, recyclerRight, relativeLayout, rl1, rl2,
          shapeVoice, tvPktime, vFail, vVictory);
    }
    // id holds the first failing ID in lookup order, so with both iv_pk and v_victory absent, the
    // message names only iv_pk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
