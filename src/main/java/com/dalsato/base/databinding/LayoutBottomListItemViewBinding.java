package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * A view binding class for the layout <code>layout_bottom_list_item_view.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 * @see ViewBindings
 */
public final class LayoutBottomListItemViewBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final LinearLayout root;

  /** The id {@code divider}. */
  @NonNull
  public final View divider;

  /** The id {@code tvItem}. */
  @NonNull
  public final TextView tvItem;

  /**
   * Views are stored unchecked; bind is the path that verifies both exist.
   */
  public LayoutBottomListItemViewBinding(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull TextView tvItem) {
    this.root = root;
    this.divider = divider;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBottomListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater itself never attaches; parent only resolves layout params, and the root is added
   * with addView. A true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutBottomListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomListItemViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // divider is fetched as a plain View, so any view type with this id is accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new LayoutBottomListItemViewBinding((LinearLayout) rootView, divider, tvItem);
    }
    // Reached only by break, so id is the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
