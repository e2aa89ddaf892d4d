/*
 * Binds the fragment_audio_play_list_dialog layout: a ConstraintLayout root plus fourteen required
 * descendants, among them a RecyclerView, a state view, text and image views, and plain View
 * elements. Callers get an instance through inflate, which builds the layout and delegates to
 * bind, or through bind on an existing tree. bind resolves every view before it constructs the
 * object, so a returned binding has every field set. A missing view aborts with a
 * NullPointerException that names it. All fields are final and assigned once in the constructor.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;

public final class FragmentAudioPlayListDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView imgAlbumCover;

  @NonNull
  public final ImageView imgPlayListClose;

  @NonNull
  public final ImageView ivListOrder;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final Space spaceEmpty;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvPlayListOrder;

  @NonNull
  public final TextView tvPlayListTitle;

  @NonNull
  public final View viewAlbumInfo;

  @NonNull
  public final View viewListOrder;

  /**
   * A descendant with the id view_root, distinct from rootView: the lookup in bind searches only
   * below the root, so it never returns the root itself.
   */
  @NonNull
  public final View viewRoot;

  @NonNull
  public final View viewSpace;

  /**
   * Stores the references as given, with no checks; bind is the path that has already tested each
   * one for null.
   */
  public FragmentAudioPlayListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView imgAlbumCover, @NonNull ImageView imgPlayListClose,
      @NonNull ImageView ivListOrder, @NonNull RecyclerView rcvList, @NonNull Space spaceEmpty,
      @NonNull SimpleSodaStateView stateView, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvFrom, @NonNull TextView tvPlayListOrder, @NonNull TextView tvPlayListTitle,
      @NonNull View viewAlbumInfo, @NonNull View viewListOrder, @NonNull View viewRoot,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.imgAlbumCover = imgAlbumCover;
    this.imgPlayListClose = imgPlayListClose;
    this.ivListOrder = ivListOrder;
    this.rcvList = rcvList;
    this.spaceEmpty = spaceEmpty;
    this.stateView = stateView;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvFrom = tvFrom;
    this.tvPlayListOrder = tvPlayListOrder;
    this.tvPlayListTitle = tvPlayListTitle;
    this.viewAlbumInfo = viewAlbumInfo;
    this.viewListOrder = viewListOrder;
    this.viewRoot = viewRoot;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and has no parent-derived layout parameters until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes the layout parameters, and the explicit
    // addView below does the attaching when the flag asks for it.
    View root = inflater.inflate(R.layout.fragment_audio_play_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPlayListDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Fourteen lookups run in this order, and the first that returns null breaks out with id still
    // set to its id. A layout missing both rcv_list and view_space therefore reports rcv_list.
    missingId: {
      id = R.id.img_album_cover;
      RoundImageView imgAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumCover == null) {
        break missingId;
      }

      id = R.id.img_play_list_close;
      ImageView imgPlayListClose = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayListClose == null) {
        break missingId;
      }

      id = R.id.iv_list_order;
      ImageView ivListOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivListOrder == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      // The lookup is generic, so its declared type comes from this assignment; an element of a
      // different view class fails here with ClassCastException rather than the missing-view
      // error.
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.space_empty;
      Space spaceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (spaceEmpty == null) {
        break missingId;
      }

      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_play_list_order;
      TextView tvPlayListOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayListOrder == null) {
        break missingId;
      }

      id = R.id.tv_play_list_title;
      TextView tvPlayListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayListTitle == null) {
        break missingId;
      }

      id = R.id.view_album_info;
      View viewAlbumInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumInfo == null) {
        break missingId;
      }

      id = R.id.view_list_order;
      View viewListOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewListOrder == null) {
        break missingId;
      }

      id = R.id.view_root;
      View viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast assumes the layout root is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new FragmentAudioPlayListDialogBinding((ConstraintLayout) rootView, imgAlbumCover,
          imgPlayListClose, ivListOrder, rcvList, spaceEmpty, stateView, tvAlbumTitle, tvFrom,
          tvPlayListOrder, tvPlayListTitle, viewAlbumInfo, viewListOrder, viewRoot, viewSpace);
    }
    // Only reached via a break. The resource name makes the message readable, for example ending
    // in id/view_space when that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
