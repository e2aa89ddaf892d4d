/*
 * Holds typed references to a balance-detail row's views. inflate builds the row, adds it to
 * parent only when asked, and passes it to bind, which looks up tv_create_time, tv_operation_name
 * and tv_value in that order and throws at the first one missing.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

/**
 * Binds item_balance_detail: one balance change with its operation, time and signed value.
 */
public final class ItemBalanceDetailBinding implements ViewBinding {
  /**
   * The row root, which bind casts to ConstraintLayout; another root type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvOperationName;

  @NonNull
  public final TextView tvValue;

  public ItemBalanceDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCreateTime, @NonNull TextView tvOperationName, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvCreateTime = tvCreateTime;
    this.tvOperationName = tvOperationName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the row's root are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so parent only lends layout params; the row is added to it by
    // hand when attachToParent is true.
    View root = inflater.inflate(R.layout.item_balance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // id holds the id last looked up, so after a break it names the missing view.
    missingId: {
      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_operation_name;
      TextView tvOperationName = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Only reached when all three lookups returned a view.
      return new ItemBalanceDetailBinding((ConstraintLayout) rootView, tvCreateTime, tvOperationName, tvValue);
    }
    // Reported by resource name, for example ending in id/tv_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
