/*
 * Binds a profile editing layout with a LinearLayout root. It exposes nine children as final
 * fields: an avatar container, two text inputs, a radio group with two Material radio buttons, a
 * round image, a text view and a LoadingButton. Both inflate overloads inflate without attaching,
 * optionally add the root to parent, and call bind. bind finds each child by id in a fixed order
 * and throws a NullPointerException naming the first one missing. Several fields are renamed from
 * their ids, such as genderGroup from rgGender, age from tvAge and nextButton from tvNext.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.LoadingButton;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class LayoutProfileEditActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to LinearLayout, so a root of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final EditText etInviteCode;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final MaterialRadioButton radioFemale;

  @NonNull
  public final MaterialRadioButton radioMale;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final RoundImageView rivHeader;

  @NonNull
  public final TextView age;

  @NonNull
  public final LoadingButton nextButton;

  /**
   * Parameters keep their id-based names while fields use shorter ones; etInviteCode and
   * etNickname share a type, as do radioFeMale and radioMale, so swapped arguments would still
   * compile.
   */
  public LayoutProfileEditActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout avatarLayout, @NonNull EditText etInviteCode,
      @NonNull EditText etNickname, @NonNull MaterialRadioButton radioFeMale,
      @NonNull MaterialRadioButton radioMale, @NonNull RadioGroup rgGender,
      @NonNull RoundImageView rivHeader, @NonNull TextView tvAge, @NonNull LoadingButton tvNext) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.etInviteCode = etInviteCode;
    this.etNickname = etNickname;
    // The id is radioFeMale, but the field is spelled radioFemale; searching for the id text will
    // not find this field.
    this.radioFemale = radioFeMale;
    this.radioMale = radioMale;
    this.genderGroup = rgGender;
    this.rivHeader = rivHeader;
    this.age = tvAge;
    this.nextButton = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned on its own; parent only supplies layout
    // params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.layout_profile_edit_activity, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileEditActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // id is overwritten before every lookup and left untouched on break, which is how the error
    // below can name the exact child that failed.
    missingId: {
      id = R.id.avatarLayout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.etInviteCode;
      EditText inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.etNickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // A MaterialRadioButton is required here; a plain view with this id would throw
      // ClassCastException at the assignment instead of taking the missing-view path.
      id = R.id.radioFeMale;
      MaterialRadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioMale;
      MaterialRadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      // The RadioGroup is looked up after its two buttons, so if all three are absent the error
      // names radioFeMale.
      id = R.id.rgGender;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.rivHeader;
      RoundImageView rivHeader = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      // The last lookup is tvNext, so a layout missing only this button fails after the other
      // eight children are found.
      id = R.id.tvNext;
      LoadingButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, with the two EditTexts
      // and the two radio buttons in the same relative order as their ids.
      return new LayoutProfileEditActivityBinding((LinearLayout) rootView, avatarLayout, inviteCode,
          nickname, radioFemale, radioMale, genderGroup, rivHeader, age, nextButton);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
