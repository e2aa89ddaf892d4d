/*
 * Holds, as final fields, the seven required descendant views of the fragment_collect_chapter
 * layout under a ConstraintLayout root, among them a SmartRefreshLayout, a RecyclerView and a
 * state view. Instances come from inflate, which builds the tree and delegates to bind, or from
 * bind on an existing tree. bind checks every view before construction and throws a
 * NullPointerException that names the first missing one.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCollectChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMineCollectContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvMineCollectChapter;

  /**
   * Declared as plain View, so any view class with the shadow_divider id satisfies the lookup.
   */
  @NonNull
  public final View shadowDivider;

  @NonNull
  public final SmartRefreshLayout srlMineCollectChapter;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final TextView tvMineCollectTitle;

  public FragmentCollectChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMineCollectContainer, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvMineCollectChapter, @NonNull View shadowDivider,
      @NonNull SmartRefreshLayout srlMineCollectChapter, @NonNull SimpleSodaStateView stateView,
      @NonNull TextView tvMineCollectTitle) {
    this.rootView = rootView;
    this.flMineCollectContainer = flMineCollectContainer;
    this.ivBack = ivBack;
    this.rvMineCollectChapter = rvMineCollectChapter;
    this.shadowDivider = shadowDivider;
    this.srlMineCollectChapter = srlMineCollectChapter;
    this.stateView = stateView;
    this.tvMineCollectTitle = tvMineCollectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the caller is responsible for placing it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the addView below attaches the root, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_collect_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectChapterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The order affects only what is reported. The labelled block exits at the first null lookup,
    // so with rv_mine_collect_chapter and state_view both missing, only rv_mine_collect_chapter
    // appears in the message.
    missingId: {
      id = R.id.fl_mine_collect_container;
      FrameLayout flMineCollectContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMineCollectContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_mine_collect_chapter;
      RecyclerView rvMineCollectChapter = ViewBindings.findChildViewById(rootView, id);
      if (rvMineCollectChapter == null) {
        break missingId;
      }

      id = R.id.shadow_divider;
      View shadowDivider = ViewBindings.findChildViewById(rootView, id);
      if (shadowDivider == null) {
        break missingId;
      }

      id = R.id.srl_mine_collect_chapter;
      SmartRefreshLayout srlMineCollectChapter = ViewBindings.findChildViewById(rootView, id);
      if (srlMineCollectChapter == null) {
        break missingId;
      }

      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_mine_collect_title;
      TextView tvMineCollectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineCollectTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentCollectChapterBinding((ConstraintLayout) rootView, flMineCollectContainer,
          ivBack, rvMineCollectChapter, shadowDivider, srlMineCollectChapter, stateView,
          tvMineCollectTitle);
    }
    // Converts the failing id to its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
