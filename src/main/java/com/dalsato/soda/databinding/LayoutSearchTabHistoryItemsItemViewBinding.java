/*
 * Wraps the history tag row, whose layout root is itself a FlexTagLayout, so rootView and
 * tagLayout refer to the same view object. inflate creates the view from the layout resource and
 * bind only casts it; no child is looked up by id, so the only failures are a null or wrongly
 * typed root.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.FlexTagLayout;

public final class LayoutSearchTabHistoryItemsItemViewBinding implements ViewBinding {
  @NonNull
  public final FlexTagLayout rootView;

  @NonNull
  public final FlexTagLayout tagLayout;

  public LayoutSearchTabHistoryItemsItemViewBinding(@NonNull FlexTagLayout rootView,
      @NonNull FlexTagLayout tagLayout) {
    this.rootView = rootView;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public FlexTagLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchTabHistoryItemsItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTabHistoryItemsItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_tab_history_items_item_view, parent, false);
    // The view is inflated detached so the returned object is the FlexTagLayout itself; parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTabHistoryItemsItemViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would slip through into
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FlexTagLayout.
    FlexTagLayout tagLayout = (FlexTagLayout) rootView;

    return new LayoutSearchTabHistoryItemsItemViewBinding((FlexTagLayout) rootView, tagLayout);
  }
}
