/*
 * Binds the test configuration screen layout: a back button, five row layouts and four text views,
 * all exposed as fields on a LinearLayout root. Both inflate overloads lead to bind, which looks
 * up ten ids one after another and constructs the binding only when all of them are present. If
 * any id is missing, the lookup stops at the first one and bind throws a NullPointerException
 * carrying its resource name. Renaming or removing an id in the layout therefore breaks binding at
 * once rather than surfacing as a null field later.
 */
package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.R;

/**
 * <b>布局 | {@link com.dalsato.base.R.layout#layout_test_config_activity} binding</b>
 * <p>
 */
public final class LayoutTestConfigActivityBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final RelativeLayout apiHostLayout;

  @NonNull
  public final RelativeLayout appInfoLayout;

  @NonNull
  public final RelativeLayout clearAudioCacheLayout;

  @NonNull
  public final RelativeLayout countryTypeLayout;

  @NonNull
  public final RelativeLayout testCrashLayout;

  @NonNull
  public final TextView apiHostText;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final TextView countryTypeText;

  @NonNull
  public final TextView titleText;

  /**
   * Takes the views in the same order bind finds them and stores each argument unchanged, with the
   * fl-, rl- and tv-prefixed parameters assigned to the descriptive fields.
   */
  public LayoutTestConfigActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBack, @NonNull RelativeLayout rlApiHost,
      @NonNull RelativeLayout rlAppInfo, @NonNull RelativeLayout rlClearAudioCache,
      @NonNull RelativeLayout rlCountryType, @NonNull RelativeLayout rlTestCrash,
      @NonNull TextView tvApiHost, @NonNull TextView tvApply, @NonNull TextView tvCountryType,
      @NonNull TextView tvTitle) {
    this.root = rootView;
    this.backButton = flBack;
    this.apiHostLayout = rlApiHost;
    this.appInfoLayout = rlAppInfo;
    this.clearAudioCacheLayout = rlClearAudioCache;
    this.countryTypeLayout = rlCountryType;
    this.testCrashLayout = rlTestCrash;
    this.apiHostText = tvApiHost;
    this.applyText = tvApply;
    this.countryTypeText = tvCountryType;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTestConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTestConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it shape the inflated layout params while addView
    // below decides attachment; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_test_config_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTestConfigActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so with several views missing the error names only the
      // earliest; missing fl_back and tv_title reports fl_back.
      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.rl_api_host;
      RelativeLayout rlApiHost = ViewBindings.findChildViewById(rootView, id);
      if (rlApiHost == null) {
        break missingId;
      }

      id = R.id.rl_app_info;
      RelativeLayout rlAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAppInfo == null) {
        break missingId;
      }

      id = R.id.rl_clear_audio_cache;
      RelativeLayout rlClearAudioCache = ViewBindings.findChildViewById(rootView, id);
      if (rlClearAudioCache == null) {
        break missingId;
      }

      id = R.id.rl_country_type;
      RelativeLayout rlCountryType = ViewBindings.findChildViewById(rootView, id);
      if (rlCountryType == null) {
        break missingId;
      }

      id = R.id.rl_test_crash;
      RelativeLayout rlTestCrash = ViewBindings.findChildViewById(rootView, id);
      if (rlTestCrash == null) {
        break missingId;
      }

      id = R.id.tv_api_host;
      TextView tvApiHost = ViewBindings.findChildViewById(rootView, id);
      if (tvApiHost == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_country_type;
      TextView tvCountryType = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryType == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all ten views were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutTestConfigActivityBinding((LinearLayout) rootView, flBack, rlApiHost,
          rlAppInfo, rlClearAudioCache, rlCountryType, rlTestCrash, tvApiHost, tvApply,
          tvCountryType, tvTitle);
    }
    // Resources.getResourceName turns the int id into a readable name such as package:id/tv_title
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
