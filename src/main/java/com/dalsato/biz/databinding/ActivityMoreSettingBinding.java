/*
 * Binds the activity_more_setting layout. The layout has a title bar and one row whose contents
 * are wrapped in a nested ItemSettingBinding. bind finds the row view, wraps it, then finds the
 * title bar, and throws naming the first id it cannot find.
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
import com.hjq.bar.TitleBar;

public final class ActivityMoreSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field holds a binding built over the view found at R.id.rl_account, not a raw view.
   */
  @NonNull
  public final ItemSettingBinding accountItem;

  @NonNull
  public final TitleBar titleBar;

  public ActivityMoreSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingBinding accountItem, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.accountItem = accountItem;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rl_account;
      View rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }
      // The nested bind runs only after the null check has passed, so an absent rl_account is
      // reported by this class. What ItemSettingBinding.bind requires of the row is set in that
      // class.
      ItemSettingBinding accountItem = ItemSettingBinding.bind(rlAccount);

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ActivityMoreSettingBinding((LinearLayout) rootView, accountItem, titleBar);
    }
    // id holds whichever lookup failed, either rl_account or titleBar, and the resource name of
    // that id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
