/*
 * Binds the live tab screen layout, a FrameLayout root, to typed references for its seven required
 * children, among them a list, a swipe-to-refresh container and a state view. Callers go through
 * inflate, which builds the layout and delegates to bind. bind resolves every child by id in a
 * fixed order and stops at the first one missing, so it never returns a binding with only some of
 * the views. All fields are final and set only in the constructor, so a binding keeps the same
 * view references for its lifetime.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;

public final class LayoutLiveTabFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llTitleLayout;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvLogo;

  /**
   * Accepts already resolved views without checking them; the check that each argument was found
   * under the root happens only when the instance comes from bind.
   */
  public LayoutLiveTabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout llTitleLayout,
      @NonNull RecyclerView rcvList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SimpleSodaStateView stateView, @NonNull View statusBarView,
      @NonNull TextView tvLogo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.llTitleLayout = llTitleLayout;
    this.rcvList = rcvList;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.statusBarView = statusBarView;
    this.tvLogo = tvLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root instead of parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.layout_live_tab_fragment, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTabFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // Example: if the layout lacks rcvList, the first two lookups succeed, id stays at
    // R.id.rcvList, and the exception names that resource.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_layout;
      LinearLayout llTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLayout == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stateView;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      // The root must really be a FrameLayout, or this cast throws ClassCastException after all
      // seven lookups have succeeded.
      return new LayoutLiveTabFragmentBinding((FrameLayout) rootView, contentLayout, llTitleLayout,
          rcvList, refreshLayout, stateView, statusBarView, tvLogo);
    }
    // getResourceName turns the numeric id into its package:type/entry name and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
