/*
 * Binds the views of the search input layout into final fields: the input field, clear icon,
 * cancel text, refreshable result list and state view. The inflate methods produce the root view
 * and hand it to bind, and bind can also be called on a root inflated elsewhere. bind resolves ten
 * child IDs in order and throws on the first one missing from the tree, naming it by resource
 * name. As a result, a layout change that drops or renames any of these IDs fails at bind time
 * rather than later on a field access.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SearchInternalStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * shadowDivider is typed as a plain View, so any kind of view carrying that ID satisfies it; the
 * other fields require their exact widget classes.
 */
public final class LayoutSearchInternalFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout inputRootLayout;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final View shadowDivider;

  @NonNull
  public final SearchInternalStateView stateView;

  @NonNull
  public final TextView cancelText;

  /**
   * Assigns by position. For example, searchFlContainer becomes searchContainer and rcvList
   * becomes resultList, so any reordering here must be matched in the call inside bind.
   */
  public LayoutSearchInternalFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivClear, @NonNull LinearLayout llInputLayout,
      @NonNull RecyclerView rcvList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlInputLayout, @NonNull FrameLayout searchFlContainer,
      @NonNull View shadowDivider, @NonNull SearchInternalStateView stateView,
      @NonNull TextView tvCancel) {
    this.root = rootView;
    this.inputEditText = etInput;
    this.clearIcon = ivClear;
    this.inputLayout = llInputLayout;
    this.resultList = rcvList;
    this.refreshLayout = refreshLayout;
    this.inputRootLayout = rlInputLayout;
    this.searchContainer = searchFlContainer;
    this.shadowDivider = shadowDivider;
    this.stateView = stateView;
    this.cancelText = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSearchInternalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the returned root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchInternalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent resolve layout params while addView below
    // does the attaching, so the root is never attached twice.
    View root = inflater.inflate(R.layout.layout_search_internal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchInternalFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so it stays in scope for the message below; it is updated
    // before each lookup so that, after a break, it holds the missing ID.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_input_layout;
      LinearLayout llInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInputLayout == null) {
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

      id = R.id.rl_input_layout;
      RelativeLayout rlInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlInputLayout == null) {
        break missingId;
      }

      id = R.id.search_fl_container;
      FrameLayout searchFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFlContainer == null) {
        break missingId;
      }

      id = R.id.shadow_divider;
      // Looked up as View, so this check only requires that some view carries shadow_divider,
      // whatever its class.
      View shadowDivider = ViewBindings.findChildViewById(rootView, id);
      if (shadowDivider == null) {
        break missingId;
      }

      id = R.id.state_view;
      SearchInternalStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // All ten views were found. The cast relies on the layout root being a RelativeLayout.
      return new LayoutSearchInternalFragmentBinding((RelativeLayout) rootView, etInput, ivClear,
          llInputLayout, rcvList, refreshLayout, rlInputLayout, searchFlContainer, shadowDivider,
          stateView, tvCancel);
    }
    // For example, if the layout lacks tv_cancel, the first nine lookups pass, id is
    // R.id.tv_cancel, and the thrown message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
