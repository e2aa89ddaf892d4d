/*
 * Gives typed access to four views of the noble detail layout under a FrameLayout root: the
 * effectsLayout frame, an SVGAImageView, an AnimView and an FWebView. An instance comes from
 * inflate, which inflates detached, optionally attaches to parent, and then calls bind. bind can
 * also be called on an existing root. It looks up the four ids in order and throws, naming the
 * first one absent.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.dalsato.web.widgets.FWebView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

public final class LayoutNobleDetailActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout effectsLayout;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final AnimView vapView;

  @NonNull
  public final FWebView webView;

  /**
   * Stores the four views and the root unchecked; bind is what guarantees each is present.
   */
  public LayoutNobleDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout effectsLayout, @NonNull SVGAImageView svgaView,
      @NonNull AnimView vapView, @NonNull FWebView webView) {
    this.rootView = rootView;
    this.effectsLayout = effectsLayout;
    this.svgaView = svgaView;
    this.vapView = vapView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNobleDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNobleDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent only supplies layout params; attaching afterwards keeps root
    // as the layout's FrameLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_noble_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNobleDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // These ids are written in camelCase, so each field's name matches its id exactly. If vapView
    // is absent, id is left at R.id.vapView and webView is never looked up.
    missingId: {
      id = R.id.effectsLayout;
      FrameLayout effectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectsLayout == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.vapView;
      AnimView vapView = ViewBindings.findChildViewById(rootView, id);
      if (vapView == null) {
        break missingId;
      }

      id = R.id.webView;
      FWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires the layout's top view to be a FrameLayout, or the cast throws after all four
      // lookups succeed.
      return new LayoutNobleDetailActivityBinding((FrameLayout) rootView, effectsLayout, svgaView,
          vapView, webView);
    }
    // The message carries the full resource name of the first missing id, derived from the id
    // recorded just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
