/*
 * Binds the play button layout by inflating it straight into a required parent and then treating
 * that parent as the root, so the layout's children become the parent's own children. There is no
 * detached inflate variant, and bind can also be called on a view that already contains these
 * children.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutAlbumDetailPlayButtomBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind, here the parent from
   * inflate; no cast is applied.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  public LayoutAlbumDetailPlayButtomBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llContent, @NonNull ProgressBar loadingPb, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.loadingPb = loadingPb;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumDetailPlayButtomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException naming the parameter, since this method needs a
    // container to receive the layout.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated content to parent
    // immediately.
    inflater.inflate(R.layout.layout_album_detail_play_buttom, parent);
    // Binding the parent means lookups scan all of its descendants, including children it had
    // before this call; calling inflate twice on one parent adds the content twice.
    return bind(parent);
  }

  @NonNull
  public static LayoutAlbumDetailPlayButtomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutAlbumDetailPlayButtomBinding(rootView, ivIcon, llContent, loadingPb, tvHint,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
