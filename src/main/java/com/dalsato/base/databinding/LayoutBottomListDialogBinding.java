package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRecyclerView;

/**
 * A view binding class for the layout <code>layout_bottom_list_dialog.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 * @see ViewBindings
 */
public final class LayoutBottomListDialogBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final LinearLayout root;

  /** The id {@code rcvList}. */
  @NonNull
  public final ShapeRecyclerView rcvList;

  /** The id {@code sflCancel}. */
  @NonNull
  public final ShapeFrameLayout sflCancel;

  /**
   * Both views are stored as given; bind is what ensures they were found.
   */
  public LayoutBottomListDialogBinding(@NonNull LinearLayout root,
      @NonNull ShapeRecyclerView rcvList, @NonNull ShapeFrameLayout sflCancel) {
    this.root = root;
    this.rcvList = rcvList;
    this.sflCancel = sflCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBottomListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and gets no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach; parent only sets the root's layout params before addView.
   * attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutBottomListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomListDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // rcvList is checked before sflCancel. If both are absent, only rcvList is named.
    missingId: {
      id = R.id.rcvList;
      ShapeRecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.sflCancel;
      ShapeFrameLayout sflCancel = ViewBindings.findChildViewById(rootView, id);
      if (sflCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutBottomListDialogBinding((LinearLayout) rootView, rcvList, sflCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
