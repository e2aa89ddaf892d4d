/*
 * Binds the album-detail fragment layout, whose RelativeLayout root holds a toolbar with back
 * button and title, a SmartRefreshLayout, a RecyclerView, a state view, a shadow divider and a
 * FrameLayout container. Callers inflate through either inflate overload or pass an existing root
 * to bind, which resolves all eight child views by id and fails at the first one absent. Once
 * built, the binding's final fields point straight at those views, so no further id lookups are
 * needed.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutSearchAlbumDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final FrameLayout searchFlContainer;

  @NonNull
  public final View shadowDivider;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final TextView tvTitle;

  public LayoutSearchAlbumDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView rcvList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlToolbar,
      @NonNull FrameLayout searchFlContainer, @NonNull View shadowDivider,
      @NonNull SimpleSodaStateView stateView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rcvList = rcvList;
    this.refreshLayout = refreshLayout;
    this.rlToolbar = rlToolbar;
    this.searchFlContainer = searchFlContainer;
    this.shadowDivider = shadowDivider;
    this.stateView = stateView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchAlbumDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchAlbumDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_album_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchAlbumDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in a fixed order and each assigns id before searching, so when one returns null
    // the break leaves id naming exactly that view; for example, if rcv_list is missing, id is
    // R.id.rcv_list, and iv_back, though already found, is dropped.
    missingId: {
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
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.search_fl_container;
      FrameLayout searchFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFlContainer == null) {
        break missingId;
      }

      id = R.id.shadow_divider;
      // shadowDivider is typed as plain View, so any view class carrying this id is accepted.
      View shadowDivider = ViewBindings.findChildViewById(rootView, id);
      if (shadowDivider == null) {
        break missingId;
      }

      id = R.id.state_view;
      // The generic lookup result is cast to the declared type on assignment, so a view of a
      // different class with this id raises ClassCastException instead of the missing-view error.
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; the cast throws otherwise.
      return new LayoutSearchAlbumDetailFragmentBinding((RelativeLayout) rootView, ivBack, rcvList,
          refreshLayout, rlToolbar, searchFlContainer, shadowDivider, stateView, tvTitle);
    }
    // getResourceName turns the failing id into its full resource name for the message; the
    // exception thrown is a NullPointerException, not a not-found type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
