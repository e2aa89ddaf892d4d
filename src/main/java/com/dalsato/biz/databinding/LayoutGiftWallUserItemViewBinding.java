/*
 * Binds the gift-wall user item layout to typed fields: images, an avatar, a rank, a nickname and
 * a gift count. inflate creates the view tree and passes its root to bind, and bind can also be
 * given a view that was inflated elsewhere. bind looks up each of the eight child ids in turn. It
 * returns a binding only when all of them are found; otherwise it throws, naming the first id that
 * was absent.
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
import com.hjq.shape.view.ShapeImageView;

public final class LayoutGiftWallUserItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivCrow;

  @NonNull
  public final ImageView ivGift;

  /**
   * Typed as RoundImageView, a custom widget; if the view with this id is of another type, the
   * assignment in bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RoundImageView ivHeader;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ShapeImageView ivTopHeader;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRank;

  /**
   * Keeps the given references without checking them, so a direct call could pair views from
   * different trees; going through bind ensures they all sit under one root.
   */
  public LayoutGiftWallUserItemViewBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivCrow, @NonNull ImageView ivGift, @NonNull RoundImageView ivHeader,
      @NonNull ImageView ivTop, @NonNull ShapeImageView ivTopHeader, @NonNull TextView tvGiftCount,
      @NonNull TextView tvNickName, @NonNull TextView tvRank) {
    this.root = root;
    this.ivCrow = ivCrow;
    this.ivGift = ivGift;
    this.ivHeader = ivHeader;
    this.ivTop = ivTop;
    this.ivTopHeader = ivTopHeader;
    this.tvGiftCount = tvGiftCount;
    this.tvNickName = tvNickName;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGiftWallUserItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, so the caller must
    // supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallUserItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means inflate never attaches; the branch below does it instead, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_gift_wall_user_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallUserItemViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.ivCrow;
      ImageView ivCrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCrow == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ivTopHeader;
      ShapeImageView ivTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivTopHeader == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      return new LayoutGiftWallUserItemViewBinding((ConstraintLayout) rootView, ivCrow, ivGift,
          ivHeader, ivTop, ivTopHeader, tvGiftCount, tvNickName, tvRank);
    }
    // Reached only by a break, when id still holds the last id searched, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
