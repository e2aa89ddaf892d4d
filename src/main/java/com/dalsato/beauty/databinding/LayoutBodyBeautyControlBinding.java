/*
 * Binds the body-beauty control layout: a LinearLayout root holding a reset control made of an
 * icon, a text and their container, plus a divider, a list, a seek bar and a switch. Inflating
 * goes through bind, which finds each of the seven children by ID. It stops at the first one
 * missing and throws a NullPointerException naming that ID. Lookups run in alphabetical order of
 * ID name, not layout order, so when several views are missing the message names the
 * alphabetically first.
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
import com.dalsato.beauty.seekbar.DiscreteSeekBar;

public final class LayoutBodyBeautyControlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field is the same object as rootView, because bind casts the root and stores it in both
   * fields.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView recoverIcon;

  /**
   * The field is typed as a plain View, so any widget type with the iv_line ID satisfies it.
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

  public LayoutBodyBeautyControlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull ImageView recoverIcon, @NonNull View divider,
      @NonNull LinearLayout recoverLayout, @NonNull RecyclerView recyclerView,
      @NonNull DiscreteSeekBar seekBar, @NonNull SwitchCompat switchCompat,
      @NonNull TextView recoverText) {
    this.rootView = rootView;
    this.layout = layout;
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
  public static LayoutBodyBeautyControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBodyBeautyControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the view is attached below when asked, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_body_beauty_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBodyBeautyControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException even when every child is present.
      LinearLayout layout = (LinearLayout) rootView;

      // Each step stores the ID before the search, so a break leaves id set to the view that was
      // not found.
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

      return new LayoutBodyBeautyControlBinding((LinearLayout) rootView, layout, recoverIcon,
          divider, recoverLayout, recyclerView, seekBar, switchCompat, recoverText);
    }
    // getResourceName turns the integer ID into its readable package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
