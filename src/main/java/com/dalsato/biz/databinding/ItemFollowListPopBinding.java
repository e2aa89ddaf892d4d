/*
 * Wraps the item_follow_list_pop layout, a FrameLayout root with two TextViews: cancelFollow from
 * the id tvCancelFollow and chat from the id tvChat. inflate builds the tree detached, optionally
 * adds it to a parent, and passes its root to bind. bind throws a NullPointerException naming the
 * first of the two ids it cannot find.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class ItemFollowListPopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelFollow;

  @NonNull
  public final TextView chat;

  public ItemFollowListPopBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelFollow,
      @NonNull TextView chat) {
    this.rootView = rootView;
    this.cancelFollow = cancelFollow;
    this.chat = chat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowListPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowListPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout root as the value bind receives. Attaching is done by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_follow_list_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowListPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    // tvCancelFollow is checked before tvChat, so when both are absent only tvCancelFollow is
    // reported.
    missingId: {
      id = R.id.tvCancelFollow;
      TextView cancelFollow = ViewBindings.findChildViewById(rootView, id);
      if (cancelFollow == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout happens after both children were found.
      return new ItemFollowListPopBinding((FrameLayout) rootView, cancelFollow, chat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
