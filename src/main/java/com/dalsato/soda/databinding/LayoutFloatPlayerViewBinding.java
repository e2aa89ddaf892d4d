/*
 * Binds the float player layout's views to typed final fields so callers can reach them without
 * repeated lookups. inflate adds the layout's views straight into the given parent and then hands
 * that parent to bind, so the parent becomes the root rather than a newly created view. bind finds
 * seventeen child views by resource id in a fixed order and passes them all to the constructor.
 * The first view not found stops the search and becomes an exception naming its id.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundConstraintLayout;
import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.widgets.AudioPlayerViewPlayStateView;
import com.hjq.shape.view.ShapeView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutFloatPlayerViewBinding implements ViewBinding {
  /**
   * The view passed to bind. After inflate this is the caller's parent group, not a view created
   * from the layout, which is why its type is plain View.
   */
  @NonNull
  public final View rootView;

  /**
   * Holds the view found under R.id.flLiveImage. Several fields here have names that differ from
   * their ids, so match fields to ids through the constructor's assignments, not by name.
   */
  @NonNull
  public final FrameLayout liveImageContainer;

  @NonNull
  public final ImageView playListImage;

  @NonNull
  public final ImageView ivLiveBlurImage;

  @NonNull
  public final ImageView liveCloseIcon;

  @NonNull
  public final ImageView ivPlayBlurImage;

  @NonNull
  public final ProgressBar playProgress;

  @NonNull
  public final AudioPlayerViewPlayStateView psvPlayState;

  @NonNull
  public final RoundConstraintLayout rcLiveLayout;

  @NonNull
  public final RoundConstraintLayout rcPlayLayout;

  @NonNull
  public final RoundImageView rivLiveImage;

  @NonNull
  public final RoundImageView rivPlayImage;

  @NonNull
  public final ShapeView liveBgShadow;

  @NonNull
  public final ShapeView playBgShadow;

  @NonNull
  public final SVGAImageView svgaLive;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvLiveName;

  @NonNull
  public final TextView tvLiveTitle;

  /**
   * Stores the views exactly as given, with no lookup or check. bind is the path that ensures each
   * argument was found, and its final call must pass the arguments in this parameter order.
   */
  public LayoutFloatPlayerViewBinding(@NonNull View rootView,
      @NonNull FrameLayout flLiveImage, @NonNull ImageView imgFloatPlayList,
      @NonNull ImageView ivLiveBlurImage, @NonNull ImageView ivLiveClose,
      @NonNull ImageView ivPlayBlurImage, @NonNull ProgressBar pbPlayProgress,
      @NonNull AudioPlayerViewPlayStateView psvPlayState, @NonNull RoundConstraintLayout rcLiveLayout,
      @NonNull RoundConstraintLayout rcPlayLayout, @NonNull RoundImageView rivLiveImage,
      @NonNull RoundImageView rivPlayImage, @NonNull ShapeView svLiveBgShadow,
      @NonNull ShapeView svPlayBgShadow, @NonNull SVGAImageView svgaLive,
      @NonNull TextView tvAudioTitle, @NonNull TextView tvLiveName, @NonNull TextView tvLiveTitle) {
    this.rootView = rootView;
    this.liveImageContainer = flLiveImage;
    this.playListImage = imgFloatPlayList;
    this.ivLiveBlurImage = ivLiveBlurImage;
    this.liveCloseIcon = ivLiveClose;
    this.ivPlayBlurImage = ivPlayBlurImage;
    this.playProgress = pbPlayProgress;
    this.psvPlayState = psvPlayState;
    this.rcLiveLayout = rcLiveLayout;
    this.rcPlayLayout = rcPlayLayout;
    this.rivLiveImage = rivLiveImage;
    this.rivPlayImage = rivPlayImage;
    this.liveBgShadow = svLiveBgShadow;
    this.playBgShadow = svPlayBgShadow;
    this.svgaLive = svgaLive;
    this.tvAudioTitle = tvAudioTitle;
    this.tvLiveName = tvLiveName;
    this.tvLiveTitle = tvLiveTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because the annotation alone does not stop a null argument, and a null
    // parent would leave nothing to attach to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed and parent is bound instead. Each call adds another set of the layout's views to
    // parent.
    inflater.inflate(R.layout.layout_float_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFloatPlayerViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // A labeled block lets each failed lookup jump straight to the error code below with one
    // break, and the only normal exit is the return of a complete binding. For example, if
    // rcPlayLayout is absent, the first eight lookups succeed, id is left at R.id.rcPlayLayout,
    // and the exception names that id.
    missingId: {
      id = R.id.flLiveImage;
      FrameLayout flLiveImage = ViewBindings.findChildViewById(rootView, id);
      if (flLiveImage == null) {
        break missingId;
      }

      id = R.id.imgFloatPlayList;
      ImageView imgFloatPlayList = ViewBindings.findChildViewById(rootView, id);
      if (imgFloatPlayList == null) {
        break missingId;
      }

      id = R.id.ivLiveBlurImage;
      ImageView ivLiveBlurImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBlurImage == null) {
        break missingId;
      }

      id = R.id.ivLiveClose;
      ImageView ivLiveClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveClose == null) {
        break missingId;
      }

      id = R.id.ivPlayBlurImage;
      ImageView ivPlayBlurImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBlurImage == null) {
        break missingId;
      }

      id = R.id.pbPlayProgress;
      ProgressBar pbPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayProgress == null) {
        break missingId;
      }

      id = R.id.psvPlayState;
      AudioPlayerViewPlayStateView psvPlayState = ViewBindings.findChildViewById(rootView, id);
      if (psvPlayState == null) {
        break missingId;
      }

      id = R.id.rcLiveLayout;
      RoundConstraintLayout rcLiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (rcLiveLayout == null) {
        break missingId;
      }

      id = R.id.rcPlayLayout;
      RoundConstraintLayout rcPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (rcPlayLayout == null) {
        break missingId;
      }

      id = R.id.rivLiveImage;
      RoundImageView rivLiveImage = ViewBindings.findChildViewById(rootView, id);
      if (rivLiveImage == null) {
        break missingId;
      }

      id = R.id.rivPlayImage;
      RoundImageView rivPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (rivPlayImage == null) {
        break missingId;
      }

      id = R.id.svLiveBgShadow;
      ShapeView svLiveBgShadow = ViewBindings.findChildViewById(rootView, id);
      if (svLiveBgShadow == null) {
        break missingId;
      }

      id = R.id.svPlayBgShadow;
      ShapeView svPlayBgShadow = ViewBindings.findChildViewById(rootView, id);
      if (svPlayBgShadow == null) {
        break missingId;
      }

      id = R.id.svgaLive;
      SVGAImageView svgaLive = ViewBindings.findChildViewById(rootView, id);
      if (svgaLive == null) {
        break missingId;
      }

      id = R.id.tvAudioTitle;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tvLiveName;
      TextView tvLiveName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveName == null) {
        break missingId;
      }

      id = R.id.tvLiveTitle;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      return new LayoutFloatPlayerViewBinding(rootView, flLiveImage, imgFloatPlayList,
          ivLiveBlurImage, ivLiveClose, ivPlayBlurImage, pbPlayProgress, psvPlayState, rcLiveLayout,
          rcPlayLayout, rivLiveImage, rivPlayImage, svLiveBgShadow, svPlayBgShadow, svgaLive,
          tvAudioTitle, tvLiveName, tvLiveTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
