/*
 * Binds the layout_album_playlist_pop_window layout, whose root is a LinearLayout, to typed
 * fields. The layout holds four parallel groups named atmost, default, latest and oldest, and each
 * group has an ImageView, a LinearLayout and a TextView. The inflate overloads create the tree and
 * hand it to bind. bind resolves all twelve children in a fixed order: the four ImageViews first,
 * then the four LinearLayouts, then the four TextViews. It builds the binding only when all twelve
 * exist and otherwise throws, naming the first id it could not find.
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

/**
 * Every field is final and set once by the constructor, so the references never change for the
 * lifetime of the binding.
 */
public final class LayoutAlbumPlaylistPopWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAtmost;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivLatest;

  @NonNull
  public final ImageView ivOldest;

  @NonNull
  public final LinearLayout llAtmost;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final LinearLayout llLatest;

  @NonNull
  public final LinearLayout llOldest;

  @NonNull
  public final TextView tvAtmost;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvLatest;

  @NonNull
  public final TextView tvOldest;

  public LayoutAlbumPlaylistPopWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAtmost, @NonNull ImageView ivDefault, @NonNull ImageView ivLatest,
      @NonNull ImageView ivOldest, @NonNull LinearLayout llAtmost,
      @NonNull LinearLayout llDefault, @NonNull LinearLayout llLatest,
      @NonNull LinearLayout llOldest, @NonNull TextView tvAtmost, @NonNull TextView tvDefault,
      @NonNull TextView tvLatest, @NonNull TextView tvOldest) {
    this.rootView = rootView;
    this.ivAtmost = ivAtmost;
    this.ivDefault = ivDefault;
    this.ivLatest = ivLatest;
    this.ivOldest = ivOldest;
    this.llAtmost = llAtmost;
    this.llDefault = llDefault;
    this.llLatest = llLatest;
    this.llOldest = llOldest;
    this.tvAtmost = tvAtmost;
    this.tvDefault = tvDefault;
    this.tvLatest = tvLatest;
    this.tvOldest = tvOldest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumPlaylistPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree with no parent layout params, which suits content that is placed into
    // a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumPlaylistPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false still lets parent shape the root's layout
    // params, and keeps the return value as the inflated root. attachToParent=true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_album_playlist_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumPlaylistPopWindowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id always
    // holds the id of the lookup being attempted. If iv_latest is absent, the first two lookups
    // succeed and the message reports iv_latest, even when later views are also absent.
    missingId: {
      id = R.id.iv_atmost;
      ImageView ivAtmost = ViewBindings.findChildViewById(rootView, id);
      if (ivAtmost == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_latest;
      ImageView ivLatest = ViewBindings.findChildViewById(rootView, id);
      if (ivLatest == null) {
        break missingId;
      }

      id = R.id.iv_oldest;
      ImageView ivOldest = ViewBindings.findChildViewById(rootView, id);
      if (ivOldest == null) {
        break missingId;
      }

      id = R.id.ll_atmost;
      LinearLayout llAtmost = ViewBindings.findChildViewById(rootView, id);
      if (llAtmost == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout llDefault = ViewBindings.findChildViewById(rootView, id);
      if (llDefault == null) {
        break missingId;
      }

      id = R.id.ll_latest;
      LinearLayout llLatest = ViewBindings.findChildViewById(rootView, id);
      if (llLatest == null) {
        break missingId;
      }

      id = R.id.ll_oldest;
      LinearLayout llOldest = ViewBindings.findChildViewById(rootView, id);
      if (llOldest == null) {
        break missingId;
      }

      id = R.id.tv_atmost;
      TextView tvAtmost = ViewBindings.findChildViewById(rootView, id);
      if (tvAtmost == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_latest;
      TextView tvLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvLatest == null) {
        break missingId;
      }

      id = R.id.tv_oldest;
      TextView tvOldest = ViewBindings.findChildViewById(rootView, id);
      if (tvOldest == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new LayoutAlbumPlaylistPopWindowBinding((LinearLayout) rootView, ivAtmost, ivDefault,
          ivLatest, ivOldest, llAtmost, llDefault, llLatest, llOldest, tvAtmost, tvDefault,
          tvLatest, tvOldest);
    }
    // Runs only after a break, so id is the resource id of the absent view and the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
