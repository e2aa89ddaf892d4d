/*
 * Turns the report dialog layout into a holder of its root and four required child views. The
 * `inflate` overloads build the view tree from the layout resource and pass it to `bind`. `bind`
 * looks up each child by resource id and returns a binding only when all of them are found. So
 * once an instance exists, every field refers to a view, because `bind` throws rather than return
 * a partial binding.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutReportHostDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout banLayout;

  @NonNull
  public final LinearLayout exitLayout;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final TextView cancelText;

  public LayoutReportHostDialogFragmentBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout banLayout, @NonNull LinearLayout exitLayout,
      @NonNull LinearLayout reportLayout, @NonNull TextView cancelText) {
    this.root = root;
    this.banLayout = banLayout;
    this.exitLayout = exitLayout;
    this.reportLayout = reportLayout;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutReportHostDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportHostDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with attach set to false lets the inflater build layout params from
    // `parent` without adding the view. The add happens below only when `attachToParent` is true,
    // so that case needs a non-null `parent`.
    View root = inflater.inflate(R.layout.layout_report_host_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportHostDialogFragmentBinding bind(@NonNull View rootView) {
    // `id` is set before each lookup, so when a lookup fails and control leaves the block, `id`
    // still holds the id that was missing and feeds the error message.
    int id;
    missingId: {
      id = R.id.ll_ban;
      LinearLayout banLayout = ViewBindings.findChildViewById(rootView, id);
      if (banLayout == null) {
        break missingId;
      }

      id = R.id.ll_exit;
      LinearLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The root view must be a `LinearLayout`; any other root type fails this cast with a
      // `ClassCastException`.
      return new LayoutReportHostDialogFragmentBinding((LinearLayout) rootView, banLayout,
          exitLayout, reportLayout, cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
