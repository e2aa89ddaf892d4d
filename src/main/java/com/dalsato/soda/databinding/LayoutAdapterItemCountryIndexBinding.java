/*
 * Binds layout_adapter_item_country_index, whose root is itself a TextView, so no child lookups
 * are made.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.soda.R;

public final class LayoutAdapterItemCountryIndexBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Refers to the same TextView object as rootView.
   */
  @NonNull
  public final TextView tvIndex;

  public LayoutAdapterItemCountryIndexBinding(@NonNull TextView rootView,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdapterItemCountryIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdapterItemCountryIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the TextView itself, which bind casts. The parent
    // contributes only LayoutParams.
    View root = inflater.inflate(R.layout.layout_adapter_item_country_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdapterItemCountryIndexBinding bind(@NonNull View rootView) {
    // With no IDs to look up, an explicit null check is the only validation. Its exception message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView tvIndex = (TextView) rootView;

    return new LayoutAdapterItemCountryIndexBinding((TextView) rootView, tvIndex);
  }
}
