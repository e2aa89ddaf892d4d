/*
 * Binds the views of a state layout that has loading, load-failure and no-result parts, placing
 * them inside a container the caller supplies. inflate puts the inflated views under parent and
 * then binds against parent, so getRoot returns that container. bind looks up eight descendants in
 * a fixed order and builds the binding only when all of them are present. The first id not found
 * is turned into its resource name and thrown in a NullPointerException. Nothing here chooses
 * which part is visible; the binding only exposes the views.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutSimpleSodaStateViewBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or the view given to bind, not a view created from this
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout llLoadFail;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView tvLoadFail;

  @NonNull
  public final TextView tvLoadFailTips;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvReload;

  public LayoutSimpleSodaStateViewBinding(@NonNull View rootView,
      @NonNull LinearLayout llLoadFail, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar loadingPb, @NonNull TextView tvLoadFail,
      @NonNull TextView tvLoadFailTips, @NonNull TextView tvLoading, @NonNull TextView tvNoResult,
      @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.llLoadFail = llLoadFail;
    this.llLoading = llLoading;
    this.loadingPb = loadingPb;
    this.tvLoadFail = tvLoadFail;
    this.tvLoadFailTips = tvLoadFailTips;
    this.tvLoading = tvLoading;
    this.tvNoResult = tvNoResult;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleSodaStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a message naming it, because the annotation is not checked at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the views to parent, so bind is handed parent itself.
    inflater.inflate(R.layout.layout_simple_soda_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSimpleSodaStateViewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if ll_load_fail and ll_loading exist but loading_pb is absent, the third check
    // breaks with id set to loading_pb and the exception names it. The five later ids are never
    // examined.
    missingId: {
      id = R.id.ll_load_fail;
      LinearLayout llLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (llLoadFail == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.tv_load_fail;
      TextView tvLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFail == null) {
        break missingId;
      }

      id = R.id.tv_load_fail_tips;
      TextView tvLoadFailTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFailTips == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      return new LayoutSimpleSodaStateViewBinding(rootView, llLoadFail, llLoading, loadingPb,
          tvLoadFail, tvLoadFailTips, tvLoading, tvNoResult, tvReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
