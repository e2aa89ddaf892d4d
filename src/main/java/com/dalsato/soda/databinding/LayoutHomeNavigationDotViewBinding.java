/*
 * Binds three DotNumberView children of a layout that inflate places directly into a
 * caller-supplied parent. Because the views are added to parent, bind receives parent itself, so
 * rootView is that group. bind finds find_dot, mine_dot and search_dot in that order and throws,
 * naming the first id it cannot find.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.widgets.DotNumberView;

public final class LayoutHomeNavigationDotViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DotNumberView findDot;

  @NonNull
  public final DotNumberView mineDot;

  @NonNull
  public final DotNumberView searchDot;

  public LayoutHomeNavigationDotViewBinding(@NonNull View rootView,
      @NonNull DotNumberView findDot, @NonNull DotNumberView mineDot,
      @NonNull DotNumberView searchDot) {
    this.rootView = rootView;
    this.findDot = findDot;
    this.mineDot = mineDot;
    this.searchDot = searchDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNavigationDotViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form attaches to parent, so each call adds another set of the three dots to it,
    // and the return value is not needed.
    inflater.inflate(R.layout.layout_home_navigation_dot_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHomeNavigationDotViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.find_dot;
      DotNumberView findDot = ViewBindings.findChildViewById(rootView, id);
      if (findDot == null) {
        break missingId;
      }

      id = R.id.mine_dot;
      DotNumberView mineDot = ViewBindings.findChildViewById(rootView, id);
      if (mineDot == null) {
        break missingId;
      }

      id = R.id.search_dot;
      DotNumberView searchDot = ViewBindings.findChildViewById(rootView, id);
      if (searchDot == null) {
        break missingId;
      }

      return new LayoutHomeNavigationDotViewBinding(rootView, findDot, mineDot, searchDot);
    }
    // Reached only through break, with id still holding the failed lookup; getResourceName
    // supplies its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
