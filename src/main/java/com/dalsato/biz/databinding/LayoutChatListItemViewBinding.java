/*
 * Binds one row of a chat list: an avatar, username, message and time texts, a red dot, an SVGA
 * animation view, user-info and delete containers, and an included official-tag layout. bind looks
 * up each child in a fixed order and throws a NullPointerException naming the first one absent.
 * The included tag is first found as a plain view and then wrapped in its own
 * LayoutTagOfficialBinding, so this binding holds a nested binding alongside the plain view
 * fields. The inflate overloads only create the tree and delegate to bind.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutChatListItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final ShapeTextView redDotView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final LayoutTagOfficialBinding officialTagBinding;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView usernameText;

  public LayoutChatListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView avatar, @NonNull LinearLayout deleteLayout,
      @NonNull LinearLayout userInfoLayout, @NonNull ShapeTextView redDotView,
      @NonNull SVGAImageView svgaView, @NonNull LayoutTagOfficialBinding officialTagBinding,
      @NonNull TextView messageText, @NonNull TextView timeText, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.deleteLayout = deleteLayout;
    this.userInfoLayout = userInfoLayout;
    this.redDotView = redDotView;
    this.svgaView = svgaView;
    this.officialTagBinding = officialTagBinding;
    this.messageText = messageText;
    this.timeText = timeText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_chat_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatListItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Nine lookups follow, in this order. The first null stops the chain, so later children are
      // never checked in a failing call.
      id = R.id.ivAvatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.st_red_dot;
      ShapeTextView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tag_official;
      // The include is found as a plain View first, so that a missing include is reported as
      // tag_official through the same error path as the other children.
      View tagOfficial = ViewBindings.findChildViewById(rootView, id);
      if (tagOfficial == null) {
        break missingId;
      }
      // Any exception from the nested bind escapes directly rather than through the missingId
      // block, so the message below never covers children inside the tag.
      LayoutTagOfficialBinding officialTagBinding = LayoutTagOfficialBinding.bind(tagOfficial);

      // Later lookups reuse the same id variable, so a missing tv_message after a successful
      // include is still reported by name.
      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Every field is non-null here. The root cast requires a LinearLayout.
      return new LayoutChatListItemViewBinding((LinearLayout) rootView, avatar, deleteLayout,
          userInfoLayout, redDotView, svgaView, officialTagBinding, messageText, timeText,
          usernameText);
    }
    // Names the first missing child in check order, from ivAvatar to tv_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
