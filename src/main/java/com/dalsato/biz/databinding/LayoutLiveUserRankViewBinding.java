/*
 * Holds typed references to the views of the live user rank layout: three numbered groups of a
 * FrameLayout, RoundImageView, ShapeView and ShapeTextView, plus one total-user ShapeTextView.
 * Unlike the other bindings here, its only inflate places the layout directly into a required
 * parent and then binds that parent. As a result the binding's root is the container itself, not a
 * view of the layout. bind checks the 13 child ids in field order and throws, naming the first one
 * that is missing.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

/**
 * Fields come in groups numbered 1 to 3 that share a suffix; the field order is also the
 * constructor's parameter order.
 */
public final class LayoutLiveUserRankViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into, or the view
   * handed to bind, rather than a view this layout owns.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout flUserRank1;

  @NonNull
  public final FrameLayout flUserRank2;

  @NonNull
  public final FrameLayout flUserRank3;

  @NonNull
  public final RoundImageView rivUserRank1;

  @NonNull
  public final RoundImageView rivUserRank2;

  @NonNull
  public final RoundImageView rivUserRank3;

  @NonNull
  public final ShapeView shape1;

  @NonNull
  public final ShapeView shape2;

  @NonNull
  public final ShapeView shape3;

  @NonNull
  public final ShapeTextView tvTotalUser;

  @NonNull
  public final ShapeTextView tvUserRank1;

  @NonNull
  public final ShapeTextView tvUserRank2;

  @NonNull
  public final ShapeTextView tvUserRank3;

  /**
   * Stores the views without checks; only bind verifies that each one exists.
   */
  public LayoutLiveUserRankViewBinding(@NonNull View rootView, @NonNull FrameLayout flUserRank1,
      @NonNull FrameLayout flUserRank2, @NonNull FrameLayout flUserRank3,
      @NonNull RoundImageView rivUserRank1, @NonNull RoundImageView rivUserRank2,
      @NonNull RoundImageView rivUserRank3, @NonNull ShapeView shape1, @NonNull ShapeView shape2,
      @NonNull ShapeView shape3, @NonNull ShapeTextView tvTotalUser,
      @NonNull ShapeTextView tvUserRank1, @NonNull ShapeTextView tvUserRank2,
      @NonNull ShapeTextView tvUserRank3) {
    this.rootView = rootView;
    this.flUserRank1 = flUserRank1;
    this.flUserRank2 = flUserRank2;
    this.flUserRank3 = flUserRank3;
    this.rivUserRank1 = rivUserRank1;
    this.rivUserRank2 = rivUserRank2;
    this.rivUserRank3 = rivUserRank3;
    this.shape1 = shape1;
    this.shape2 = shape2;
    this.shape3 = shape3;
    this.tvTotalUser = tvTotalUser;
    this.tvUserRank1 = tvUserRank1;
    this.tvUserRank2 = tvUserRank2;
    this.tvUserRank3 = tvUserRank3;
  }

  /**
   * On the inflate path this returns the parent container passed in; on the bind path it returns
   * the view given to bind.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout is inflated straight into it; there is no detached
   * overload.
   */
  @NonNull
  public static LayoutLiveUserRankViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks explicitly so a null parent fails with the message "parent" before the inflater is
    // touched, whatever the annotation promised.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. The return value is ignored because bind is given
    // parent itself and searches below it for the ids.
    inflater.inflate(R.layout.layout_live_user_rank_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveUserRankViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out with id naming the missing view. The return inside the block
    // is reached only when all 13 views are found.
    missingId: {
      id = R.id.fl_user_rank1;
      FrameLayout flUserRank1 = ViewBindings.findChildViewById(rootView, id);
      if (flUserRank1 == null) {
        break missingId;
      }

      id = R.id.fl_user_rank2;
      FrameLayout flUserRank2 = ViewBindings.findChildViewById(rootView, id);
      if (flUserRank2 == null) {
        break missingId;
      }

      id = R.id.fl_user_rank3;
      FrameLayout flUserRank3 = ViewBindings.findChildViewById(rootView, id);
      if (flUserRank3 == null) {
        break missingId;
      }

      id = R.id.riv_user_rank1;
      RoundImageView rivUserRank1 = ViewBindings.findChildViewById(rootView, id);
      if (rivUserRank1 == null) {
        break missingId;
      }

      id = R.id.riv_user_rank2;
      RoundImageView rivUserRank2 = ViewBindings.findChildViewById(rootView, id);
      if (rivUserRank2 == null) {
        break missingId;
      }

      id = R.id.riv_user_rank3;
      RoundImageView rivUserRank3 = ViewBindings.findChildViewById(rootView, id);
      if (rivUserRank3 == null) {
        break missingId;
      }

      id = R.id.shape1;
      ShapeView shape1 = ViewBindings.findChildViewById(rootView, id);
      if (shape1 == null) {
        break missingId;
      }

      id = R.id.shape2;
      ShapeView shape2 = ViewBindings.findChildViewById(rootView, id);
      if (shape2 == null) {
        break missingId;
      }

      id = R.id.shape3;
      ShapeView shape3 = ViewBindings.findChildViewById(rootView, id);
      if (shape3 == null) {
        break missingId;
      }

      id = R.id.tv_total_user;
      ShapeTextView tvTotalUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUser == null) {
        break missingId;
      }

      id = R.id.tv_user_rank1;
      ShapeTextView tvUserRank1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRank1 == null) {
        break missingId;
      }

      id = R.id.tv_user_rank2;
      ShapeTextView tvUserRank2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRank2 == null) {
        break missingId;
      }

      id = R.id.tv_user_rank3;
      ShapeTextView tvUserRank3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRank3 == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any view type is accepted as root here.
      return new LayoutLiveUserRankViewBinding(rootView, flUserRank1, flUserRank2, flUserRank3,
          rivUserRank1, rivUserRank2, rivUserRank3, shape1, shape2, shape3, tvTotalUser,
          tvUserRank1, tvUserRank2, tvUserRank3);
    }
    // Example: with shape2 missing, the lookups for the three frames, the three images and shape1
    // pass, id is R.id.shape2, and the message names that id. The later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
