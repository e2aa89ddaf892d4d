/*
 * Holds references to the close area, the FWebView and the FrameLayout root of dialog_fragment_h5.
 * inflate builds the view tree and passes it to bind. bind finds both children by id and throws an
 * exception that names the first one not found.
 */
package com.dalsato.jsbridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.jsbridge.R;
import com.dalsato.web.widgets.FWebView;

/**
 * Binds dialog_fragment_h5: the web page of an H5 dialog and the area that closes it.
 */
public final class DialogFragmentH5Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View viewClose;

  @NonNull
  public final FWebView webView;

  /**
   * Takes views that were already found; bind checks them before calling this.
   */
  public DialogFragmentH5Binding(@NonNull FrameLayout rootView, @NonNull View viewClose, @NonNull FWebView webView) {
    this.rootView = rootView;
    this.viewClose = viewClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the view is added below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentH5Binding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // id is set before each search, so breaking out leaves it on the missing view; without
    // webView, the second lookup exits with id set to webView.
    missingId: {
      id = R.id.viewClose;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.webView;
      FWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast relies on dialog_fragment_h5 having a FrameLayout as its root.
      return new DialogFragmentH5Binding((FrameLayout) rootView, viewClose, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full package:type/name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
