/*
 * Binds the layout_gender_dialog_fragment tree, rooted in a LinearLayout, to four text views: a
 * ShapeTextView and three plain TextViews. inflate builds the tree and passes it to bind. bind
 * checks each id in turn and either builds the binding or throws a NullPointerException naming the
 * missing view.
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
import com.hjq.shape.view.ShapeTextView;

public final class LayoutGenderDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up under R.id.stv_cancel; the field name differs from the id, as do femaleView and
   * maleView.
   */
  @NonNull
  public final ShapeTextView cancelView;

  @NonNull
  public final TextView femaleView;

  @NonNull
  public final TextView maleView;

  @NonNull
  public final TextView stvSecret;

  public LayoutGenderDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView cancelView, @NonNull TextView femaleView, @NonNull TextView maleView,
      @NonNull TextView stvSecret) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.femaleView = femaleView;
    this.maleView = maleView;
    this.stvSecret = stvSecret;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenderDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGenderDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_gender_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGenderDialogFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Checks run cancel, female, male, secret. If both stv_female and stv_male are absent, only
    // stv_female is reported, because the block is left at the first miss.
    missingId: {
      id = R.id.stv_cancel;
      ShapeTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.stv_female;
      TextView femaleView = ViewBindings.findChildViewById(rootView, id);
      if (femaleView == null) {
        break missingId;
      }

      id = R.id.stv_male;
      TextView maleView = ViewBindings.findChildViewById(rootView, id);
      if (maleView == null) {
        break missingId;
      }

      id = R.id.stv_secret;
      TextView stvSecret = ViewBindings.findChildViewById(rootView, id);
      if (stvSecret == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // instead of the NullPointerException used for missing children.
      return new LayoutGenderDialogFragmentBinding((LinearLayout) rootView, cancelView, femaleView,
          maleView, stvSecret);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
