/*
 * Holds typed references to the views of the activity_audio_detail_info layout, so callers need no
 * findViewById calls of their own. Both inflate overloads build the view tree and end in bind, and
 * bind can also wrap a tree that already exists. bind looks up each required view under the root
 * and wraps the two included sub-layouts in their own binding objects. It then passes everything
 * to the constructor, and the final fields never change after that. The DragCloseLayout root is
 * exposed twice, as rootView and as layoutDragClose.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.audio.widget.DragCloseLayout;

public final class ActivityAudioDetailInfoBinding implements ViewBinding {
  @NonNull
  public final DragCloseLayout rootView;

  @NonNull
  public final FrameLayout flAudioInfo;

  @NonNull
  public final ImageView imgAudioCoverBg;

  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final DragCloseLayout layoutDragClose;

  /**
   * Binding of an included sub-layout rather than a plain view; its own fields reach the views
   * inside it.
   */
  @NonNull
  public final LayoutLiveGuideBubbleBinding liveBubbleLayout;

  @NonNull
  public final Space liveGuideHolder;

  @NonNull
  public final LayoutLiveGuideImageBinding liveGuideImage;

  @NonNull
  public final LinearLayout titleLayout;

  public ActivityAudioDetailInfoBinding(@NonNull DragCloseLayout rootView,
      @NonNull FrameLayout flAudioInfo, @NonNull ImageView imgAudioCoverBg,
      @NonNull ImageView imgReturn, @NonNull DragCloseLayout layoutDragClose,
      @NonNull LayoutLiveGuideBubbleBinding liveBubbleLayout, @NonNull Space liveGuideHolder,
      @NonNull LayoutLiveGuideImageBinding liveGuideImage, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.flAudioInfo = flAudioInfo;
    this.imgAudioCoverBg = imgAudioCoverBg;
    this.imgReturn = imgReturn;
    this.layoutDragClose = layoutDragClose;
    this.liveBubbleLayout = liveBubbleLayout;
    this.liveGuideHolder = liveGuideHolder;
    this.liveGuideImage = liveGuideImage;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public DragCloseLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root gets no parent-derived layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching
    // always happens through the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_audio_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioDetailInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id naming
    // the missing view. For example, if only img_return is absent, the first two lookups succeed
    // and the message names img_return.
    missingId: {
      id = R.id.fl_audio_info;
      FrameLayout flAudioInfo = ViewBindings.findChildViewById(rootView, id);
      if (flAudioInfo == null) {
        break missingId;
      }

      id = R.id.img_audio_cover_bg;
      ImageView imgAudioCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioCoverBg == null) {
        break missingId;
      }

      id = R.id.img_return;
      ImageView imgReturn = ViewBindings.findChildViewById(rootView, id);
      if (imgReturn == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so this id belongs to the root itself,
      // which is taken by a cast instead. A root of another type throws ClassCastException here.
      DragCloseLayout layoutDragClose = (DragCloseLayout) rootView;

      id = R.id.liveBubbleLayout;
      View liveBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveBubbleLayout == null) {
        break missingId;
      }
      // The nested bind runs at once and can throw its own missing-view exception for views inside
      // the included layout, before the later lookups are reached.
      LayoutLiveGuideBubbleBinding binding_liveBubbleLayout = LayoutLiveGuideBubbleBinding.bind(liveBubbleLayout);

      id = R.id.liveGuideHolder;
      Space liveGuideHolder = ViewBindings.findChildViewById(rootView, id);
      if (liveGuideHolder == null) {
        break missingId;
      }

      id = R.id.liveGuideImage;
      View liveGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (liveGuideImage == null) {
        break missingId;
      }
      LayoutLiveGuideImageBinding binding_liveGuideImage = LayoutLiveGuideImageBinding.bind(liveGuideImage);

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ActivityAudioDetailInfoBinding((DragCloseLayout) rootView, flAudioInfo,
          imgAudioCoverBg, imgReturn, layoutDragClose, binding_liveBubbleLayout, liveGuideHolder,
          binding_liveGuideImage, titleLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
