/*
 * Wraps the views of layout_live_setting_dialog_fragment, a LinearLayout root holding a
 * RecyclerView and a cancel TextView, as final typed fields. Both inflate overloads inflate the
 * layout and hand the new root to bind. bind looks up each child by ID and returns a binding only
 * when every one is found; otherwise it throws, naming the ID that failed.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutLiveSettingDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView cancel;

  public LayoutLiveSettingDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveSettingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveSettingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so the binding decides whether to attach it.
    // When attachToParent is true, parent must be non-null, since the next line adds the root to
    // it.
    View root = inflater.inflate(R.layout.layout_live_setting_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveSettingDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cancel field is filled from the view with ID tv_cancel.
      id = R.id.tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException here.
      return new LayoutLiveSettingDialogFragmentBinding((LinearLayout) rootView, recycler, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
