/*
 * Binds the loading dialog layout, giving typed access to its LinearLayout root, a ProgressBar and
 * a loading TextView. Both inflate overloads finish in bind, which resolves loading_pb and then
 * tv_loading and constructs the binding only when both exist. The first missing id ends the lookup
 * and is reported as a NullPointerException with its resource name.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_loading_dialog_fragment} binding</b>
 * <p>
 */
public final class LayoutLoadingDialogFragmentBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView loadingText;

  public LayoutLoadingDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingPb, @NonNull TextView tvLoading) {
    this.root = rootView;
    this.progress = loadingPb;
    this.loadingText = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLoadingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that addView below alone controls attaching; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_loading_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      // Checked only after loading_pb was found, so if both views are missing the error names
      // loading_pb, not tv_loading.
      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new LayoutLoadingDialogFragmentBinding((LinearLayout) rootView, loadingPb, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
