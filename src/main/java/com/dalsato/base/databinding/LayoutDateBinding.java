/*
 * Binds the three picker views of the date layout to typed fields, so callers reach the day, month
 * and year pickers without looking them up by id. Both inflate overloads end in bind, which
 * resolves each picker by id in a fixed order and builds the binding only when all three are
 * present. A missing picker stops the lookup and becomes a NullPointerException naming that id's
 * resource, so a layout that drops or renames an id fails at bind time rather than later.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;
import com.dalsato.base.ui.datepicker.DayPicker;
import com.dalsato.base.ui.datepicker.MonthPicker;
import com.dalsato.base.ui.datepicker.YearPicker;

/**
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_date} binding</b>
 * <p>
 */
public final class LayoutDateBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final DayPicker dayPicker;

  @NonNull
  public final MonthPicker monthPicker;

  @NonNull
  public final YearPicker yearPicker;

  public LayoutDateBinding(@NonNull LinearLayout rootView, @NonNull DayPicker dayPickerLayoutDate,
      @NonNull MonthPicker monthPickerLayoutDate, @NonNull YearPicker yearPickerLayoutDate) {
    this.root = rootView;
    this.dayPicker = dayPickerLayoutDate;
    this.monthPicker = monthPickerLayoutDate;
    this.yearPicker = yearPickerLayoutDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dayPicker_layout_date;
      DayPicker dayPickerLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (dayPickerLayoutDate == null) {
        break missingId;
      }

      id = R.id.monthPicker_layout_date;
      MonthPicker monthPickerLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (monthPickerLayoutDate == null) {
        break missingId;
      }

      id = R.id.yearPicker_layout_date;
      YearPicker yearPickerLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (yearPickerLayoutDate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException even when all three pickers are found.
      return new LayoutDateBinding((LinearLayout) rootView, dayPickerLayoutDate,
          monthPickerLayoutDate, yearPickerLayoutDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
