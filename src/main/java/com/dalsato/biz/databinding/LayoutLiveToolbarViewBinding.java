/*
 * Binds the children of layout_live_toolbar_view after they are inflated straight into a caller's
 * ViewGroup, so the binding has no root of its own and uses that parent as its root. The single
 * inflate method requires the parent, inflates into it and then calls bind on the parent itself.
 * bind looks up thirteen child views by ID in a fixed order and stops at the first one absent,
 * throwing with its resource name. A binding is built only when all thirteen are found.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutLiveToolbarViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind was called with; after inflate, that is the caller's parent, not a
   * view declared in the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout flGiftClient;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ShapeFrameLayout sflChat;

  @NonNull
  public final ShapeFrameLayout sflGift;

  @NonNull
  public final ShapeFrameLayout sflMessage;

  @NonNull
  public final ShapeFrameLayout sflMic;

  @NonNull
  public final ShapeFrameLayout sflMore;

  @NonNull
  public final ShapeFrameLayout sflPk;

  @NonNull
  public final ShapeTextView stvMessageUnreadCount;

  @NonNull
  public final ShapeTextView tvLongInput;

  public LayoutLiveToolbarViewBinding(@NonNull View rootView,
      @NonNull FrameLayout flGiftClient, @NonNull ImageView ivChat, @NonNull ImageView ivMessage,
      @NonNull ImageView ivMic, @NonNull ImageView ivMore, @NonNull ShapeFrameLayout sflChat,
      @NonNull ShapeFrameLayout sflGift, @NonNull ShapeFrameLayout sflMessage,
      @NonNull ShapeFrameLayout sflMic, @NonNull ShapeFrameLayout sflMore,
      @NonNull ShapeFrameLayout sflPk, @NonNull ShapeTextView stvMessageUnreadCount,
      @NonNull ShapeTextView tvLongInput) {
    this.rootView = rootView;
    this.flGiftClient = flGiftClient;
    this.ivChat = ivChat;
    this.ivMessage = ivMessage;
    this.ivMic = ivMic;
    this.ivMore = ivMore;
    this.sflChat = sflChat;
    this.sflGift = sflGift;
    this.sflMessage = sflMessage;
    this.sflMic = sflMic;
    this.sflMore = sflMore;
    this.sflPk = sflPk;
    this.stvMessageUnreadCount = stvMessageUnreadCount;
    this.tvLongInput = tvLongInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, there is no overload without a parent; the parent is mandatory.
   */
  @NonNull
  public static LayoutLiveToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check raises a clear NullPointerException even if a caller ignores the @NonNull
    // annotation, before the inflater touches the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and its return value is
    // dropped. bind then searches the parent, so the lookups see every view under it, not only
    // those just added.
    inflater.inflate(R.layout.layout_live_toolbar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveToolbarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so when a check breaks out, id names the
      // first missing view in this order. For example, with both iv_mic and sfl_pk absent, the
      // message names iv_mic.
      id = R.id.fl_gift_client;
      FrameLayout flGiftClient = ViewBindings.findChildViewById(rootView, id);
      if (flGiftClient == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.sfl_chat;
      ShapeFrameLayout sflChat = ViewBindings.findChildViewById(rootView, id);
      if (sflChat == null) {
        break missingId;
      }

      id = R.id.sfl_gift;
      ShapeFrameLayout sflGift = ViewBindings.findChildViewById(rootView, id);
      if (sflGift == null) {
        break missingId;
      }

      id = R.id.sfl_message;
      ShapeFrameLayout sflMessage = ViewBindings.findChildViewById(rootView, id);
      if (sflMessage == null) {
        break missingId;
      }

      id = R.id.sfl_mic;
      ShapeFrameLayout sflMic = ViewBindings.findChildViewById(rootView, id);
      if (sflMic == null) {
        break missingId;
      }

      id = R.id.sfl_more;
      ShapeFrameLayout sflMore = ViewBindings.findChildViewById(rootView, id);
      if (sflMore == null) {
        break missingId;
      }

      id = R.id.sfl_pk;
      ShapeFrameLayout sflPk = ViewBindings.findChildViewById(rootView, id);
      if (sflPk == null) {
        break missingId;
      }

      id = R.id.stv_message_unread_count;
      ShapeTextView stvMessageUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (stvMessageUnreadCount == null) {
        break missingId;
      }

      id = R.id.tv_long_input;
      ShapeTextView tvLongInput = ViewBindings.findChildViewById(rootView, id);
      if (tvLongInput == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View type is accepted as long as all thirteen
      // children are found beneath it.
      return new LayoutLiveToolbarViewBinding(rootView, flGiftClient, ivChat, ivMessage, ivMic,
          ivMore, sflChat, sflGift, sflMessage, sflMic, sflMore, sflPk, stvMessageUnreadCount,
          tvLongInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
