/*
 * Holds typed references to an inflated album detail fragment layout: its RelativeLayout root and
 * ten descendants, two of which are wrapped in their own binding types. Both inflate methods end
 * in bind, which looks up every child by id under the root and then either builds the instance or
 * throws, naming the first view it could not find. The instance holds only these final references,
 * fixed at construction, so it reflects only the view tree it was bound to.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;

public final class LayoutAlbumDetailFragmentBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout only after every lookup succeeds, so a root of
   * another type fails with ClassCastException at that point.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout albumDetailFlContainer;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  /**
   * Holds a binding built over the found child view rather than the view itself, so that layout's
   * children are reached through this object; liveGuideImage below follows the same pattern.
   */
  @NonNull
  public final LayoutLiveGuideBubbleBinding liveBubbleLayout;

  @NonNull
  public final Space liveGuideHolder;

  @NonNull
  public final LayoutLiveGuideImageBinding liveGuideImage;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references without checking them; bind is the path that checks each one for null
   * first.
   */
  public LayoutAlbumDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout albumDetailFlContainer, @NonNull FrameLayout flToolbar,
      @NonNull ImageView ivBack, @NonNull ImageView ivMore,
      @NonNull LayoutLiveGuideBubbleBinding liveBubbleLayout, @NonNull Space liveGuideHolder,
      @NonNull LayoutLiveGuideImageBinding liveGuideImage, @NonNull RecyclerView rcvList,
      @NonNull SimpleSodaStateView stateView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.albumDetailFlContainer = albumDetailFlContainer;
    this.flToolbar = flToolbar;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.liveBubbleLayout = liveBubbleLayout;
    this.liveGuideHolder = liveGuideHolder;
    this.liveGuideImage = liveGuideImage;
    this.rcvList = rcvList;
    this.stateView = stateView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and
    // attaching is done separately below; with attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_album_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found; when several are absent, the earliest in this order is the one reported.
    missingId: {
      id = R.id.album_detail_fl_container;
      FrameLayout albumDetailFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumDetailFlContainer == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.liveBubbleLayout;
      View liveBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveBubbleLayout == null) {
        break missingId;
      }
      // The null check above runs first, so this nested bind never receives a null view.
      LayoutLiveGuideBubbleBinding binding_liveBubbleLayout = LayoutLiveGuideBubbleBinding.bind(liveBubbleLayout);

      id = R.id.liveGuideHolder;
      Space liveGuideHolder = ViewBindings.findChildViewById(rootView, id);
      if (liveGuideHolder == null) {
        break missingId;
      }

      id = R.id.liveGuideImage;
      View liveGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (liveGuideImage == null) {
        break missingId;
      }
      LayoutLiveGuideImageBinding binding_liveGuideImage = LayoutLiveGuideImageBinding.bind(liveGuideImage);

      id = R.id.rcv_list;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutAlbumDetailFragmentBinding((RelativeLayout) rootView, albumDetailFlContainer,
          flToolbar, ivBack, ivMore, binding_liveBubbleLayout, liveGuideHolder,
          binding_liveGuideImage, rcvList, stateView, tvTitle);
    }
    // Converts the numeric id to its resource name, so an absent tv_title gives a message ending
    // in a name of the form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
