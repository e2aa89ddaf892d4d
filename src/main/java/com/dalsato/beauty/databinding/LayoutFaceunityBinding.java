/*
 * Binds the top-level panel: a LinearLayout root holding four control views for face beauty, body
 * beauty, makeup and props, plus a check group, a divider image and four check boxes. Inflation
 * builds the custom control views through their XML constructors, so each one sets itself up while
 * this layout inflates. bind then finds all ten children by ID in alphabetical order of name. The
 * first one missing stops it with a NullPointerException naming that ID.
 */
package com.dalsato.beauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.beauty.R;
import com.dalsato.beauty.checkbox.CheckBoxCompat;
import com.dalsato.beauty.checkbox.CheckGroup;
import com.dalsato.beauty.control.BodyBeautyControlView;
import com.dalsato.beauty.control.FaceBeautyControlView;
import com.dalsato.beauty.control.MakeupControlView;
import com.dalsato.beauty.control.PropControlView;

public final class LayoutFaceunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FaceBeautyControlView faceControl;

  @NonNull
  public final BodyBeautyControlView bodyControl;

  @NonNull
  public final MakeupControlView makeupControl;

  /**
   * The view arrives with its adapter set but no model, so the caller must call bindData before it
   * shows any items.
   */
  @NonNull
  public final PropControlView propControl;

  @NonNull
  public final CheckGroup functionGroup;

  /**
   * This divider is typed as an ImageView, so the line view in this layout must be an ImageView,
   * unlike the plain View dividers in the control layouts.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final CheckBoxCompat beautyRadio;

  @NonNull
  public final CheckBoxCompat bodyRadio;

  @NonNull
  public final CheckBoxCompat makeupRadio;

  @NonNull
  public final CheckBoxCompat stickerRadio;

  public LayoutFaceunityBinding(@NonNull LinearLayout rootView,
      @NonNull FaceBeautyControlView faceControl, @NonNull BodyBeautyControlView bodyControl,
      @NonNull MakeupControlView makeupControl, @NonNull PropControlView propControl,
      @NonNull CheckGroup functionGroup, @NonNull ImageView divider,
      @NonNull CheckBoxCompat beautyRadio, @NonNull CheckBoxCompat bodyRadio,
      @NonNull CheckBoxCompat makeupRadio, @NonNull CheckBoxCompat stickerRadio) {
    this.rootView = rootView;
    this.faceControl = faceControl;
    this.bodyControl = bodyControl;
    this.makeupControl = makeupControl;
    this.propControl = propControl;
    this.functionGroup = functionGroup;
    this.divider = divider;
    this.beautyRadio = beautyRadio;
    this.bodyRadio = bodyRadio;
    this.makeupRadio = makeupRadio;
    this.stickerRadio = stickerRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFaceunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFaceunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating runs the (Context, AttributeSet) constructor of each control view. For
    // PropControlView, that constructor inflates its own list layout and creates its adapter
    // before bind runs.
    View root = inflater.inflate(R.layout.layout_faceunity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFaceunityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so a break leaves id naming the missing view. If
    // control_prop is absent, the three control views before it are found and the error names
    // control_prop.
    missingId: {
      id = R.id.control_beauty;
      FaceBeautyControlView faceControl = ViewBindings.findChildViewById(rootView, id);
      if (faceControl == null) {
        break missingId;
      }

      id = R.id.control_body;
      BodyBeautyControlView bodyControl = ViewBindings.findChildViewById(rootView, id);
      if (bodyControl == null) {
        break missingId;
      }

      id = R.id.control_makeup;
      MakeupControlView makeupControl = ViewBindings.findChildViewById(rootView, id);
      if (makeupControl == null) {
        break missingId;
      }

      id = R.id.control_prop;
      PropControlView propControl = ViewBindings.findChildViewById(rootView, id);
      if (propControl == null) {
        break missingId;
      }

      id = R.id.group_function;
      CheckGroup functionGroup = ViewBindings.findChildViewById(rootView, id);
      if (functionGroup == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.radio_beauty;
      CheckBoxCompat beautyRadio = ViewBindings.findChildViewById(rootView, id);
      if (beautyRadio == null) {
        break missingId;
      }

      id = R.id.radio_body;
      CheckBoxCompat bodyRadio = ViewBindings.findChildViewById(rootView, id);
      if (bodyRadio == null) {
        break missingId;
      }

      id = R.id.radio_makeup;
      CheckBoxCompat makeupRadio = ViewBindings.findChildViewById(rootView, id);
      if (makeupRadio == null) {
        break missingId;
      }

      id = R.id.radio_sticker;
      CheckBoxCompat stickerRadio = ViewBindings.findChildViewById(rootView, id);
      if (stickerRadio == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass, so a root that is not a LinearLayout
      // throws a ClassCastException here.
      return new LayoutFaceunityBinding((LinearLayout) rootView, faceControl, bodyControl,
          makeupControl, propControl, functionGroup, divider, beautyRadio, bodyRadio, makeupRadio,
          stickerRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
