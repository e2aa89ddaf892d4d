/*
 * Binds a view tree holding a divider view and a RecyclerView and exposes them as final fields.
 * inflate places the layout's views straight into a required parent and then calls bind on that
 * parent, so the parent itself becomes the root. bind checks both children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutMySubscribeViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which after inflate is the caller's parent rather than a newly
   * inflated view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rcvList;

  public LayoutMySubscribeViewBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull RecyclerView rcvList) {
    this.rootView = rootView;
    this.divider = divider;
    this.rcvList = rcvList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMySubscribeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before any inflating
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the inflated views to parent,
    // which is why bind is then given parent.
    inflater.inflate(R.layout.layout_my_subscribe_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMySubscribeViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      return new LayoutMySubscribeViewBinding(rootView, divider, rcvList);
    }
    // id still holds the lookup that failed, so if divider was found but rcv_list was not, the
    // message names rcv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
