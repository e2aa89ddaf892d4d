/*
 * Binds the root RelativeLayout of layout_recommend_tab_fragment to seven typed children: flTitle,
 * ivSearch, a SwipeRefreshLayout, the app's SlideGuideView and SimpleSodaStateView, statusBarView
 * and a ViewPager2. Both inflate overloads finish in bind, which resolves every child by id before
 * building the object. Once a binding exists, every field is non-null.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.recommend.widgets.SlideGuideView;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;

public final class LayoutRecommendTabFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SlideGuideView slideView;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Keeps the references as passed with no checks. bind is the path that finds them all under one
   * root.
   */
  public LayoutRecommendTabFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivSearch,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull SlideGuideView slideView,
      @NonNull SimpleSodaStateView stateView, @NonNull View statusBarView,
      @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.flTitle = flTitle;
    this.ivSearch = ivSearch;
    this.refreshLayout = refreshLayout;
    this.slideView = slideView;
    this.stateView = stateView;
    this.statusBarView = statusBarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRecommendTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, so the caller must
    // supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the addView below attaches the view and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recommend_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendTabFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id is updated before every lookup, so after a break it holds the first child that could not
    // be found.
    missingId: {
      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.slideView;
      SlideGuideView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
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

      id = R.id.viewPager;
      // viewPager is checked last, so the error names it only when the six views before it were
      // all found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all seven lookups succeed. A root of another
      // type then fails with ClassCastException.
      return new LayoutRecommendTabFragmentBinding((RelativeLayout) rootView, flTitle, ivSearch,
          refreshLayout, slideView, stateView, statusBarView, viewPager);
    }
    // For example, if refreshLayout is absent, the message ends in the full resource name, in
    // package:id/refreshLayout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
