/*
 * Binds the close layout, a RelativeLayout root holding a round avatar image, a close image, a
 * shape text view and two text views. inflate passes the inflated tree to bind. bind looks up the
 * five children by id in a fixed order and throws naming the first one missing. As a result, an
 * instance from inflate or bind has all five fields set; the public constructor skips that check.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutLiveCloseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ciAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeTextView stFollow;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc1;

  public LayoutLiveCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView ciAvatar, @NonNull ImageView ivClose, @NonNull ShapeTextView stFollow,
      @NonNull TextView tvDesc, @NonNull TextView tvDesc1) {
    this.rootView = rootView;
    this.ciAvatar = ciAvatar;
    this.ivClose = ivClose;
    this.stFollow = stFollow;
    this.tvDesc = tvDesc;
    this.tvDesc1 = tvDesc1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachment happens below, so bind sees
    // the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.layout_live_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCloseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the first missing view.
    int id;
    // Lookups run ciAvatar, ivClose, stFollow, tvDesc, tvDesc1; if tvDesc and tvDesc1 are both
    // absent, id still holds tvDesc at the break, so the message names tvDesc.
    missingId: {
      id = R.id.ciAvatar;
      RoundImageView ciAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ciAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.stFollow;
      ShapeTextView stFollow = ViewBindings.findChildViewById(rootView, id);
      if (stFollow == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout, which the missing-view message does not cover.
      return new LayoutLiveCloseBinding((RelativeLayout) rootView, ciAvatar, ivClose, stFollow,
          tvDesc, tvDesc1);
    }
    // Converts the numeric id kept at the break into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
