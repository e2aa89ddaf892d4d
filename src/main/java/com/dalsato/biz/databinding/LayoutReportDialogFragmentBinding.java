/*
 * Binds the layout_report_dialog_fragment resource, exposing its LinearLayout root, two
 * LinearLayout children and a TextView. The inflate overloads build the tree and call bind, which
 * resolves ll_ban, ll_report and tv_cancel in order. It either returns the binding or throws,
 * naming the first absent id.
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

public final class LayoutReportDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBan;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final TextView tvCancel;

  /**
   * llBan, llReport and the root are all LinearLayouts, so passing them in the wrong order still
   * compiles but wires the wrong views.
   */
  public LayoutReportDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBan, @NonNull LinearLayout llReport, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llBan = llBan;
    this.llReport = llReport;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_report_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_ban;
      // Searches beneath rootView for the id. A null result means the layout lacks that view and
      // sends control to the exception path.
      LinearLayout llBan = ViewBindings.findChildViewById(rootView, id);
      if (llBan == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new LayoutReportDialogFragmentBinding((LinearLayout) rootView, llBan, llReport,
          tvCancel);
    }
    // By this point id is one of the three ids above, and getResourceName expands it to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
