/*
 * Turns the fans tag layout into a holder of its `FrameLayout` root and four required children: a
 * `ConstraintLayout`, an `ImageView` and two `TextView`s. `inflate` creates the tree and calls
 * `bind`. `bind` finds each child by id in order and returns a binding only when all four exist,
 * otherwise it throws naming the first missing id.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutTagFansBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final TextView nameText;

  /**
   * `gradeText` and `nameText` are both `TextView`s and sit next to each other, so the compiler
   * would not catch swapped arguments.
   */
  public LayoutTagFansBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout container,
      @NonNull ImageView heartIcon, @NonNull TextView gradeText, @NonNull TextView nameText) {
    this.root = root;
    this.container = container;
    this.heartIcon = heartIcon;
    this.gradeText = gradeText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTagFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only provides layout params here; adding to it is done separately and only when
    // `attachToParent` is true, which then needs a non-null `parent`.
    View root = inflater.inflate(R.layout.layout_tag_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagFansBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. If `ivFansTagHeart` and `tvFansTagName` were both absent,
    // only `ivFansTagHeart` would be reported, because it is checked first.
    missingId: {
      id = R.id.csl;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivFansTagHeart;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.tvFansTagGrade;
      TextView gradeText = ViewBindings.findChildViewById(rootView, id);
      if (gradeText == null) {
        break missingId;
      }

      id = R.id.tvFansTagName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root view must be a `FrameLayout`; any other type fails this cast.
      return new LayoutTagFansBinding((FrameLayout) rootView, container, heartIcon, gradeText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
