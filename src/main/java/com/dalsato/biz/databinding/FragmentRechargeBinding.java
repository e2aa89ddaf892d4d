/*
 * Holds typed references to the views of fragment_recharge. inflate creates the view tree and
 * passes its root to bind, which finds each required child by id and throws at the first one
 * absent, so any returned instance has all five fields set.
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

import com.dalsato.base.widget.LoadingButton;
import com.dalsato.biz.R;

/**
 * Binds fragment_recharge: the balance, the grid of products, the pay button and the agreement.
 */
public final class FragmentRechargeBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBalance;

  public FragmentRechargeBinding(@NonNull LinearLayout rootView, @NonNull LoadingButton btnNext, @NonNull RecyclerView rvProducts, @NonNull TextView tvAgreement, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rvProducts = rvProducts;
    this.tvAgreement = tvAgreement;
    this.tvBalance = tvBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it afterwards when asked, and
    // bind always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // The block is left by break at the first null lookup, with id still naming that view;
    // reaching the return means all four children were found.
    missingId: {
      id = R.id.btnNext;
      LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      return new FragmentRechargeBinding((LinearLayout) rootView, btnNext, rvProducts, tvAgreement, tvBalance);
    }
    // The name has the form package:id/entry, for example ending in id/btnNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
