/*
 * Binds the voice section's title row: a RelativeLayout root holding a divider view and a title
 * TextView. inflate builds the tree from the layout resource and passes its root to bind. bind
 * looks up divider and then tv_title, returning the binding or throwing with the first missing
 * id's resource name.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutSearchVoiceTitleItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleView;

  /**
   * The dividerView parameter is stored in the field named divider.
   */
  public LayoutSearchVoiceTitleItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.divider = dividerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchVoiceTitleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchVoiceTitleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation hands bind this row's root; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_search_voice_title_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchVoiceTitleItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if both views are absent the message names divider rather than tv_title.
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting the root requires it to be a RelativeLayout; other types throw ClassCastException.
      return new LayoutSearchVoiceTitleItemViewBinding((RelativeLayout) rootView, dividerView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
