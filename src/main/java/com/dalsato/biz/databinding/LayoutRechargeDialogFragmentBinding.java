/*
 * Binds the layout_recharge_dialog_fragment resource: a ShapeLinearLayout root containing a
 * LoadingButton, a FrameLayout, a ProgressBar, a RecyclerView and three TextViews. The inflate
 * overloads build the tree and pass it to bind, which resolves the seven child ids in field order.
 * It stops at the first id not found and throws with that id's resource name. When every id
 * resolves, all seven views and the cast root go into the constructor, which keeps them in final
 * fields for the life of the object.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.LoadingButton;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutRechargeDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final RecyclerView rcvContent;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments are positional and several share a type, so swapping tvAgree, tvBalance and
   * tvTitle would still compile but would bind the wrong text views.
   */
  public LayoutRechargeDialogFragmentBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull LoadingButton btnNext, @NonNull FrameLayout flClose,
      @NonNull ProgressBar loadingPb, @NonNull RecyclerView rcvContent, @NonNull TextView tvAgree,
      @NonNull TextView tvBalance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.flClose = flClose;
    this.loadingPb = loadingPb;
    this.rcvContent = rcvContent;
    this.tvAgree = tvAgree;
    this.tvBalance = tvBalance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached inside this inflate call itself; the addView below is the only way the
    // root joins the parent.
    View root = inflater.inflate(R.layout.layout_recharge_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargeDialogFragmentBinding bind(@NonNull View rootView) {
    // All seven lookups share this one variable. For example, if btnNext and fl_close resolve but
    // loading_pb does not, id stays at R.id.loading_pb and the remaining four ids are never
    // searched.
    int id;
    missingId: {
      id = R.id.btnNext;
      LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.rcv_content;
      RecyclerView rcvContent = ViewBindings.findChildViewById(rootView, id);
      if (rcvContent == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ShapeLinearLayout. A root of another type fails here with
      // ClassCastException, after all the children have been found.
      return new LayoutRechargeDialogFragmentBinding((ShapeLinearLayout) rootView, btnNext, flClose,
          loadingPb, rcvContent, tvAgree, tvBalance, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
