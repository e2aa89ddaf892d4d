/*
 * Holds the inflated layout_wish_rank_list_fragment tree: a LinearLayout root and six children,
 * namely a ShapeLinearLayout, an ImageView, a RecyclerView, a SwipeRefreshLayout, a
 * SimpleStateView and a plain View. The inflate overloads create the tree and call bind. bind
 * resolves the ids in that order and casts the root only after all six are found, so a binding
 * never holds a null child.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.ui.SimpleStateView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutWishRankListFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeLinearLayout contentLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SimpleStateView stateView;

  /**
   * Declared as View, so any view type with touch_outside passes; only its absence stops bind.
   */
  @NonNull
  public final View touchOutside;

  public LayoutWishRankListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeLinearLayout contentLayout, @NonNull ImageView ivBack,
      @NonNull RecyclerView rcvList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SimpleStateView stateView, @NonNull View touchOutside) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.rcvList = rcvList;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWishRankListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishRankListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, is returned and bound. A true
    // attachToParent then adds it, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_wish_rank_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishRankListFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content_layout;
      // Cast to ShapeLinearLayout through the variable type; the same R.id.content_layout is a
      // LinearLayout in LayoutWishListFragmentBinding, and each binding searches only its own
      // tree.
      ShapeLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      // A view with state_view that is not a SimpleStateView throws ClassCastException at this
      // assignment, not the missing-view exception.
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      // Runs only once all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutWishRankListFragmentBinding((LinearLayout) rootView, contentLayout, ivBack,
          rcvList, refreshLayout, stateView, touchOutside);
    }
    // For example, if refresh_layout is absent, id was set to it just before the failed lookup, so
    // the message ends in package:id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
