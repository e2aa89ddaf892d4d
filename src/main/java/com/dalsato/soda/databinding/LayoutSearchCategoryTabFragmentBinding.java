/*
 * Binds the views of the search category tab layout to typed fields so callers do not repeat view
 * lookups. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or pass an already inflated root straight to bind. bind looks up nine child views
 * by resource ID in a fixed order. It stops at the first view it cannot find and throws with that
 * ID's resource name, and only when all nine are present does it build the binding. The fields are
 * final and set once in the constructor.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.MyFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * getRoot returns the RelativeLayout the layout was inflated into; every other field is a view
 * found under that root by bind.
 */
public final class LayoutSearchCategoryTabFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout categoryFlContainer;

  @NonNull
  public final FrameLayout flTabLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final MyFlowLayout filterFlowLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Stores each view as given, with no checks. Several field names differ from their parameters,
   * such as ivBack going to backIcon and rlToolbar to toolbar, so match arguments by position when
   * changing this list.
   */
  public LayoutSearchCategoryTabFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout categoryFlContainer, @NonNull FrameLayout flTabLayout,
      @NonNull ImageView ivBack, @NonNull LinearLayout llFilter,
      @NonNull MyFlowLayout mflFilter, @NonNull RelativeLayout rlToolbar,
      @NonNull MagicIndicator tabLayout, @NonNull TextView tvTitle, @NonNull ViewPager2 vpContent) {
    this.root = rootView;
    this.categoryFlContainer = categoryFlContainer;
    this.flTabLayout = flTabLayout;
    this.backIcon = ivBack;
    this.filterLayout = llFilter;
    this.filterFlowLayout = mflFilter;
    this.toolbar = rlToolbar;
    this.tabLayout = tabLayout;
    this.titleText = tvTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSearchCategoryTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the XML root are not resolved
    // against any container and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchCategoryTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the root is attached only by addView
    // below; a given parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.layout_search_category_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchCategoryTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each step sets id before searching, so when a break leaves the block, id
    // holds the first view ID that was not found.
    missingId: {
      id = R.id.category_fl_container;
      FrameLayout categoryFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryFlContainer == null) {
        break missingId;
      }

      id = R.id.fl_tab_layout;
      FrameLayout flTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.mfl_filter;
      MyFlowLayout mflFilter = ViewBindings.findChildViewById(rootView, id);
      if (mflFilter == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new LayoutSearchCategoryTabFragmentBinding((RelativeLayout) rootView,
          categoryFlContainer, flTabLayout, ivBack, llFilter, mflFilter, rlToolbar, tabLayout,
          tvTitle, vpContent);
    }
    // For example, if tab_layout is absent, the six earlier lookups pass, id still holds
    // R.id.tab_layout, and the message ends with its full package:id/tab_layout name; tv_title and
    // vp_content are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
