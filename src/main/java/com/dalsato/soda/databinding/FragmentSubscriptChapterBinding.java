/*
 * Binds the fragment_subscript_chapter layout's views to final, typed fields, so screen code can
 * use them directly. inflate builds the tree from that layout and forwards it to bind, which can
 * also take a tree inflated elsewhere. bind checks seven ids one after another and constructs the
 * binding only if all are present, throwing on the first absent one. The root passed in is kept as
 * rootView and returned from getRoot. Unlike the history binding, there is no clear-history
 * button.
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

public final class FragmentSubscriptChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView rvMineSubscriptChapter;

  @NonNull
  public final FrameLayout subscriptContainer;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final View shadowDivider;

  @NonNull
  public final TextView tvMineSubscriptTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The argument order mirrors the lookup order in bind, not the field order.
   * flMineSubscriptContainer is stored as subscriptContainer, ivBack as backButton, and
   * srlMineSubscriptChapter as refreshLayout.
   */
  public FragmentSubscriptChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMineSubscriptContainer, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvMineSubscriptChapter, @NonNull View shadowDivider,
      @NonNull SmartRefreshLayout srlMineSubscriptChapter, @NonNull SimpleSodaStateView stateView,
      @NonNull TextView tvMineSubscriptTitle) {
    this.rootView = rootView;
    this.subscriptContainer = flMineSubscriptContainer;
    this.backButton = ivBack;
    this.rvMineSubscriptChapter = rvMineSubscriptChapter;
    this.shadowDivider = shadowDivider;
    this.refreshLayout = srlMineSubscriptChapter;
    this.stateView = stateView;
    this.tvMineSubscriptTitle = tvMineSubscriptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. addView attaches it afterwards when asked, so the
    // view given to bind is always the layout's own root. With attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_subscript_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptChapterBinding bind(@NonNull View rootView) {
    // Holds the id under test. On a failed check the break leaves it pointing at the missing view
    // for the error message below.
    int id;
    missingId: {
      id = R.id.fl_mine_subscript_container;
      // Checks run in this fixed order, so when several views are missing, the one reported is the
      // earliest in this sequence.
      FrameLayout flMineSubscriptContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMineSubscriptContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_mine_subscript_chapter;
      RecyclerView rvMineSubscriptChapter = ViewBindings.findChildViewById(rootView, id);
      if (rvMineSubscriptChapter == null) {
        break missingId;
      }

      id = R.id.shadow_divider;
      View shadowDivider = ViewBindings.findChildViewById(rootView, id);
      if (shadowDivider == null) {
        break missingId;
      }

      id = R.id.srl_mine_subscript_chapter;
      SmartRefreshLayout srlMineSubscriptChapter = ViewBindings.findChildViewById(rootView, id);
      if (srlMineSubscriptChapter == null) {
        break missingId;
      }

      // state_view and shadow_divider share their ids with the history layout. They are still
      // resolved only within this rootView.
      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_mine_subscript_title;
      TextView tvMineSubscriptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineSubscriptTitle == null) {
        break missingId;
      }

      // Built only after every lookup has returned a view. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentSubscriptChapterBinding((ConstraintLayout) rootView,
          flMineSubscriptContainer, ivBack, rvMineSubscriptChapter, shadowDivider,
          srlMineSubscriptChapter, stateView, tvMineSubscriptTitle);
    }
    // Resolves the failing id to its package:id/entry name, so the NullPointerException message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
