/*
 * Holds the layout_start_live popup's views: a ShapeLinearLayout root and two LinearLayout
 * children, ll_video and ll_voice. inflate delegates to bind, and bind finds both children, casts
 * the root and returns an immutable holder. If either child is absent, bind throws a
 * NullPointerException carrying that child's resource name.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class PopupStartLiveBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout root;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llVoice;

  public PopupStartLiveBinding(@NonNull ShapeLinearLayout root, @NonNull LinearLayout llVideo,
      @NonNull LinearLayout llVoice) {
    this.root = root;
    this.llVideo = llVideo;
    this.llVoice = llVoice;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupStartLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStartLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the new root; addView then attaches it only on
    // request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.popup_start_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStartLiveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The children are checked in order: if ll_video is missing, ll_voice is never looked up and
    // the message names ll_video; if only ll_voice is missing, ll_video's result is discarded.
    missingId: {
      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      // This cast assumes the popup's top element is a ShapeLinearLayout, so changing the root tag
      // in the layout requires changing the root field's type too.
      return new PopupStartLiveBinding((ShapeLinearLayout) rootView, llVideo, llVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
