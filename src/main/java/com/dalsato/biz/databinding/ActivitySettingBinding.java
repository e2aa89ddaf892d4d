/*
 * Binds the activity_setting layout under a RelativeLayout root. Four rows are each wrapped in a
 * nested ItemSettingBinding, and a title bar and two TextViews are kept as plain views. bind finds
 * and wraps the rows in order, then looks up the plain views. Any absent id ends the method with
 * an exception naming that id. The inflate overloads only produce the view tree that bind
 * consumes.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.bar.TitleBar;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The four ItemSettingBinding fields come from rl_check_version, rl_privacy_policy, rl_question
   * and rl_terms_service, each wrapped after it is found.
   */
  @NonNull
  public final ItemSettingBinding checkVersionItem;

  @NonNull
  public final ItemSettingBinding privacyPolicyItem;

  @NonNull
  public final ItemSettingBinding questionItem;

  @NonNull
  public final ItemSettingBinding termsServiceItem;

  @NonNull
  public final TitleBar titleBar;

  /**
   * tvLogout and tvMoreSetting are plain TextViews looked up by their own ids.
   */
  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMoreSetting;

  public ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemSettingBinding checkVersionItem, @NonNull ItemSettingBinding privacyPolicyItem,
      @NonNull ItemSettingBinding questionItem, @NonNull ItemSettingBinding termsServiceItem,
      @NonNull TitleBar titleBar, @NonNull TextView tvLogout,
      @NonNull TextView tvMoreSetting) {
    this.rootView = rootView;
    this.checkVersionItem = checkVersionItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.questionItem = questionItem;
    this.termsServiceItem = termsServiceItem;
    this.titleBar = titleBar;
    this.tvLogout = tvLogout;
    this.tvMoreSetting = tvMoreSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false sets parent-generated layout params, and attachToParent
    // then adds the root by hand. That requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order the constructor takes its arguments, and each assigns id first.
    // For example, if rl_question is absent, the check-version and privacy-policy rows have
    // already been wrapped, those bindings are dropped, and the message names rl_question.
    missingId: {
      id = R.id.rl_check_version;
      View rlCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckVersion == null) {
        break missingId;
      }
      // The row is wrapped only after its null check has passed, so every nested bind receives a
      // non-null view.
      ItemSettingBinding checkVersionItem = ItemSettingBinding.bind(rlCheckVersion);

      id = R.id.rl_privacy_policy;
      View rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }
      ItemSettingBinding privacyPolicyItem = ItemSettingBinding.bind(rlPrivacyPolicy);

      id = R.id.rl_question;
      View rlQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion == null) {
        break missingId;
      }
      ItemSettingBinding questionItem = ItemSettingBinding.bind(rlQuestion);

      id = R.id.rl_terms_service;
      View rlTermsService = ViewBindings.findChildViewById(rootView, id);
      if (rlTermsService == null) {
        break missingId;
      }
      ItemSettingBinding termsServiceItem = ItemSettingBinding.bind(rlTermsService);

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_more_setting;
      TextView tvMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSetting == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new ActivitySettingBinding((RelativeLayout) rootView, checkVersionItem,
          privacyPolicyItem, questionItem, termsServiceItem, titleBar, tvLogout, tvMoreSetting);
    }
    // getResourceName converts the failing id into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
