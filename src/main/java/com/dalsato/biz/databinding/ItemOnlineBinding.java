/*
 * Binds the item_online layout under a ConstraintLayout root: an avatar, nickname and value text
 * views, and a UserSpecialEffectsView. inflate creates the tree and hands it to bind. bind looks
 * up the four children in order and throws on the first one that is missing.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.UserSpecialEffectsView;

public final class ItemOnlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  /**
   * Although it is named like a text view, this field is typed as UserSpecialEffectsView, matching
   * the cast applied in bind.
   */
  @NonNull
  public final UserSpecialEffectsView tvTags;

  @NonNull
  public final TextView tvVal;

  public ItemOnlineBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivAvatar,
      @NonNull TextView tvNickname, @NonNull UserSpecialEffectsView tvTags,
      @NonNull TextView tvVal) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvTags = tvTags;
    this.tvVal = tvVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the root is added manually below, and
    // only when the caller asks; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      RoundImageView ivAvatar = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvTags;
      // The cast must match the class declared for tvTags in the layout. A plain TextView there
      // would throw ClassCastException instead of the missing-ID exception.
      UserSpecialEffectsView tvTags = (UserSpecialEffectsView) ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvVal;
      TextView tvVal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVal == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, matching
      // getRoot.
      return new ItemOnlineBinding((ConstraintLayout) rootView, ivAvatar, tvNickname, tvTags,
          tvVal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
