/*
 * Inflates or wraps the find-all-voice list item layout and exposes its seven child views plus the
 * ConstraintLayout root as typed fields. inflate always funnels into bind, which finds each child
 * by ID in turn and, at the first one absent, throws a NullPointerException carrying that ID's
 * resource name. The returned binding holds only references, so an item holder can keep it and
 * fill the cover, rank, titles, listener count and time without further lookups.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;

public final class LayoutFindAllVoiceItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView listener;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Does no checking of its own; several fields take shorter names than their parameters, e.g.
   * tvAlbumTitle becomes albumTitle, tvRank becomes rank and spaceSpace becomes space.
   */
  public LayoutFindAllVoiceItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivCover, @NonNull Space spaceSpace, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvListener, @NonNull TextView tvRank, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.root = rootView;
    this.ivCover = ivCover;
    this.space = spaceSpace;
    this.albumTitle = tvAlbumTitle;
    this.listener = tvListener;
    this.rank = tvRank;
    this.time = tvTime;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFindAllVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the item is inflated without list layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindAllVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the item root, not the parent; attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.layout_find_all_voice_item_view, parent, false);
    // parent must not be null here, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindAllVoiceItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names exactly the first
    // child that was missing.
    missingId: {
      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.space_space;
      Space spaceSpace = ViewBindings.findChildViewById(rootView, id);
      if (spaceSpace == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_listener;
      TextView tvListener = ViewBindings.findChildViewById(rootView, id);
      if (tvListener == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new LayoutFindAllVoiceItemViewBinding((ConstraintLayout) rootView, ivCover, spaceSpace,
          tvAlbumTitle, tvListener, tvRank, tvTime, tvTitle);
    }
    // Converts the failing ID into its resource name for the message, e.g. an absent time view
    // yields a message ending in tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
