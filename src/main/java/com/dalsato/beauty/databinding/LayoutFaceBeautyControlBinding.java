/*
 * Binds the face-beauty control layout: a LinearLayout root with a check group, three check boxes
 * for face shape, filter and skin beauty, a bottom container, a reset control made of an icon, a
 * text and their container, plus a divider, a list, a seek bar and a switch. Both inflate
 * overloads create the layout and pass it to bind, which finds all twelve children by ID. The
 * first one missing ends the search with a NullPointerException naming its ID, and only when all
 * twelve are found is the root cast and the binding built.
 */
package com.dalsato.beauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.beauty.R;
import com.dalsato.beauty.checkbox.CheckBoxCompat;
import com.dalsato.beauty.checkbox.CheckGroup;
import com.dalsato.beauty.seekbar.DiscreteSeekBar;

public final class LayoutFaceBeautyControlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxCompat faceShapeRadio;

  @NonNull
  public final CheckBoxCompat filterRadio;

  @NonNull
  public final CheckGroup group;

  @NonNull
  public final CheckBoxCompat skinBeautyRadio;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView recoverIcon;

  /**
   * The field is typed as a plain View, so whatever widget carries the iv_line ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout recoverLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DiscreteSeekBar seekBar;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView recoverText;

  public LayoutFaceBeautyControlBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxCompat faceShapeRadio, @NonNull CheckBoxCompat filterRadio,
      @NonNull CheckGroup group, @NonNull CheckBoxCompat skinBeautyRadio,
      @NonNull LinearLayout bottomView, @NonNull ImageView recoverIcon, @NonNull View divider,
      @NonNull LinearLayout recoverLayout, @NonNull RecyclerView recyclerView,
      @NonNull DiscreteSeekBar seekBar, @NonNull SwitchCompat switchCompat,
      @NonNull TextView recoverText) {
    this.rootView = rootView;
    this.faceShapeRadio = faceShapeRadio;
    this.filterRadio = filterRadio;
    this.group = group;
    this.skinBeautyRadio = skinBeautyRadio;
    this.bottomView = bottomView;
    this.recoverIcon = recoverIcon;
    this.divider = divider;
    this.recoverLayout = recoverLayout;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.switchCompat = switchCompat;
    this.recoverText = recoverText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFaceBeautyControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFaceBeautyControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_face_beauty_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFaceBeautyControlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so a break leaves id naming the view not found.
    // The order is alphabetical by ID name, not layout order. If both the filter check box and the
    // seek bar are missing, the error names beauty_radio_filter, because it is checked first.
    missingId: {
      id = R.id.beauty_radio_face_shape;
      CheckBoxCompat faceShapeRadio = ViewBindings.findChildViewById(rootView, id);
      if (faceShapeRadio == null) {
        break missingId;
      }

      id = R.id.beauty_radio_filter;
      CheckBoxCompat filterRadio = ViewBindings.findChildViewById(rootView, id);
      if (filterRadio == null) {
        break missingId;
      }

      id = R.id.beauty_radio_group;
      // The group is bound on its own ID; nothing here ties the three check boxes to it, so their
      // nesting rests on the layout.
      CheckGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.beauty_radio_skin_beauty;
      CheckBoxCompat skinBeautyRadio = ViewBindings.findChildViewById(rootView, id);
      if (skinBeautyRadio == null) {
        break missingId;
      }

      id = R.id.fyt_bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.iv_beauty_recover;
      ImageView recoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (recoverIcon == null) {
        break missingId;
      }

      id = R.id.iv_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lyt_beauty_recover;
      LinearLayout recoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (recoverLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      DiscreteSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.switch_compat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.tv_beauty_recover;
      TextView recoverText = ViewBindings.findChildViewById(rootView, id);
      if (recoverText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // fails here with a ClassCastException instead of the missing-view error.
      return new LayoutFaceBeautyControlBinding((LinearLayout) rootView, faceShapeRadio, filterRadio,
          group, skinBeautyRadio, bottomView, recoverIcon, divider, recoverLayout, recyclerView,
          seekBar, switchCompat, recoverText);
    }
    // getResourceName turns the ID left by the failed step into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
