/*
 * Binds the rev_item_chat_gift_right layout. Its root is a LinearLayoutCompat containing an inner
 * LinearLayout, a rounded avatar, two ImageViews and four TextViews. inflate hands the new root to
 * bind, and bind finds the eight children in order, failing on the first absent ID. Most IDs are
 * the ones its left-side sibling uses (ivAvatar, ivGift, tvGiftName, tvQuantity, tvSend, tvTime),
 * but here there is an ivState image in place of ivLeftCorner, plus the item_layout_r container.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class RevItemChatGiftRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  /**
   * Found under R.id.item_layout_r, whose name does not follow the field's; renaming either one
   * alone breaks the lookup.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView gift;

  /**
   * Found under R.id.ivState; the field takes its name from the ID without the iv prefix.
   */
  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView time;

  /**
   * The nine references are stored unchecked; the non-null guarantee comes from bind, which
   * constructs the holder only after every lookup succeeds.
   */
  public RevItemChatGiftRightBinding(@NonNull LinearLayoutCompat root,
      @NonNull LinearLayout itemLayout, @NonNull RoundImageView avatar, @NonNull ImageView gift,
      @NonNull ImageView state, @NonNull TextView giftName, @NonNull TextView quantity,
      @NonNull TextView send, @NonNull TextView time) {
    this.root = root;
    this.itemLayout = itemLayout;
    this.avatar = avatar;
    this.gift = gift;
    this.state = state;
    this.giftName = giftName;
    this.quantity = quantity;
    this.send = send;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static RevItemChatGiftRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RevItemChatGiftRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so bind sees the item root even when attaching;
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.rev_item_chat_gift_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RevItemChatGiftRightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // item_layout_r is checked first; if it is missing, the message names it and none of the other
    // seven IDs are looked up.
    missingId: {
      id = R.id.item_layout_r;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; with any other root type it throws a
      // ClassCastException after all lookups succeed.
      return new RevItemChatGiftRightBinding((LinearLayoutCompat) rootView, itemLayout, avatar, gift,
          state, giftName, quantity, send, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
