/*
 * Binds the root LinearLayout of layout_report_album_pop_window to its two child LinearLayouts,
 * found by the ids ll_dislike and ll_report. Both inflate overloads pass through bind, which
 * requires both children before the constructor runs.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutReportAlbumPopWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llDislike;

  @NonNull
  public final LinearLayout llReport;

  public LayoutReportAlbumPopWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDislike, @NonNull LinearLayout llReport) {
    this.root = rootView;
    this.llDislike = llDislike;
    this.llReport = llReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutReportAlbumPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportAlbumPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. The addView below attaches the view and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_report_album_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportAlbumPopWindowBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // The layout ids use underscores while the field names do not. Renaming an id means changing
      // this R.id reference, not only the field.
      id = R.id.ll_dislike;
      LinearLayout llDislike = ViewBindings.findChildViewById(rootView, id);
      if (llDislike == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LayoutReportAlbumPopWindowBinding((LinearLayout) rootView, llDislike, llReport);
    }
    // Names ll_dislike if it is absent; otherwise the failure can only be ll_report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
