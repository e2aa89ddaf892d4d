/*
 * Binds a layout that is inflated directly into a caller-supplied parent, whose one required child
 * is the guide_svga SVGAImageView. Because inflate attaches into parent and then binds parent,
 * getRoot returns that parent itself.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewSlideupBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SVGAImageView guideSvga;

  public ViewSlideupBinding(@NonNull View rootView, @NonNull SVGAImageView guideSvgaImage) {
    this.rootView = rootView;
    this.guideSvga = guideSvgaImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlideupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it, so the search below runs on
    // parent, which may also hold other children.
    inflater.inflate(R.layout.view_slideup, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSlideupBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the throw below can name guide_svga if it is absent.
    int id;
    missingId: {
      id = R.id.guide_svga;
      SVGAImageView guideSvgaImage = ViewBindings.findChildViewById(rootView, id);
      if (guideSvgaImage == null) {
        break missingId;
      }

      return new ViewSlideupBinding(rootView, guideSvgaImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
