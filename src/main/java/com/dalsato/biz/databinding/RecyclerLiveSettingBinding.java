/*
 * Binds the recycler_live_setting layout: a LinearLayout root with an ImageView iv_icon and a
 * TextView tv. The root is exposed twice, as rootView, which getRoot returns, and as root, which
 * bind obtains by casting the same view instead of looking it up. As a result, both fields always
 * reference one object. inflate delegates to bind, which throws if either child is absent.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class RecyclerLiveSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The same object as rootView; it comes from the root's own cast, not from an ID lookup, so it
   * can never be reported as missing.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tv;

  public RecyclerLiveSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout root, @NonNull TextView tv) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.root = root;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootView, which is identical to root, so either field can be used for the top view.
    return rootView;
  }

  @NonNull
  public static RecyclerLiveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLiveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_live_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLiveSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // iv_icon is checked before tv; if both are missing, only iv_icon is named in the exception.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The cast happens between the two lookups, so a wrong root type throws a ClassCastException
      // before tv is checked, even if tv is missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new RecyclerLiveSettingBinding((LinearLayout) rootView, ivIcon, root, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
