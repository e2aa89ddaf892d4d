/*
 * Inflates or wraps the tab child page layout: a FrameLayout root holding a scrollable state view,
 * a list and the state view itself. inflate delegates to bind, which resolves the three children
 * by ID in a fixed order and throws a NullPointerException naming the first one it cannot find.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;

public final class LayoutFindTabChildFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final NestedScrollView nsvStateView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SimpleSodaStateView stateView;

  /**
   * Keeps the three views as given; bind is what guarantees they are non-null.
   */
  public LayoutFindTabChildFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView nsvStateView, @NonNull RecyclerView rcvList,
      @NonNull SimpleSodaStateView stateView) {
    this.root = rootView;
    this.nsvStateView = nsvStateView;
    this.rcvList = rcvList;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFindTabChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindTabChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not the parent, is returned; attaching happens next
    // when asked.
    View root = inflater.inflate(R.layout.layout_find_tab_child_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindTabChildFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the missing child's ID, which the lines after the block report.
    missingId: {
      id = R.id.nsv_state_view;
      NestedScrollView nsvStateView = ViewBindings.findChildViewById(rootView, id);
      if (nsvStateView == null) {
        break missingId;
      }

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

      // Built only after all three lookups succeed; a root that is not a FrameLayout makes the
      // cast throw.
      return new LayoutFindTabChildFragmentBinding((FrameLayout) rootView, nsvStateView, rcvList,
          stateView);
    }
    // Resolves the numeric ID to its resource name so the exception names the view, e.g. the
    // state_view entry when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
