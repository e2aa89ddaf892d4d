/*
 * Gives typed access to six child views of R.layout.layout_live_out_put_stream_dialog_fragment
 * under its LinearLayout root. inflate creates the tree and calls bind, which finds each child by
 * id in a fixed order. bind then either builds the binding from all six views or throws, naming
 * the first one absent. The fields are final, so a binding reflects a single inflated tree for its
 * whole life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutLiveOutPutStreamDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clFps;

  @NonNull
  public final ConstraintLayout clNetwork;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRight;

  /**
   * ShapeTextView comes from the hjq shape library, not the framework; the view under
   * stv_recommend must be of that class, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final ShapeTextView stvRecommend;

  @NonNull
  public final TextView tvFps;

  public LayoutLiveOutPutStreamDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clFps, @NonNull ConstraintLayout clNetwork,
      @NonNull ImageView ivClose, @NonNull ImageView ivRight, @NonNull ShapeTextView stvRecommend,
      @NonNull TextView tvFps) {
    this.rootView = rootView;
    this.clFps = clFps;
    this.clNetwork = clNetwork;
    this.ivClose = ivClose;
    this.ivRight = ivRight;
    this.stvRecommend = stvRecommend;
    this.tvFps = tvFps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveOutPutStreamDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given: the root keeps default layout params and is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveOutPutStreamDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_out_put_stream_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveOutPutStreamDialogFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    missingId: {
      id = R.id.cl_fps;
      ConstraintLayout clFps = ViewBindings.findChildViewById(rootView, id);
      if (clFps == null) {
        break missingId;
      }

      id = R.id.cl_network;
      ConstraintLayout clNetwork = ViewBindings.findChildViewById(rootView, id);
      if (clNetwork == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.stv_recommend;
      ShapeTextView stvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (stvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_fps;
      TextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      // The binding is created only once all six children are found, and the cast requires the
      // root to be a LinearLayout.
      return new LayoutLiveOutPutStreamDialogFragmentBinding((LinearLayout) rootView, clFps,
          clNetwork, ivClose, ivRight, stvRecommend, tvFps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name that getResourceName derives from the failed id, so
    // the missing view can be found in the layout by its id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
