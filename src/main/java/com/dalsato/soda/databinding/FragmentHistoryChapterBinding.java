/*
 * Holds typed references to the views of the fragment_history_chapter layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes it to
 * bind, or a caller hands an already inflated tree straight to bind. bind looks up eight child ids
 * in a fixed order and builds the binding only once every one is found. The first missing id stops
 * the bind with an exception that names it. All fields are final and set once in the constructor,
 * and getRoot returns the same root that was bound.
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

public final class FragmentHistoryChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView rvMineHistoryChapter;

  @NonNull
  public final ImageView clearHistoryButton;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final View shadowDivider;

  @NonNull
  public final TextView tvMineHistoryTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Parameters arrive in the order bind finds them, which differs from the field declaration
   * order, and several are stored under other names: ivBack becomes backButton, ivClearHistory
   * becomes clearHistoryButton, srlMineHistoryChapter becomes refreshLayout. Any caller other than
   * bind must follow this positional order.
   */
  public FragmentHistoryChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMineHistoryContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivClearHistory, @NonNull RecyclerView rvMineHistoryChapter,
      @NonNull View shadowDivider, @NonNull SmartRefreshLayout srlMineHistoryChapter,
      @NonNull SimpleSodaStateView stateView, @NonNull TextView tvMineHistoryTitle) {
    this.rootView = rootView;
    this.historyContainer = flMineHistoryContainer;
    this.backButton = ivBack;
    this.clearHistoryButton = ivClearHistory;
    this.rvMineHistoryChapter = rvMineHistoryChapter;
    this.shadowDivider = shadowDivider;
    this.refreshLayout = srlMineHistoryChapter;
    this.stateView = stateView;
    this.tvMineHistoryTitle = tvMineHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that suit it. attachToRoot is
    // always false, and attaching is done by hand below, so the root handed to bind is the
    // inflated view itself and not the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_history_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryChapterBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when any check breaks out of the labeled block it
    // still holds the id that failed, and the code after the block reports that id.
    int id;
    missingId: {
      id = R.id.fl_mine_history_container;
      // findChildViewById searches among the descendants of rootView. The result is cast to the
      // declared type on assignment, so a view with this id but of another class fails with
      // ClassCastException instead of returning null.
      FrameLayout flMineHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMineHistoryContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear_history;
      ImageView ivClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivClearHistory == null) {
        break missingId;
      }

      id = R.id.rv_mine_history_chapter;
      RecyclerView rvMineHistoryChapter = ViewBindings.findChildViewById(rootView, id);
      if (rvMineHistoryChapter == null) {
        break missingId;
      }

      id = R.id.shadow_divider;
      View shadowDivider = ViewBindings.findChildViewById(rootView, id);
      if (shadowDivider == null) {
        break missingId;
      }

      id = R.id.srl_mine_history_chapter;
      SmartRefreshLayout srlMineHistoryChapter = ViewBindings.findChildViewById(rootView, id);
      if (srlMineHistoryChapter == null) {
        break missingId;
      }

      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_mine_history_title;
      TextView tvMineHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHistoryTitle == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeed. The root itself must be a
      // ConstraintLayout, or this cast throws.
      return new FragmentHistoryChapterBinding((ConstraintLayout) rootView, flMineHistoryContainer,
          ivBack, ivClearHistory, rvMineHistoryChapter, shadowDivider, srlMineHistoryChapter,
          stateView, tvMineHistoryTitle);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry. For example, if
    // iv_back is the first view missing, the message ends with the qualified name for iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
