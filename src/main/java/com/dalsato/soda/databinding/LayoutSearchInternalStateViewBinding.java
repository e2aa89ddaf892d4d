/*
 * Binds the search state view's layout, which has loading, load-failure and result-state sections,
 * to final fields. Unlike the other bindings here, inflate requires a parent: it inflates the
 * layout directly into that parent and then binds the parent itself. The parent therefore becomes
 * the root, and the views are searched for beneath it. bind resolves eleven child IDs in order and
 * throws on the first one missing.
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

/**
 * root is typed as View rather than a layout class because it is whatever view was passed to bind,
 * stored with no cast.
 */
public final class LayoutSearchInternalStateViewBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final LinearLayout llLoadFail;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout resultStateLayout;

  @NonNull
  public final TextView tvDefaultState;

  @NonNull
  public final TextView loadFailText;

  @NonNull
  public final TextView loadFailTipsText;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView resultDescText;

  @NonNull
  public final TextView resultTitleText;

  /**
   * loadingPb is stored as loadingProgress, and tvLoadFail, tvLoadFailTips, tvResultDesc and
   * tvResultTitle are renamed. llLoadFail, tvLoading and tvReload keep their names, so match
   * arguments by position.
   */
  public LayoutSearchInternalStateViewBinding(@NonNull View rootView,
      @NonNull LinearLayout llLoadFail, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingPb, @NonNull LinearLayout resultStateLayout,
      @NonNull TextView tvDefaultState, @NonNull TextView tvLoadFail, @NonNull TextView tvLoadFailTips,
      @NonNull TextView tvLoading, @NonNull TextView tvReload, @NonNull TextView tvResultDesc,
      @NonNull TextView tvResultTitle) {
    this.root = rootView;
    this.llLoadFail = llLoadFail;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingPb;
    this.resultStateLayout = resultStateLayout;
    this.tvDefaultState = tvDefaultState;
    this.loadFailText = tvLoadFail;
    this.loadFailTipsText = tvLoadFailTips;
    this.tvLoading = tvLoading;
    this.tvReload = tvReload;
    this.resultDescText = tvResultDesc;
    this.resultTitleText = tvResultTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSearchInternalStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This inflate has no detached form, so a null parent is rejected up front with an exception
    // labelled parent, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why parent, not
    // the returned view, is handed to bind next.
    inflater.inflate(R.layout.layout_search_internal_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSearchInternalStateViewBinding bind(@NonNull View rootView) {
    int id;
    // Same labeled-block scheme as the other bindings: id tracks the lookup in progress so the
    // message below can name the view that was missing.
    missingId: {
      id = R.id.ll_load_fail;
      LinearLayout llLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (llLoadFail == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.result_state_layout;
      LinearLayout resultStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultStateLayout == null) {
        break missingId;
      }

      id = R.id.tv_default_state;
      TextView tvDefaultState = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultState == null) {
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

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_result_desc;
      TextView tvResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // No cast is needed since root is a plain View; reached only when all eleven views were
      // found.
      return new LayoutSearchInternalStateViewBinding(rootView, llLoadFail, loadingLayout, loadingPb,
          resultStateLayout, tvDefaultState, tvLoadFail, tvLoadFailTips, tvLoading, tvReload,
          tvResultDesc, tvResultTitle);
    }
    // For example, if tv_reload is absent, the eight earlier lookups pass, the exception names
    // tv_reload, and tv_result_desc and tv_result_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
