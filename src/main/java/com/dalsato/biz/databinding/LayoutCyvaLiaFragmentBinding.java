/*
 * Holds typed references to the 22 required child views of layout_fans_club_fragment plus its
 * ConstraintLayout root. inflate builds that layout and passes the root to bind, which looks the
 * children up one by one in the order the fields are declared and stops at the first one missing,
 * throwing a NullPointerException with its resource name. Both cslJoin and cslJoined must exist in
 * the tree, so the layout holds both at once. A returned binding therefore has every field set,
 * and code using it need not check any of them for null.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeFrameLayout;

/**
 * Binds layout_fans_club_fragment: the fans club panel, with the join offer (cslJoin) or the
 * member's club card (cslJoined).
 */
public final class LayoutCyvaLiaFragmentBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ConstraintLayout; a layout whose root has another type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both this and cslJoined are required, so the layout must contain the two at the same time.
   */
  @NonNull
  public final ConstraintLayout cslJoin;

  @NonNull
  public final ConstraintLayout cslJoined;

  /**
   * flClubTag and sflContainer are ShapeFrameLayout views; bind's lookup casts to that type.
   */
  @NonNull
  public final ShapeFrameLayout flClubTag;

  @NonNull
  public final ImageView ivClubTagHeart;

  @NonNull
  public final ImageView ivHostAvatar;

  /**
   * Looked up as a ProgressBar, so the view with id pbClubProgress must be one or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar pbClubProgress;

  /**
   * Found under the id sfl_container, unlike the other fields, whose ids match their names.
   */
  @NonNull
  public final ShapeFrameLayout sflContainer;

  /**
   * Typed as plain View, so any widget with id touchOutside satisfies bind.
   */
  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvClubHelp;

  @NonNull
  public final TextView tvClubJoin;

  @NonNull
  public final TextView tvClubLevel;

  @NonNull
  public final TextView tvClubLight;

  @NonNull
  public final TextView tvClubLightDesc;

  @NonNull
  public final TextView tvClubName;

  @NonNull
  public final TextView tvClubOwner;

  @NonNull
  public final TextView tvClubProgress;

  /**
   * Only the first condition has both a title view and a Desc view; conditions 2 and 3 have only
   * their Desc views.
   */
  @NonNull
  public final TextView tvCondition1;

  @NonNull
  public final TextView tvCondition1Desc;

  @NonNull
  public final TextView tvCondition2Desc;

  @NonNull
  public final TextView tvCondition3Desc;

  @NonNull
  public final TextView tvJoinMember;

  @NonNull
  public final TextView tvJoinOwner;

  /**
   * Stores the views as given without checks; bind is the path that guarantees none is null.
   */
  public LayoutCyvaLiaFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cslJoin, @NonNull ConstraintLayout cslJoined, @NonNull ShapeFrameLayout flClubTag, @NonNull ImageView ivClubTagHeart, @NonNull ImageView ivHostAvatar, @NonNull ProgressBar pbClubProgress, @NonNull ShapeFrameLayout sflContainer, @NonNull View touchOutside, @NonNull TextView tvClubHelp, @NonNull TextView tvClubJoin, @NonNull TextView tvClubLevel, @NonNull TextView tvClubLight, @NonNull TextView tvClubLightDesc, @NonNull TextView tvClubName, @NonNull TextView tvClubOwner, @NonNull TextView tvClubProgress, @NonNull TextView tvCondition1, @NonNull TextView tvCondition1Desc, @NonNull TextView tvCondition2Desc, @NonNull TextView tvCondition3Desc, @NonNull TextView tvJoinMember, @NonNull TextView tvJoinOwner) {
    this.rootView = rootView;
    this.cslJoin = cslJoin;
    this.cslJoined = cslJoined;
    this.flClubTag = flClubTag;
    this.ivClubTagHeart = ivClubTagHeart;
    this.ivHostAvatar = ivHostAvatar;
    this.pbClubProgress = pbClubProgress;
    this.sflContainer = sflContainer;
    this.touchOutside = touchOutside;
    this.tvClubHelp = tvClubHelp;
    this.tvClubJoin = tvClubJoin;
    this.tvClubLevel = tvClubLevel;
    this.tvClubLight = tvClubLight;
    this.tvClubLightDesc = tvClubLightDesc;
    this.tvClubName = tvClubName;
    this.tvClubOwner = tvClubOwner;
    this.tvClubProgress = tvClubProgress;
    this.tvCondition1 = tvCondition1;
    this.tvCondition1Desc = tvCondition1Desc;
    this.tvCondition2Desc = tvCondition2Desc;
    this.tvCondition3Desc = tvCondition3Desc;
    this.tvJoinMember = tvJoinMember;
    this.tvJoinOwner = tvJoinOwner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCyvaLiaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCyvaLiaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; it is added by hand when asked,
    // and bind gets the inflated root either way.
    View root = inflater.inflate(R.layout.layout_fans_club_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCyvaLiaFragmentBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming exactly the view that
    // was missing; the 22 checks run in field order.
    missingId: {
      id = R.id.cslJoin;
      // findChildViewById matches any descendant of rootView with the id, but not rootView itself,
      // so the views can be nested at any depth.
      ConstraintLayout cslJoin = ViewBindings.findChildViewById(rootView, id);
      if (cslJoin == null) {
        break missingId;
      }

      id = R.id.cslJoined;
      ConstraintLayout cslJoined = ViewBindings.findChildViewById(rootView, id);
      if (cslJoined == null) {
        break missingId;
      }

      id = R.id.flClubTag;
      ShapeFrameLayout flClubTag = ViewBindings.findChildViewById(rootView, id);
      if (flClubTag == null) {
        break missingId;
      }

      id = R.id.ivClubTagHeart;
      ImageView ivClubTagHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivClubTagHeart == null) {
        break missingId;
      }

      id = R.id.ivHostAvatar;
      ImageView ivHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHostAvatar == null) {
        break missingId;
      }

      id = R.id.pbClubProgress;
      ProgressBar pbClubProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbClubProgress == null) {
        break missingId;
      }

      id = R.id.sfl_container;
      ShapeFrameLayout sflContainer = ViewBindings.findChildViewById(rootView, id);
      if (sflContainer == null) {
        break missingId;
      }

      id = R.id.touchOutside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tvClubHelp;
      TextView tvClubHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvClubHelp == null) {
        break missingId;
      }

      id = R.id.tvClubJoin;
      TextView tvClubJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvClubJoin == null) {
        break missingId;
      }

      id = R.id.tvClubLevel;
      TextView tvClubLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvClubLevel == null) {
        break missingId;
      }

      id = R.id.tvClubLight;
      TextView tvClubLight = ViewBindings.findChildViewById(rootView, id);
      if (tvClubLight == null) {
        break missingId;
      }

      id = R.id.tvClubLightDesc;
      TextView tvClubLightDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClubLightDesc == null) {
        break missingId;
      }

      id = R.id.tvClubName;
      TextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      id = R.id.tvClubOwner;
      TextView tvClubOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvClubOwner == null) {
        break missingId;
      }

      id = R.id.tvClubProgress;
      TextView tvClubProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvClubProgress == null) {
        break missingId;
      }

      id = R.id.tvCondition1;
      TextView tvCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition1 == null) {
        break missingId;
      }

      id = R.id.tvCondition1Desc;
      TextView tvCondition1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition1Desc == null) {
        break missingId;
      }

      id = R.id.tvCondition2Desc;
      TextView tvCondition2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition2Desc == null) {
        break missingId;
      }

      id = R.id.tvCondition3Desc;
      TextView tvCondition3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition3Desc == null) {
        break missingId;
      }

      id = R.id.tvJoinMember;
      TextView tvJoinMember = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinMember == null) {
        break missingId;
      }

      id = R.id.tvJoinOwner;
      TextView tvJoinOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinOwner == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view.
      return new LayoutCyvaLiaFragmentBinding((ConstraintLayout) rootView, cslJoin, cslJoined, flClubTag, ivClubTagHeart, ivHostAvatar, pbClubProgress, sflContainer, touchOutside, tvClubHelp, tvClubJoin, tvClubLevel, tvClubLight, tvClubLightDesc, tvClubName, tvClubOwner, tvClubProgress, tvCondition1, tvCondition1Desc, tvCondition2Desc, tvCondition3Desc, tvJoinMember, tvJoinOwner);
    }
    // For example, a layout lacking sfl_container reports a name ending in id/sfl_container rather
    // than the field name sflContainer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown with the resource name instead of returning a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
