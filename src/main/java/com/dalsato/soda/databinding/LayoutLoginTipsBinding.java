/*
 * Wraps layout_login_tips in a holder: a ConstraintLayout root plus seven required children,
 * namely a down-triangle image, two Space views, three TextViews and a background View. Both
 * inflate overloads inflate the layout and pass the result to bind, which also accepts a root
 * inflated elsewhere. bind finds the children by id in the order the fields are declared and
 * builds the holder only if every lookup succeeds. Otherwise it throws with the resource name of
 * the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutLoginTipsBinding implements ViewBinding {
  /**
   * Also returned by getRoot. bind casts the root to ConstraintLayout, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView downTriangleImage;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView loginRightNowText;

  @NonNull
  public final TextView loginTipsDescText;

  @NonNull
  public final TextView loginTipsTitleText;

  @NonNull
  public final View loginTipsBackground;

  /**
   * Takes the views in the same order that bind looks them up. It only assigns and checks nothing,
   * so calling it directly skips bind's check that no view is missing.
   */
  public LayoutLoginTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDownTriangle, @NonNull Space spaceBottom, @NonNull Space spaceTop,
      @NonNull TextView tvLoginRightNow, @NonNull TextView tvLoginTipsDesc,
      @NonNull TextView tvLoginTipsTitle, @NonNull View viewLoginTipsBg) {
    this.root = rootView;
    this.downTriangleImage = imgDownTriangle;
    this.bottomSpace = spaceBottom;
    this.topSpace = spaceTop;
    this.loginRightNowText = tvLoginRightNow;
    this.loginTipsDescText = tvLoginTipsDesc;
    this.loginTipsTitleText = tvLoginTipsTitle;
    this.loginTipsBackground = viewLoginTipsBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to build the root's layout params,
   * and nothing is attached.
   */
  @NonNull
  public static LayoutLoginTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attachToRoot is false here. Attaching
    // happens just below, and only on request.
    View root = inflater.inflate(R.layout.layout_login_tips, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginTipsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with a single break,
    // skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.img_down_triangle;
      ImageView imgDownTriangle = ViewBindings.findChildViewById(rootView, id);
      if (imgDownTriangle == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_login_right_now;
      TextView tvLoginRightNow = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginRightNow == null) {
        break missingId;
      }

      id = R.id.tv_login_tips_desc;
      TextView tvLoginTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTipsDesc == null) {
        break missingId;
      }

      id = R.id.tv_login_tips_title;
      TextView tvLoginTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTipsTitle == null) {
        break missingId;
      }

      id = R.id.view_login_tips_bg;
      View viewLoginTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginTipsBg == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new LayoutLoginTipsBinding((ConstraintLayout) rootView, imgDownTriangle, spaceBottom,
          spaceTop, tvLoginRightNow, tvLoginTipsDesc, tvLoginTipsTitle, viewLoginTipsBg);
    }
    // Example: if the first five views are found but tv_login_tips_title is not, id holds
    // R.id.tv_login_tips_title and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
