/*
 * Binds the rev_item_chat_gift_left layout, a ConstraintLayout root holding a rounded avatar, two
 * ImageViews and four TextViews. Callers get the holder from inflate, which delegates to bind, or
 * from bind on an existing view. bind resolves the seven children in a fixed order, returns an
 * immutable holder when all are present, and otherwise throws, naming the first ID not found.
 * Field names drop the iv and tv prefixes of their IDs; for example, avatar comes from ivAvatar
 * and giftName from tvGiftName.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class RevItemChatGiftLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final ImageView leftCorner;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView time;

  /**
   * Every argument is stored as given, with no null check; only bind guarantees that all of them
   * were found.
   */
  public RevItemChatGiftLeftBinding(@NonNull ConstraintLayout root, @NonNull RoundImageView avatar,
      @NonNull ImageView gift, @NonNull ImageView leftCorner, @NonNull TextView giftName,
      @NonNull TextView quantity, @NonNull TextView send, @NonNull TextView time) {
    this.root = root;
    this.avatar = avatar;
    this.gift = gift;
    this.leftCorner = leftCorner;
    this.giftName = giftName;
    this.quantity = quantity;
    this.send = send;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RevItemChatGiftLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RevItemChatGiftLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets layout params match it while keeping the result the item's own root;
    // the root is attached only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rev_item_chat_gift_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RevItemChatGiftLeftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, so the throw names the first absent view. For example, if
    // tvQuantity is missing, the four views found before it are dropped, tvSend and tvTime are
    // skipped, and the message names tvQuantity.
    missingId: {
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

      // ivLeftCorner exists in this left-side layout only; the right-side holder has no such
      // field, so code handling both must not assume it.
      id = R.id.ivLeftCorner;
      ImageView leftCorner = ViewBindings.findChildViewById(rootView, id);
      if (leftCorner == null) {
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

      // The root cast runs only after all seven lookups succeed, so a non-ConstraintLayout root
      // surfaces as a ClassCastException rather than as a missing-ID message.
      return new RevItemChatGiftLeftBinding((ConstraintLayout) rootView, avatar, gift, leftCorner,
          giftName, quantity, send, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
