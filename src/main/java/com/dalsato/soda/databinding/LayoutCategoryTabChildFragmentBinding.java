/*
 * Binds the layout_category_tab_child_fragment layout, whose root is a SmartRefreshLayout holding
 * a RecyclerView with id rcv_list and a SimpleSodaStateView with id state_view. bind looks up
 * those two children and reuses the root as the refreshLayout field. It throws a
 * NullPointerException naming the first id that is not found.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutCategoryTabChildFragmentBinding implements ViewBinding {
  /**
   * rootView and refreshLayout end up referring to the same SmartRefreshLayout instance.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * Holds the view found under rcv_list; the constructor's rcvList argument lands here.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SimpleSodaStateView stateView;

  public LayoutCategoryTabChildFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rcvList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SimpleSodaStateView stateView) {
    this.rootView = rootView;
    this.list = rcvList;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryTabChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryTabChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_category_tab_child_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryTabChildFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is cast instead of searched for among the
      // children, and no id check can fail for it.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Reached only after both lookups succeeded; a root that is not a SmartRefreshLayout has
      // already failed at the earlier cast with ClassCastException.
      return new LayoutCategoryTabChildFragmentBinding((SmartRefreshLayout) rootView, list,
          refreshLayout, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
