/*
 * Binds a seek bar made of three shape views (background bar, progress bar and thumb) plus an
 * animated loading view, all placed inside a container the caller supplies. inflate adds the views
 * under parent and binds against parent, so the binding's root is that container rather than a
 * view of its own. bind checks the four ids in a fixed order and throws on the first one absent.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.hjq.shape.view.ShapeView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutSimpleSeekBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ShapeView backgroundBar;

  @NonNull
  public final ShapeView progressBar;

  @NonNull
  public final SVGAImageView svgaLoading;

  @NonNull
  public final ShapeView thumb;

  public LayoutSimpleSeekBarBinding(@NonNull View rootView, @NonNull ShapeView backgroundBar,
      @NonNull ShapeView progressBar, @NonNull SVGAImageView svgaLoading,
      @NonNull ShapeView thumb) {
    this.rootView = rootView;
    this.backgroundBar = backgroundBar;
    this.progressBar = progressBar;
    this.svgaLoading = svgaLoading;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, since the annotation has no run-time effect and
    // inflation needs a container to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_simple_seek_bar, parent);
    // parent becomes the root, so the four lookups search every view under it, including any that
    // were there before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutSimpleSeekBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_bar;
      ShapeView backgroundBar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ShapeView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.svga_loading;
      SVGAImageView svgaLoading = ViewBindings.findChildViewById(rootView, id);
      if (svgaLoading == null) {
        break missingId;
      }

      id = R.id.thumb;
      ShapeView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // No cast is applied to the root, so any parent type is accepted.
      return new LayoutSimpleSeekBarBinding(rootView, backgroundBar, progressBar, svgaLoading,
          thumb);
    }
    // Converts the id into its qualified name, e.g. "com.dalsato.soda:id/thumb".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
