/*
 * Wraps the login screen layout, whose root is a FrameLayout, in a holder with six required child
 * views as final fields. Both inflate methods inflate the layout and end in bind, and bind can
 * also take a root view inflated elsewhere. bind looks up each child by id in a fixed order and
 * builds the holder only when all six are found; otherwise it throws and names the first id it
 * could not find.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutLoginActivityBinding implements ViewBinding {
  /**
   * Also returned by getRoot. bind casts the passed view to FrameLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * The fields below hold the views found under btnGoogle, btnMobile, fl_container, ivBg,
   * navigation_bar and tv_protocol, in that order, so match them to the XML by id rather than by
   * field name.
   */
  @NonNull
  public final ShapeLinearLayout googleButton;

  @NonNull
  public final ShapeLinearLayout mobileButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final TextView protocolText;

  public LayoutLoginActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeLinearLayout btnGoogle, @NonNull ShapeLinearLayout btnMobile,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivBg, @NonNull View navigationBar,
      @NonNull TextView tvProtocol) {
    this.root = rootView;
    this.googleButton = btnGoogle;
    this.mobileButton = btnMobile;
    this.container = flContainer;
    this.backgroundImage = ivBg;
    this.navigationBar = navigationBar;
    this.protocolText = tvProtocol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so it only supplies layout
   * params for the root. When attachToParent is true, the root is then added with addView, which
   * needs a non-null parent.
   */
  @NonNull
  public static LayoutLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.btnGoogle;
      ShapeLinearLayout btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnMobile;
      ShapeLinearLayout btnMobile = ViewBindings.findChildViewById(rootView, id);
      if (btnMobile == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so a holder built here has no null field.
      return new LayoutLoginActivityBinding((FrameLayout) rootView, btnGoogle, btnMobile,
          flContainer, ivBg, navigationBar, tvProtocol);
    }
    // Example: if btnGoogle is found but btnMobile is not, id still holds R.id.btnMobile, and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
