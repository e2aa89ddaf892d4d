/*
 * Binds the rev_item_chat_text_left layout, whose ConstraintLayout root holds a rounded avatar, a
 * corner ImageView and two TextViews for the content and time. inflate delegates to bind, and bind
 * resolves the four children in order. bind returns an immutable holder or throws a
 * NullPointerException naming the first missing ID. The IDs match those of the gift-left layout
 * where the two overlap, and this one adds tvContent.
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

public final class RevItemChatTextLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView leftCorner;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView time;

  /**
   * Arguments are stored without checks; bind is what ensures none of them is null.
   */
  public RevItemChatTextLeftBinding(@NonNull ConstraintLayout root,
      @NonNull RoundImageView avatar, @NonNull ImageView leftCorner, @NonNull TextView content,
      @NonNull TextView time) {
    this.root = root;
    this.avatar = avatar;
    this.leftCorner = leftCorner;
    this.content = content;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RevItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RevItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation so the returned view is the item root; a true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.rev_item_chat_text_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RevItemChatTextLeftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The lookup order is ivAvatar, ivLeftCorner, tvContent, tvTime. If, say, tvContent is
    // missing, the first two results are discarded, tvTime is not checked, and the message names
    // tvContent.
    missingId: {
      id = R.id.ivAvatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivLeftCorner;
      ImageView leftCorner = ViewBindings.findChildViewById(rootView, id);
      if (leftCorner == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws, even though all four
      // children were found.
      return new RevItemChatTextLeftBinding((ConstraintLayout) rootView, avatar, leftCorner,
          content, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
