/*
 * Inflates or wraps the find-all-voice screen layout and hands back its nine views as typed final
 * fields, so callers need no repeated lookups. Both inflate overloads end in bind, which looks up
 * each required child by ID in a fixed order and builds the binding only when every lookup
 * succeeds. If any child is absent, bind stops at that ID and throws a NullPointerException naming
 * the resource, so a layout edit that drops or renames one of these views fails at inflation
 * rather than at first use.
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

public final class LayoutFindAllVoiceFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final View shadowDivider;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given with no null checks; bind is the path that ensures each is present.
   * Parameter names follow the layout IDs while some fields are renamed, e.g. ivBack lands in
   * backImage and searchFlContainer in searchContainer.
   */
  public LayoutFindAllVoiceFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView rcvList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlToolbar,
      @NonNull FrameLayout searchFlContainer, @NonNull View shadowDivider,
      @NonNull SimpleSodaStateView stateView, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.backImage = ivBack;
    this.rcvList = rcvList;
    this.refreshLayout = refreshLayout;
    this.rlToolbar = rlToolbar;
    this.searchContainer = searchFlContainer;
    this.shadowDivider = shadowDivider;
    this.stateView = stateView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFindAllVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindAllVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted, because inflate would
    // otherwise return the parent instead of this layout's root; the root is added by hand below,
    // while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_find_all_voice_fragment, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindAllVoiceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, which the code after the block turns into the error message.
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
      View shadowDivider = ViewBindings.findChildViewById(rootView, id);
      if (shadowDivider == null) {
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

      // Reached only when all eight children were found; the cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new LayoutFindAllVoiceFragmentBinding((RelativeLayout) rootView, ivBack, rcvList,
          refreshLayout, rlToolbar, searchFlContainer, shadowDivider, stateView, tvTitle);
    }
    // getResourceName turns the int ID into its package:type/entry form, so a missing title view
    // is reported under its tv_title entry rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
