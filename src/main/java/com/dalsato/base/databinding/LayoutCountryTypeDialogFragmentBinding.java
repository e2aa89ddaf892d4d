package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * A view binding class for the layout <code>layout_country_type_dialog_fragment.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 * @see ViewBindings
 */
public final class LayoutCountryTypeDialogFragmentBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final LinearLayout root;

  /** The id {@code cb_china}. */
  @NonNull
  public final CheckBox cbChina;

  /** The id {@code cb_other}. */
  @NonNull
  public final CheckBox cbOther;

  /** The id {@code cb_system}. */
  @NonNull
  public final CheckBox cbSystem;

  /** The id {@code tv_cancel}. */
  @NonNull
  public final TextView tvCancel;

  /** The id {@code tv_confirm}. */
  @NonNull
  public final TextView tvConfirm;

  /**
   * The six views are stored without any check. Only bind confirms that each was found in the
   * layout.
   */
  public LayoutCountryTypeDialogFragmentBinding(@NonNull LinearLayout root,
      @NonNull CheckBox cbChina, @NonNull CheckBox cbOther, @NonNull CheckBox cbSystem,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.root = root;
    this.cbChina = cbChina;
    this.cbOther = cbOther;
    this.cbSystem = cbSystem;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCountryTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params until something adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only supplies the root's layout params, then attaches with
   * addView. attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutCountryTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_country_type_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryTypeDialogFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // The three check boxes are looked up first, then the two buttons. The first id not found
    // stops the search and is the only one reported.
    missingId: {
      id = R.id.cb_china;
      CheckBox cbChina = ViewBindings.findChildViewById(rootView, id);
      if (cbChina == null) {
        break missingId;
      }

      id = R.id.cb_other;
      CheckBox cbOther = ViewBindings.findChildViewById(rootView, id);
      if (cbOther == null) {
        break missingId;
      }

      id = R.id.cb_system;
      CheckBox cbSystem = ViewBindings.findChildViewById(rootView, id);
      if (cbSystem == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new LayoutCountryTypeDialogFragmentBinding((LinearLayout) rootView, cbChina, cbOther,
          cbSystem, tvCancel, tvConfirm);
    }
    // Only a break reaches here, so id holds the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
