/*
 * Binds layout_mine_tab_fragment: a ConstraintLayout root with ten required children, including a
 * RecyclerView, a SmartRefreshLayout and a SimpleSodaStateView. Callers get a holder from inflate,
 * which inflates the layout and then calls bind, or from bind on an existing root. bind resolves
 * the ten ids one at a time, in the same order as the constructor's parameters, and returns only
 * when all are present. The first absent id stops the search and becomes the exception message.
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

public final class LayoutMineTabFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A second ConstraintLayout, found by id below the root. It is a separate view from root.
   */
  @NonNull
  public final ConstraintLayout clTabTitle;

  /**
   * Bound from R.id.fl_mine_container. The three image fields that follow come from
   * img_mine_collect_title, img_mine_history_title and img_mine_subscript_title.
   */
  @NonNull
  public final FrameLayout mineContainer;

  @NonNull
  public final ImageView collectTitleImage;

  @NonNull
  public final ImageView historyTitleImage;

  @NonNull
  public final ImageView subscriptTitleImage;

  @NonNull
  public final RecyclerView rvLastChapter;

  /**
   * Bound from R.id.srl_last_chapter. It is looked up independently of rvLastChapter, and bind
   * does not check how the two are nested.
   */
  @NonNull
  public final SmartRefreshLayout lastChapterRefresh;

  /**
   * The view found under state_view is assigned to this declared type, so a view of another class
   * under that id throws ClassCastException in bind rather than returning null.
   */
  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final TextView tvMineTitle;

  @NonNull
  public final View viewSubscriptNoticeTitle;

  /**
   * Only assigns its arguments. A holder built here directly, rather than through bind, has no
   * guarantee that its fields are non-null.
   */
  public LayoutMineTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTabTitle, @NonNull FrameLayout flMineContainer,
      @NonNull ImageView imgMineCollectTitle, @NonNull ImageView imgMineHistoryTitle,
      @NonNull ImageView imgMineSubscriptTitle, @NonNull RecyclerView rvLastChapter,
      @NonNull SmartRefreshLayout srlLastChapter, @NonNull SimpleSodaStateView stateView,
      @NonNull TextView tvMineTitle, @NonNull View viewSubscriptNoticeTitle) {
    this.root = rootView;
    this.clTabTitle = clTabTitle;
    this.mineContainer = flMineContainer;
    this.collectTitleImage = imgMineCollectTitle;
    this.historyTitleImage = imgMineHistoryTitle;
    this.subscriptTitleImage = imgMineSubscriptTitle;
    this.rvLastChapter = rvLastChapter;
    this.lastChapterRefresh = srlLastChapter;
    this.stateView = stateView;
    this.tvMineTitle = tvMineTitle;
    this.viewSubscriptNoticeTitle = viewSubscriptNoticeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMineTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed for layout params only, and attachToRoot stays false. addView follows
   * when attachToParent is true, so a null parent with true throws.
   */
  @NonNull
  public static LayoutMineTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mine_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineTabFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Each of the ten checks can break out of this block. The constructor call at its end runs
    // only if none did.
    missingId: {
      id = R.id.cl_tab_title;
      ConstraintLayout clTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTabTitle == null) {
        break missingId;
      }

      id = R.id.fl_mine_container;
      FrameLayout flMineContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMineContainer == null) {
        break missingId;
      }

      id = R.id.img_mine_collect_title;
      ImageView imgMineCollectTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgMineCollectTitle == null) {
        break missingId;
      }

      id = R.id.img_mine_history_title;
      ImageView imgMineHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgMineHistoryTitle == null) {
        break missingId;
      }

      id = R.id.img_mine_subscript_title;
      ImageView imgMineSubscriptTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgMineSubscriptTitle == null) {
        break missingId;
      }

      id = R.id.rv_last_chapter;
      RecyclerView rvLastChapter = ViewBindings.findChildViewById(rootView, id);
      if (rvLastChapter == null) {
        break missingId;
      }

      id = R.id.srl_last_chapter;
      SmartRefreshLayout srlLastChapter = ViewBindings.findChildViewById(rootView, id);
      if (srlLastChapter == null) {
        break missingId;
      }

      // As with every lookup here, the result is typed by the local variable, so the found view
      // must be a SimpleSodaStateView.
      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_mine_title;
      TextView tvMineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTitle == null) {
        break missingId;
      }

      id = R.id.view_subscript_notice_title;
      View viewSubscriptNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscriptNoticeTitle == null) {
        break missingId;
      }

      // All ten children were found. The root cast assumes the layout's top element is a
      // ConstraintLayout.
      return new LayoutMineTabFragmentBinding((ConstraintLayout) rootView, clTabTitle,
          flMineContainer, imgMineCollectTitle, imgMineHistoryTitle, imgMineSubscriptTitle,
          rvLastChapter, srlLastChapter, stateView, tvMineTitle, viewSubscriptNoticeTitle);
    }
    // Example: if cl_tab_title through img_mine_subscript_title are found but rv_last_chapter is
    // missing, id holds R.id.rv_last_chapter, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
