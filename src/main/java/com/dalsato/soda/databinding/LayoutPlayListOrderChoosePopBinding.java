/*
 * Binds a popup layout with two ImageViews, two TextViews and a plain background view, whose root
 * must be a ConstraintLayout. The no-parent inflate delegates to the three-argument one, which
 * inflates without attaching, optionally adds the root to parent, and hands it to bind. bind looks
 * up the five children in a fixed order and throws a NullPointerException naming the first missing
 * id. Field names differ from some ids, for example orderDesc holds tv_play_list_order_desc and
 * popBackground holds view_choose_pop_bg.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutPlayListOrderChoosePopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPlayListOrderDescChoose;

  @NonNull
  public final ImageView imgPlayListOrderSequenceChoose;

  @NonNull
  public final TextView orderDesc;

  @NonNull
  public final TextView orderSequence;

  @NonNull
  public final View popBackground;

  /**
   * The two ImageViews come before the two TextViews; arguments of the same type can be swapped
   * without a compile error, so keep this order matched to bind's call.
   */
  public LayoutPlayListOrderChoosePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPlayListOrderDescChoose,
      @NonNull ImageView imgPlayListOrderSequenceChoose,
      @NonNull TextView tvPlayListOrderDesc, @NonNull TextView tvPlayListOrderSequence,
      @NonNull View viewChoosePopBg) {
    this.rootView = rootView;
    this.imgPlayListOrderDescChoose = imgPlayListOrderDescChoose;
    this.imgPlayListOrderSequenceChoose = imgPlayListOrderSequenceChoose;
    this.orderDesc = tvPlayListOrderDesc;
    this.orderSequence = tvPlayListOrderSequence;
    this.popBackground = viewChoosePopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayListOrderChoosePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayListOrderChoosePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent, when given, for layout params; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_play_list_order_choose_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayListOrderChoosePopBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // Each lookup's assignment target fixes the expected class, so a child with the right id but
    // the wrong view class throws ClassCastException instead of being reported as missing.
    missingId: {
      id = R.id.img_play_list_order_desc_choose;
      ImageView descChoose = ViewBindings.findChildViewById(rootView, id);
      if (descChoose == null) {
        break missingId;
      }

      id = R.id.img_play_list_order_sequence_choose;
      ImageView sequenceChoose = ViewBindings.findChildViewById(rootView, id);
      if (sequenceChoose == null) {
        break missingId;
      }

      id = R.id.tv_play_list_order_desc;
      TextView orderDesc = ViewBindings.findChildViewById(rootView, id);
      if (orderDesc == null) {
        break missingId;
      }

      id = R.id.tv_play_list_order_sequence;
      TextView orderSequence = ViewBindings.findChildViewById(rootView, id);
      if (orderSequence == null) {
        break missingId;
      }

      id = R.id.view_choose_pop_bg;
      View popBackground = ViewBindings.findChildViewById(rootView, id);
      if (popBackground == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // surfaces here as ClassCastException.
      return new LayoutPlayListOrderChoosePopBinding((ConstraintLayout) rootView, descChoose,
          sequenceChoose, orderDesc, orderSequence, popBackground);
    }
    // id still holds the failed lookup, so if both TextViews are missing only
    // tv_play_list_order_desc is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
