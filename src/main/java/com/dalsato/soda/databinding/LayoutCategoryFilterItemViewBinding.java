/*
 * Binds the layout_category_filter_item_view layout: its root as a LinearLayout, the FlexTagLayout
 * found by id flex_tag_layout, and the TextView found by id tv_title, exposed as title. inflate
 * hands the inflated root to bind, which checks the two ids in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.FlexTagLayout;

public final class LayoutCategoryFilterItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlexTagLayout flexTagLayout;

  @NonNull
  public final TextView title;

  /**
   * The tvTitle parameter is stored in the field title.
   */
  public LayoutCategoryFilterItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull FlexTagLayout flexTagLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flexTagLayout = flexTagLayout;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryFilterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryFilterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the layout root, which
    // bind requires; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_category_filter_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryFilterItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flex_tag_layout;
      FlexTagLayout flexTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexTagLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when both views were found, so neither field is null.
      return new LayoutCategoryFilterItemViewBinding((LinearLayout) rootView, flexTagLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
