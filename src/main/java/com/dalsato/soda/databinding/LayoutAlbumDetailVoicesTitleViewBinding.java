/*
 * Holds typed references to the views of the layout_album_detail_voices_title_view layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree and pass it to bind, which
 * looks up the five child views by id and only then runs the constructor. A binding therefore
 * exists only when every child was found. getRoot returns the LinearLayout that bind received.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutAlbumDetailVoicesTitleViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlaylist;

  @NonNull
  public final LinearLayout llPlaylist;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPlaylist;

  @NonNull
  public final TextView tvTitle;

  public LayoutAlbumDetailVoicesTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlaylist, @NonNull LinearLayout llPlaylist, @NonNull TextView tvNumber,
      @NonNull TextView tvPlaylist, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPlaylist = ivPlaylist;
    this.llPlaylist = llPlaylist;
    this.tvNumber = tvNumber;
    this.tvPlaylist = tvPlaylist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumDetailVoicesTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumDetailVoicesTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated view rather than parent.
    // Attaching is done here by addView instead, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_album_detail_voices_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumDetailVoicesTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first
    // absent view in lookup order. For example, if only tv_number is absent, id holds
    // R.id.tv_number when the break runs.
    missingId: {
      id = R.id.iv_playlist;
      ImageView ivPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylist == null) {
        break missingId;
      }

      id = R.id.ll_playlist;
      LinearLayout llPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (llPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_playlist;
      TextView tvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout, or a ClassCastException is thrown even
      // though every child was found.
      return new LayoutAlbumDetailVoicesTitleViewBinding((LinearLayout) rootView, ivPlaylist,
          llPlaylist, tvNumber, tvPlaylist, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
