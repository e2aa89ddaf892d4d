/*
 * Binds a title row layout, a RelativeLayout root whose tv_title child is exposed as titleText.
 * Both inflate overloads end in bind, which throws naming tv_title when that view is absent.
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

public final class LayoutSearchTabCategoryTitleItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView titleText;

  public LayoutSearchTabCategoryTitleItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTitle) {
    this.root = rootView;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSearchTabCategoryTitleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTabCategoryTitleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent, if any, is used only for layout params until
    // addView below.
    View root = inflater.inflate(R.layout.layout_search_tab_category_title_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTabCategoryTitleItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout.
      return new LayoutSearchTabCategoryTitleItemViewBinding((RelativeLayout) rootView, tvTitle);
    }
    // tv_title is the only lookup, so id always equals R.id.tv_title when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
