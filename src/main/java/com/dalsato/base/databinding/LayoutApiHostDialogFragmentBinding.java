package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * A view binding class for the layout <code>layout_api_host_dialog_fragment.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 * @see ViewBindings
 */
public final class LayoutApiHostDialogFragmentBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final LinearLayout root;

  /** The id {@code cb_custom}. */
  @NonNull
  public final CheckBox cbCustom;

  /** The id {@code cb_debug}. */
  @NonNull
  public final CheckBox cbDebug;

  /** The id {@code cb_release}. */
  @NonNull
  public final CheckBox cbRelease;

  /** The id {@code et_host}. */
  @NonNull
  public final EditText etHost;

  /** The id {@code iv_clear}. */
  @NonNull
  public final ImageView ivClear;

  /** The id {@code ll_custom}. */
  @NonNull
  public final LinearLayout llCustom;

  /** The id {@code tv_cancel}. */
  @NonNull
  public final TextView tvCancel;

  /** The id {@code tv_confirm}. */
  @NonNull
  public final TextView tvConfirm;

  /**
   * The nine views are stored unchecked. Only bind verifies that each one exists in the layout.
   */
  public LayoutApiHostDialogFragmentBinding(@NonNull LinearLayout root, @NonNull CheckBox cbCustom,
      @NonNull CheckBox cbDebug, @NonNull CheckBox cbRelease, @NonNull EditText etHost,
      @NonNull ImageView ivClear, @NonNull LinearLayout llCustom, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.root = root;
    this.cbCustom = cbCustom;
    this.cbDebug = cbDebug;
    this.cbRelease = cbRelease;
    this.etHost = etHost;
    this.ivClear = ivClear;
    this.llCustom = llCustom;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutApiHostDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left without layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach; parent only resolves the root's layout params, and addView
   * does the attaching. attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutApiHostDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_api_host_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApiHostDialogFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Views are looked up in field order, and the first one not found ends the search. Later
    // missing ids go unreported until that one is present.
    missingId: {
      id = R.id.cb_custom;
      CheckBox cbCustom = ViewBindings.findChildViewById(rootView, id);
      if (cbCustom == null) {
        break missingId;
      }

      id = R.id.cb_debug;
      CheckBox cbDebug = ViewBindings.findChildViewById(rootView, id);
      if (cbDebug == null) {
        break missingId;
      }

      id = R.id.cb_release;
      CheckBox cbRelease = ViewBindings.findChildViewById(rootView, id);
      if (cbRelease == null) {
        break missingId;
      }

      // Each typed lookup casts the result. A view that has this id but is not an EditText throws
      // ClassCastException rather than the missing-view error.
      id = R.id.et_host;
      EditText etHost = ViewBindings.findChildViewById(rootView, id);
      if (etHost == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_custom;
      LinearLayout llCustom = ViewBindings.findChildViewById(rootView, id);
      if (llCustom == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutApiHostDialogFragmentBinding((LinearLayout) rootView, cbCustom, cbDebug,
          cbRelease, etHost, ivClear, llCustom, tvCancel, tvConfirm);
    }
    // Only reachable via break, so id names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
