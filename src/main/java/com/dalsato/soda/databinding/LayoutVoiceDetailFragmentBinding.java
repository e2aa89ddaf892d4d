/*
 * Gives typed access to the voice detail fragment layout: the toolbar, background and cover
 * images, an audio list view, a state view, text fields, and two nested bindings for live guide
 * views. Inflating R.layout.layout_voice_detail_fragment leads to bind. bind resolves twenty-two
 * child ids in a fixed order, wraps two of them in their own binding classes, and builds the
 * object only once every lookup has succeeded. The first missing id ends the process with a
 * NullPointerException naming it.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.biz.album.widgets.ListAudioPlayView;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;

public final class LayoutVoiceDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final View footerView;

  @NonNull
  public final ImageView albumStarIcon;

  @NonNull
  public final ImageView backIcon;

  /**
   * This field is filled from the constructor's backgroundImage argument, which bind takes from
   * iv_background; the field name and parameter name differ.
   */
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView backgroundMaskImage;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ListAudioPlayView listPlayView;

  /**
   * This holds a nested binding object built from the view with id liveBubbleLayout, not the view
   * itself; liveGuideImage below works the same way.
   */
  @NonNull
  public final LayoutLiveGuideBubbleBinding liveBubbleLayout;

  /**
   * This is a Space, so it takes room in the layout but draws nothing.
   */
  @NonNull
  public final Space liveGuideHolder;

  @NonNull
  public final LayoutLiveGuideImageBinding liveGuideImage;

  /**
   * This is set from the albumContentLayout parameter (id ll_album_content). nsvList and tvTitle
   * are likewise set from parameters named contentScrollView and titleText.
   */
  @NonNull
  public final LinearLayout llAlbumContent;

  @NonNull
  public final LinearLayout albumLayout;

  @NonNull
  public final NestedScrollView nsvList;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final TextView albumTitleText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView voiceDataText;

  @NonNull
  public final TextView voiceRemarkText;

  @NonNull
  public final TextView voiceTitleText;

  /**
   * The parameters after rootView follow the order of the lookups in bind. A direct caller must
   * keep that order, because several arguments share types such as ImageView and TextView, so a
   * swap would still compile.
   */
  public LayoutVoiceDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout toolbarLayout, @NonNull View footerView,
      @NonNull ImageView albumStarIcon, @NonNull ImageView backIcon,
      @NonNull ImageView backgroundImage, @NonNull ImageView backgroundMaskImage,
      @NonNull RoundImageView coverImage, @NonNull ImageView moreIcon,
      @NonNull ImageView shadowImage, @NonNull ListAudioPlayView listPlayView,
      @NonNull LayoutLiveGuideBubbleBinding liveBubbleLayout, @NonNull Space liveGuideHolder,
      @NonNull LayoutLiveGuideImageBinding liveGuideImage,
      @NonNull LinearLayout albumContentLayout, @NonNull LinearLayout albumLayout,
      @NonNull NestedScrollView contentScrollView, @NonNull SimpleSodaStateView stateView,
      @NonNull TextView albumTitleText, @NonNull TextView titleText,
      @NonNull TextView voiceDataText, @NonNull TextView voiceRemarkText,
      @NonNull TextView voiceTitleText) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.footerView = footerView;
    this.albumStarIcon = albumStarIcon;
    this.backIcon = backIcon;
    this.ivBackground = backgroundImage;
    this.backgroundMaskImage = backgroundMaskImage;
    this.coverImage = coverImage;
    this.moreIcon = moreIcon;
    this.shadowImage = shadowImage;
    this.listPlayView = listPlayView;
    this.liveBubbleLayout = liveBubbleLayout;
    this.liveGuideHolder = liveGuideHolder;
    this.liveGuideImage = liveGuideImage;
    this.llAlbumContent = albumContentLayout;
    this.albumLayout = albumLayout;
    this.nsvList = contentScrollView;
    this.stateView = stateView;
    this.albumTitleText = albumTitleText;
    this.tvTitle = titleText;
    this.voiceDataText = voiceDataText;
    this.voiceRemarkText = voiceRemarkText;
    this.voiceTitleText = voiceTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false. When attachToParent is true, the root is
    // added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_voice_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceDetailFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // Each id is stored before its lookup, so a break here leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.fl_toolbar;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.iv_album_star;
      ImageView albumStarIcon = ViewBindings.findChildViewById(rootView, id);
      if (albumStarIcon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_background_mask;
      ImageView backgroundMaskImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMaskImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
      if (shadowImage == null) {
        break missingId;
      }

      id = R.id.list_play_view;
      // A view of another type under list_play_view throws ClassCastException at this assignment
      // instead of being reported as missing.
      ListAudioPlayView listPlayView = ViewBindings.findChildViewById(rootView, id);
      if (listPlayView == null) {
        break missingId;
      }

      id = R.id.liveBubbleLayout;
      // This view is looked up as a plain View and null-checked before it is handed to the nested
      // binding's bind.
      View liveBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveBubbleLayout == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception thrown inside the nested bind
      // surfaces before later ids such as liveGuideHolder are checked.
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
      // The live guide image follows the same pattern: its nested binding is built at this point
      // in the sequence, between liveGuideHolder and ll_album_content.
      LayoutLiveGuideImageBinding binding_liveGuideImage = LayoutLiveGuideImageBinding.bind(liveGuideImage);

      id = R.id.ll_album_content;
      LinearLayout albumContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_album_layout;
      LinearLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.nsv_list;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView albumTitleText = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleText == null) {
        break missingId;
      }

      // tv_title goes to the tvTitle field, distinct from tv_album_title above and tv_voice_title
      // below.
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_voice_data;
      TextView voiceDataText = ViewBindings.findChildViewById(rootView, id);
      if (voiceDataText == null) {
        break missingId;
      }

      id = R.id.tv_voice_remark;
      TextView voiceRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (voiceRemarkText == null) {
        break missingId;
      }

      id = R.id.tv_voice_title;
      TextView voiceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (voiceTitleText == null) {
        break missingId;
      }

      // This is reached only after all twenty-two lookups succeed. The cast requires rootView to
      // be a RelativeLayout, and the two nested bindings are passed in place of their raw views.
      return new LayoutVoiceDetailFragmentBinding((RelativeLayout) rootView, toolbarLayout,
          footerView, albumStarIcon, backIcon, backgroundImage, backgroundMaskImage, coverImage,
          moreIcon, shadowImage, listPlayView, binding_liveBubbleLayout, liveGuideHolder,
          binding_liveGuideImage, albumContentLayout, albumLayout, contentScrollView, stateView,
          albumTitleText, titleText, voiceDataText, voiceRemarkText, voiceTitleText);
    }
    // Example: if ll_album_layout is missing while every earlier id resolved, id equals
    // R.id.ll_album_layout and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
