/*
 * Holds typed references to the views of the activity_edit_user_info layout, so callers do not
 * repeat id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * can also be called on a tree inflated elsewhere. It resolves the seven required children one
 * after another and hands them to the constructor. The first absent id stops the lookup with an
 * exception, so a returned binding has every field set.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.dalsato.biz.me.widget.SettingTabView;
import com.hjq.bar.TitleBar;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each SettingTabView field is filled from the stv_ id with the matching word. For example,
   * ageSetting comes from R.id.stv_age and likeSetting from R.id.stv_like.
   */
  @NonNull
  public final SettingTabView ageSetting;

  @NonNull
  public final SettingTabView avatarSetting;

  @NonNull
  public final SettingTabView genderSetting;

  @NonNull
  public final SettingTabView interestSetting;

  @NonNull
  public final SettingTabView likeSetting;

  @NonNull
  public final SettingTabView nicknameSetting;

  @NonNull
  public final TitleBar titleBar;

  public ActivityEditUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingTabView ageSetting, @NonNull SettingTabView avatarSetting,
      @NonNull SettingTabView genderSetting, @NonNull SettingTabView interestSetting,
      @NonNull SettingTabView likeSetting, @NonNull SettingTabView nicknameSetting,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ageSetting = ageSetting;
    this.avatarSetting = avatarSetting;
    this.genderSetting = genderSetting;
    this.interestSetting = interestSetting;
    this.likeSetting = likeSetting;
    this.nicknameSetting = nicknameSetting;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the layout params declared on the XML root, so the
    // caller decides them when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false still gives the root layout params generated by
    // parent, and the attach is then done by hand. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so after a break it still holds the id that was not
    // found. For example, if stv_age and stv_avatar are present but stv_gender is absent, id
    // equals R.id.stv_gender at the throw.
    missingId: {
      id = R.id.stv_age;
      SettingTabView ageSetting = ViewBindings.findChildViewById(rootView, id);
      if (ageSetting == null) {
        break missingId;
      }

      id = R.id.stv_avatar;
      SettingTabView avatarSetting = ViewBindings.findChildViewById(rootView, id);
      if (avatarSetting == null) {
        break missingId;
      }

      id = R.id.stv_gender;
      SettingTabView genderSetting = ViewBindings.findChildViewById(rootView, id);
      if (genderSetting == null) {
        break missingId;
      }

      id = R.id.stv_interest;
      SettingTabView interestSetting = ViewBindings.findChildViewById(rootView, id);
      if (interestSetting == null) {
        break missingId;
      }

      id = R.id.stv_like;
      SettingTabView likeSetting = ViewBindings.findChildViewById(rootView, id);
      if (likeSetting == null) {
        break missingId;
      }

      id = R.id.stv_nickname;
      SettingTabView nicknameSetting = ViewBindings.findChildViewById(rootView, id);
      if (nicknameSetting == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new ActivityEditUserInfoBinding((LinearLayout) rootView, ageSetting, avatarSetting,
          genderSetting, interestSetting, likeSetting, nicknameSetting, titleBar);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into a
    // readable package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
