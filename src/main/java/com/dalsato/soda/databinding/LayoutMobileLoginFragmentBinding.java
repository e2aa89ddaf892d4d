/*
 * Binds layout_mobile_login_fragment, whose LinearLayout root holds eleven required children: two
 * EditTexts, two ImageViews, two LinearLayouts, a RelativeLayout and four TextViews. Both inflate
 * methods create the view tree and funnel into bind. bind finds the ids from et_code through
 * tv_title, in the order the constructor takes them. The holder is built only once every id
 * resolves, and a missing one aborts with its resource name.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutMobileLoginFragmentBinding implements ViewBinding {
  /**
   * Also returned by getRoot. bind casts the root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.et_code. The field names in this class differ from their ids, such as
   * phoneInput from et_phone and toolbarLayout from rl_toolbar, so match fields to the XML by id.
   */
  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView clearImage;

  /**
   * countryCodeLayout (ll_country_code) and countryCodeText (tv_country_code) are found by
   * separate lookups. Nothing here links the two.
   */
  @NonNull
  public final LinearLayout countryCodeLayout;

  @NonNull
  public final LinearLayout loginNextLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final TextView loginNextText;

  @NonNull
  public final TextView sendCodeText;

  /**
   * Bound from R.id.tv_title, the last id bind looks up.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order. The constructor assigns without checks, so only bind
   * ensures that every field is non-null.
   */
  public LayoutMobileLoginFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull LinearLayout llCountryCode,
      @NonNull LinearLayout llLoginNext, @NonNull RelativeLayout rlToolbar,
      @NonNull TextView tvCountryCode, @NonNull TextView tvLoginNext, @NonNull TextView tvSendCode,
      @NonNull TextView tvTitle) {
    this.root = rootView;
    this.codeInput = etCode;
    this.phoneInput = etPhone;
    this.backImage = ivBack;
    this.clearImage = ivClear;
    this.countryCodeLayout = llCountryCode;
    this.loginNextLayout = llLoginNext;
    this.toolbarLayout = rlToolbar;
    this.countryCodeText = tvCountryCode;
    this.loginNextText = tvLoginNext;
    this.sendCodeText = tvSendCode;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMobileLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params while the inflater leaves it unattached. With attachToParent
   * true, addView is called on it, so it must not be null.
   */
  @NonNull
  public static LayoutMobileLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mobile_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMobileLoginFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Any null lookup breaks here, skipping the rest of the lookups and the constructor, and falls
    // through to the throw with id naming the missing view.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_country_code;
      LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = R.id.ll_login_next;
      LinearLayout llLoginNext = ViewBindings.findChildViewById(rootView, id);
      if (llLoginNext == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_login_next;
      TextView tvLoginNext = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNext == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      // The search covers only views below rootView, so the same tv_title id in other layouts does
      // not collide with this one.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven lookups succeeded at this point, and the cast requires a LinearLayout root.
      return new LayoutMobileLoginFragmentBinding((LinearLayout) rootView, etCode, etPhone, ivBack,
          ivClear, llCountryCode, llLoginNext, rlToolbar, tvCountryCode, tvLoginNext, tvSendCode,
          tvTitle);
    }
    // Example: if et_code and et_phone are found but iv_back is missing, id holds R.id.iv_back and
    // the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
