/*
 * Holds typed references to the search-tab screen's views: a FrameLayout root with a content
 * LinearLayout, a title/search LinearLayout, a RecyclerView list, a FrameLayout container, a
 * divider view and a SimpleSodaStateView. The inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up each child by id in a fixed order. It
 * either builds the binding or throws, naming the first id it could not find. Callers then reach
 * the views through the final fields and getRoot.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;

public final class LayoutSearchTabFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llTitleSearchLayout;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final FrameLayout searchFlContainer;

  @NonNull
  public final View shadowDivider;

  @NonNull
  public final SimpleSodaStateView stateView;

  public LayoutSearchTabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout llTitleSearchLayout,
      @NonNull RecyclerView rcvList, @NonNull FrameLayout searchFlContainer,
      @NonNull View shadowDivider, @NonNull SimpleSodaStateView stateView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.llTitleSearchLayout = llTitleSearchLayout;
    this.rcvList = rcvList;
    this.searchFlContainer = searchFlContainer;
    this.shadowDivider = shadowDivider;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself rather than the parent, so
    // bind receives this layout's own FrameLayout while parent still supplies layout params.
    // Attaching happens on the next lines instead, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTabFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding that lookup's id. For example, if contentLayout and ll_title_search_layout are found
    // but rcv_list is absent, id equals R.id.rcv_list, and the message ends with its full resource
    // name in the form "<package>:id/rcv_list".
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_search_layout;
      LinearLayout llTitleSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleSearchLayout == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.search_fl_container;
      FrameLayout searchFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFlContainer == null) {
        break missingId;
      }

      id = R.id.shadow_divider;
      View shadowDivider = ViewBindings.findChildViewById(rootView, id);
      if (shadowDivider == null) {
        break missingId;
      }

      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a FrameLayout fails with ClassCastException even
      // after all six children were found.
      return new LayoutSearchTabFragmentBinding((FrameLayout) rootView, contentLayout,
          llTitleSearchLayout, rcvList, searchFlContainer, shadowDivider, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
