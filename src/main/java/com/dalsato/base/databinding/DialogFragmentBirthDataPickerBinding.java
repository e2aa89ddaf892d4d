/*
 * Binds the birth-date picker dialog layout to typed fields. Both inflate methods load the layout
 * and pass its root to bind. bind finds the container, the day, month and year pickers and the
 * cancel and confirm texts by id, then wraps them in one holder with final fields. If any view is
 * absent, bind throws instead of returning a partial binding.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;
import com.dalsato.base.ui.datepicker.DayPicker;
import com.dalsato.base.ui.datepicker.MonthPicker;
import com.dalsato.base.ui.datepicker.YearPicker;
import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * A view binding class for the layout <code>dialog_fragment_birth_data_picker.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 * @see ViewBindings
 */
public final class DialogFragmentBirthDataPickerBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final ConstraintLayout root;

  /** The id {@code date_picker_container}. */
  @NonNull
  public final ShapeLinearLayout datePickerContainer;

  /** The id {@code day_picker}. */
  @NonNull
  public final DayPicker dayPicker;

  /** The id {@code month_picker}. */
  @NonNull
  public final MonthPicker monthPicker;

  /** The id {@code tv_cancel}. */
  @NonNull
  public final TextView tvCancel;

  /** The id {@code tv_confirm}. */
  @NonNull
  public final TextView tvConfirm;

  /** The id {@code year_picker}. */
  @NonNull
  public final YearPicker yearPicker;

  /**
   * Stores the views exactly as given and checks nothing; only bind verifies that each view was
   * found.
   */
  public DialogFragmentBirthDataPickerBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeLinearLayout datePickerContainer, @NonNull DayPicker dayPicker,
      @NonNull MonthPicker monthPicker, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull YearPicker yearPicker) {
    this.root = root;
    this.datePickerContainer = datePickerContainer;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentBirthDataPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot resolve the root's layout_ attributes against any
    // parent, so those attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBirthDataPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root rather than the parent. The
    // parent is still used to build correct layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_fragment_birth_data_picker, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBirthDataPickerBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // The first failed lookup breaks out with id still holding that view's id. For example, if
    // day_picker is absent, the lookup for date_picker_container has already succeeded, id equals
    // R.id.day_picker, and only that name is reported.
    missingId: {
      id = R.id.date_picker_container;
      ShapeLinearLayout datePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContainer == null) {
        break missingId;
      }

      id = R.id.day_picker;
      DayPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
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

      id = R.id.year_picker;
      YearPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DialogFragmentBirthDataPickerBinding((ConstraintLayout) rootView,
          datePickerContainer, dayPicker, monthPicker, tvCancel, tvConfirm, yearPicker);
    }
    // getResourceName yields a readable name in the form package:type/entry for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
