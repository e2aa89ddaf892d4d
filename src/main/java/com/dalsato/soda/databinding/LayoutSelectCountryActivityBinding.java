/*
 * Holds typed references to the views of the country-selection layout, so callers reach them
 * without repeated lookups. Both inflate methods build the view tree and pass its root to bind.
 * bind looks up twelve child views by id in a fixed order and builds the binding only if every one
 * is found. The first id not found ends the search and is reported in a NullPointerException. All
 * fields are final and set once, so a binding keeps pointing at the views found at bind time.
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
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;
import com.dalsato.soda.widgets.indexable.IndexableLayout;

public final class LayoutSelectCountryActivityBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etFilter;

  @NonNull
  public final FrameLayout flSearchLayout;

  @NonNull
  public final IndexableLayout indexableLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final LinearLayout llInputLayout;

  @NonNull
  public final RecyclerView rcvSearchResult;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final SimpleSodaStateView searchStateView;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view as given without checking any of them; bind is the path that guarantees every
   * view was found.
   */
  public LayoutSelectCountryActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etFilter, @NonNull FrameLayout flSearchLayout,
      @NonNull IndexableLayout indexableLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull LinearLayout llContentLayout,
      @NonNull LinearLayout llInputLayout, @NonNull RecyclerView rcvSearchResult,
      @NonNull RelativeLayout rlToolbar, @NonNull SimpleSodaStateView searchStateView,
      @NonNull SimpleSodaStateView stateView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etFilter = etFilter;
    this.flSearchLayout = flSearchLayout;
    this.indexableLayout = indexableLayout;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.llContentLayout = llContentLayout;
    this.llInputLayout = llInputLayout;
    this.rcvSearchResult = rcvSearchResult;
    this.rlToolbar = rlToolbar;
    this.searchStateView = searchStateView;
    this.stateView = stateView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectCountryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectCountryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become layout parameters for that
    // container; false keeps the root detached until the next step.
    View root = inflater.inflate(R.layout.layout_select_country_activity, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays there.
    return bind(root);
  }

  @NonNull
  public static LayoutSelectCountryActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked, so any break leaves it at the one that failed.
    // Example: with et_filter present but fl_search_layout absent, the second check breaks, the
    // message names fl_search_layout, and later ids are never checked.
    missingId: {
      id = R.id.et_filter;
      // The generic return takes the variable's type, so a view with this id but of another class
      // throws ClassCastException here rather than yielding null.
      EditText etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      id = R.id.fl_search_layout;
      FrameLayout flSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSearchLayout == null) {
        break missingId;
      }

      id = R.id.indexable_layout;
      IndexableLayout indexableLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexableLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_input_layout;
      LinearLayout llInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInputLayout == null) {
        break missingId;
      }

      id = R.id.rcv_search_result;
      RecyclerView rcvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rcvSearchResult == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // The layout must declare the id exactly as search__state_view, with two underscores; the
      // field name is spelled differently.
      id = R.id.search__state_view;
      SimpleSodaStateView searchStateView = ViewBindings.findChildViewById(rootView, id);
      if (searchStateView == null) {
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

      // Even when all twelve children exist, a root that is not a RelativeLayout makes this cast
      // throw ClassCastException.
      return new LayoutSelectCountryActivityBinding((RelativeLayout) rootView, etFilter,
          flSearchLayout, indexableLayout, ivBack, ivClear, llContentLayout, llInputLayout,
          rcvSearchResult, rlToolbar, searchStateView, stateView, tvTitle);
    }
    // Resolves the id to a qualified name for the message, e.g. "com.dalsato.soda:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; once that view is restored, a later missing view
    // surfaces on the next call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
