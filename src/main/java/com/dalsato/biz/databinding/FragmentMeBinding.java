/*
 * Binds the fragment_me layout to one typed, final field per required child view, plus the root,
 * which callers reach through getRoot. The inflate overloads build the tree and pass it to bind.
 * bind looks up each ID in a fixed order and returns a binding only when all are present;
 * otherwise it throws a NullPointerException naming the first missing ID. Because the references
 * are final and set only in the constructor, they stay fixed for the binding's lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot. bind fills it by casting its argument, so
   * it is the very object passed to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeLinearLayout anchorCenter;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ConstraintLayout clUsername;

  @NonNull
  public final LinearLayout customerService;

  @NonNull
  public final ImageView imCopy;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivDiamonds;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivNoble;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final LinearLayout llAccountId;

  @NonNull
  public final LinearLayout llAnchor;

  @NonNull
  public final LinearLayout llBlack;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Typed only as View, so callers who need more than View methods must cast it themselves.
   */
  @NonNull
  public final View navigationBar;

  /**
   * A child looked up by R.id.relativeLayout under the root, held separately from the rootView
   * field.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RoundImageView rivFamilyIcon;

  @NonNull
  public final ShapeConstraintLayout shapeBalance;

  @NonNull
  public final ShapeRelativeLayout shapeRelativeLayout;

  @NonNull
  public final ShapeLinearLayout sllFamily;

  @NonNull
  public final ShapeLinearLayout sllOpen;

  @NonNull
  public final ShapeTextView spllDetail;

  @NonNull
  public final ShapeTextView spllRecharge;

  @NonNull
  public final RelativeLayout srlNobleLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ShapeTextView stvLogin;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMyBalance;

  @NonNull
  public final TextView tvNobleDesc;

  @NonNull
  public final TextView tvNobleTitle;

  @NonNull
  public final TextView tvOpenName;

  @NonNull
  public final TextView tvUsername;

  /**
   * Takes the views in the same order as the fields declared after rootView and stores each one
   * unchanged. Many parameters share a type such as TextView or LinearLayout, so the compiler
   * cannot catch two arguments swapped between them; only their position keeps them right.
   */
  public FragmentMeBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeLinearLayout anchorCenter, @NonNull TextView balance,
      @NonNull ConstraintLayout clUsername, @NonNull LinearLayout customerService,
      @NonNull ImageView imCopy, @NonNull RoundImageView ivAvatar, @NonNull ImageView ivDiamonds,
      @NonNull ImageView ivEdit, @NonNull ImageView ivNoble, @NonNull ImageView ivOpen,
      @NonNull LinearLayout llAccountId, @NonNull LinearLayout llAnchor,
      @NonNull LinearLayout llBlack, @NonNull LinearLayout llFans, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llSetting, @NonNull View navigationBar,
      @NonNull RelativeLayout relativeLayout, @NonNull RoundImageView rivFamilyIcon,
      @NonNull ShapeConstraintLayout shapeBalance, @NonNull ShapeRelativeLayout shapeRelativeLayout,
      @NonNull ShapeLinearLayout sllFamily, @NonNull ShapeLinearLayout sllOpen,
      @NonNull ShapeTextView spllDetail, @NonNull ShapeTextView spllRecharge,
      @NonNull RelativeLayout srlNobleLayout, @NonNull View statusBarView,
      @NonNull ShapeTextView stvLogin, @NonNull TextView tvFamilyName, @NonNull TextView tvId,
      @NonNull TextView tvMyBalance, @NonNull TextView tvNobleDesc, @NonNull TextView tvNobleTitle,
      @NonNull TextView tvOpenName, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.anchorCenter = anchorCenter;
    this.balance = balance;
    this.clUsername = clUsername;
    this.customerService = customerService;
    this.imCopy = imCopy;
    this.ivAvatar = ivAvatar;
    this.ivDiamonds = ivDiamonds;
    this.ivEdit = ivEdit;
    this.ivNoble = ivNoble;
    this.ivOpen = ivOpen;
    this.llAccountId = llAccountId;
    this.llAnchor = llAnchor;
    this.llBlack = llBlack;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.llSetting = llSetting;
    this.navigationBar = navigationBar;
    this.relativeLayout = relativeLayout;
    this.rivFamilyIcon = rivFamilyIcon;
    this.shapeBalance = shapeBalance;
    this.shapeRelativeLayout = shapeRelativeLayout;
    this.sllFamily = sllFamily;
    this.sllOpen = sllOpen;
    this.spllDetail = spllDetail;
    this.spllRecharge = spllRecharge;
    this.srlNobleLayout = srlNobleLayout;
    this.statusBarView = statusBarView;
    this.stvLogin = stvLogin;
    this.tvFamilyName = tvFamilyName;
    this.tvId = tvId;
    this.tvMyBalance = tvMyBalance;
    this.tvNobleDesc = tvNobleDesc;
    this.tvNobleTitle = tvNobleTitle;
    this.tvOpenName = tvOpenName;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until a caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here. The tree is added to it below,
    // and only on request; bind runs either way.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. If tv_id is absent, id is R.id.tv_id at the break,
    // and the later lookups such as tv_my_balance are never tried.
    int id;
    // Any null result breaks out of this labeled block past the return, so the throw after it is
    // reached only on a missing view.
    missingId: {
      id = R.id.anchor_center;
      // findChildViewById searches beneath rootView and returns null when no view has this ID.
      // That null is what triggers the break, rather than a null field.
      ShapeLinearLayout anchorCenter = ViewBindings.findChildViewById(rootView, id);
      if (anchorCenter == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.cl_username;
      ConstraintLayout clUsername = ViewBindings.findChildViewById(rootView, id);
      if (clUsername == null) {
        break missingId;
      }

      id = R.id.customer_service;
      LinearLayout customerService = ViewBindings.findChildViewById(rootView, id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.im_copy;
      ImageView imCopy = ViewBindings.findChildViewById(rootView, id);
      if (imCopy == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // findChildViewById is generic, so this assignment casts the found view to RoundImageView.
      // If the layout puts a different widget under ivAvatar, a ClassCastException is thrown here
      // instead of the missing-ID exception.
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_diamonds;
      ImageView ivDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamonds == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_noble;
      ImageView ivNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivNoble == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      // The rows from llAccountId through ll_setting are all LinearLayout. If two of their IDs
      // were swapped in the layout, bind would still succeed but would wire each field to the
      // other view.
      id = R.id.llAccountId;
      LinearLayout llAccountId = ViewBindings.findChildViewById(rootView, id);
      if (llAccountId == null) {
        break missingId;
      }

      id = R.id.llAnchor;
      LinearLayout llAnchor = ViewBindings.findChildViewById(rootView, id);
      if (llAnchor == null) {
        break missingId;
      }

      id = R.id.ll_black;
      LinearLayout llBlack = ViewBindings.findChildViewById(rootView, id);
      if (llBlack == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout llFans = ViewBindings.findChildViewById(rootView, id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      // Resolved only within this binding's own root, so a view with the same ID in another layout
      // has no effect here.
      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.riv_family_icon;
      RoundImageView rivFamilyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rivFamilyIcon == null) {
        break missingId;
      }

      // The shape-prefixed types come from the com.hjq.shape library. The widget class the layout
      // declares under this ID must be compatible for the cast on assignment to succeed.
      id = R.id.shape_balance;
      ShapeConstraintLayout shapeBalance = ViewBindings.findChildViewById(rootView, id);
      if (shapeBalance == null) {
        break missingId;
      }

      id = R.id.shapeRelativeLayout;
      ShapeRelativeLayout shapeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeRelativeLayout == null) {
        break missingId;
      }

      id = R.id.sll_family;
      ShapeLinearLayout sllFamily = ViewBindings.findChildViewById(rootView, id);
      if (sllFamily == null) {
        break missingId;
      }

      id = R.id.sllOpen;
      ShapeLinearLayout sllOpen = ViewBindings.findChildViewById(rootView, id);
      if (sllOpen == null) {
        break missingId;
      }

      id = R.id.spll_detail;
      ShapeTextView spllDetail = ViewBindings.findChildViewById(rootView, id);
      if (spllDetail == null) {
        break missingId;
      }

      id = R.id.spll_recharge;
      ShapeTextView spllRecharge = ViewBindings.findChildViewById(rootView, id);
      if (spllRecharge == null) {
        break missingId;
      }

      // Typed as plain RelativeLayout, so any RelativeLayout subclass the layout declares under
      // srl_noble_layout also passes the cast.
      id = R.id.srl_noble_layout;
      RelativeLayout srlNobleLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlNobleLayout == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.stvLogin;
      ShapeTextView stvLogin = ViewBindings.findChildViewById(rootView, id);
      if (stvLogin == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_my_balance;
      TextView tvMyBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMyBalance == null) {
        break missingId;
      }

      id = R.id.tv_noble_desc;
      TextView tvNobleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNobleDesc == null) {
        break missingId;
      }

      id = R.id.tv_noble_title;
      TextView tvNobleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNobleTitle == null) {
        break missingId;
      }

      id = R.id.tvOpenName;
      TextView tvOpenName = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenName == null) {
        break missingId;
      }

      // The last lookup. Once it succeeds, no path to the exception remains and every local is
      // non-null.
      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order exactly. Adding a view means adding
      // a field, a parameter, a lookup and an argument here, each in matching position.
      return new FragmentMeBinding((RelativeLayout) rootView, anchorCenter, balance, clUsername,
          customerService, imCopy, ivAvatar, ivDiamonds, ivEdit, ivNoble, ivOpen, llAccountId,
          llAnchor, llBlack, llFans, llFollow, llSetting, navigationBar, relativeLayout, rivFamilyIcon,
          shapeBalance, shapeRelativeLayout, sllFamily, sllOpen, spllDetail, spllRecharge,
          srlNobleLayout, statusBarView, stvLogin, tvFamilyName, tvId, tvMyBalance, tvNobleDesc,
          tvNobleTitle, tvOpenName, tvUsername);
    }
    // Reachable only through a break, so id is the ID of the lookup that failed. getResourceName
    // returns it as package:id/entry, for example ending in id/tv_id for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
