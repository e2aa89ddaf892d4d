/*
 * Binds the input layout R.layout.layout_live_input_view: inflate builds the tree, and bind finds
 * its six required children under a RelativeLayout root and stores them in final fields.
 * LayoutLiveHostActivityBinding.bind calls this bind on its included input_layout view, so a
 * missing child here also makes that outer binding fail.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutLiveInputViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flChat;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final RelativeLayout rlInput;

  @NonNull
  public final TextView tvSend;

  public LayoutLiveInputViewBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
      @NonNull FrameLayout flChat, @NonNull ImageView ivEmoji, @NonNull LinearLayout llInput,
      @NonNull RelativeLayout rlInput, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.flChat = flChat;
    this.ivEmoji = ivEmoji;
    this.llInput = llInput;
    this.rlInput = rlInput;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the host binding: parent only supplies layout params here, and addView
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveInputViewBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_chat;
      FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
      if (flChat == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.rl_input;
      RelativeLayout rlInput = ViewBindings.findChildViewById(rootView, id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException, even after all
      // six lookups have succeeded.
      return new LayoutLiveInputViewBinding((RelativeLayout) rootView, etInput, flChat, ivEmoji,
          llInput, rlInput, tvSend);
    }
    // Reached only through a break; id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
