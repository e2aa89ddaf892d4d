package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;
import com.dalsato.base.ui.datepicker.MonthPicker;
import com.dalsato.base.ui.datepicker.YearPicker;
import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * A view binding class for the layout <code>dialog_fragment_month_data_picker.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 * @see ViewBindings
 */
public final class DialogFragmentMonthDataPickerBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final LinearLayout root;

  /** The id {@code date_picker_container}. */
  @NonNull
  public final ShapeLinearLayout datePickerContainer;

  /** The id {@code month_picker}. */
  @NonNull
  public final MonthPicker monthPicker;

  /** The id {@code tv_cancel}. */
  @NonNull
  public final TextView tvCancel;

  /** The id {@code tv_confirm}. */
  @NonNull
  public final TextView tvConfirm;

  /** The id {@code viewTop}. */
  @NonNull
  public final View viewTop;

  /** The id {@code year_picker}. */
  @NonNull
  public final YearPicker yearPicker;

  /**
   * Takes the views as given without checking them; use bind or inflate to get a binding whose
   * views are known to be present.
   */
  public DialogFragmentMonthDataPickerBinding(@NonNull LinearLayout root,
      @NonNull ShapeLinearLayout datePickerContainer, @NonNull MonthPicker monthPicker,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull View viewTop,
      @NonNull YearPicker yearPicker) {
    this.root = root;
    this.datePickerContainer = datePickerContainer;
    this.monthPicker = monthPicker;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.viewTop = viewTop;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentMonthDataPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params until something adds it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only shapes the root's layout params. Attaching is done by
   * addView, which throws NullPointerException if attachToParent is true and parent is null.
   */
  @NonNull
  public static DialogFragmentMonthDataPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_month_data_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMonthDataPickerBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Checks stop at the first absent id in this order, so only one missing view is named per
    // failure.
    missingId: {
      id = R.id.date_picker_container;
      ShapeLinearLayout datePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContainer == null) {
        break missingId;
      }

      id = R.id.month_picker;
      MonthPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // viewTop is fetched as a plain View, so a view of any type with this id satisfies it.
      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.year_picker;
      YearPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogFragmentMonthDataPickerBinding((LinearLayout) rootView, datePickerContainer,
          monthPicker, tvCancel, tvConfirm, viewTop, yearPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
