/*
 * Binds a content card whose ShapeConstraintLayout root holds an image, a count, a duration and a
 * title. bind looks up the four children in order and throws a NullPointerException naming the
 * first missing one. The root is exposed twice, as rootView and as itemLayout, because the item
 * layout is the root view itself rather than a child. The inflate overloads build the tree and
 * hand it to bind.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class LayoutContentItemViewBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final ShapeConstraintLayout itemLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView titleText;

  public LayoutContentItemViewBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RoundImageView imageView, @NonNull ShapeConstraintLayout itemLayout,
      @NonNull TextView countText, @NonNull TextView durationText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemLayout = itemLayout;
    this.countText = countText;
    this.durationText = durationText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_content_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The image lookup comes first, so a root that is not a ViewGroup, which has no children to
      // search, fails here and reports rivImage.
      id = R.id.rivImage;
      RoundImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // itemLayout is the root, not a child. findChildViewById only searches below rootView, so
      // the root is cast instead of looked up, and rootView and itemLayout end up referring to the
      // same object.
      ShapeConstraintLayout itemLayout = (ShapeConstraintLayout) rootView;

      id = R.id.tvCount;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // tvTitle is checked last, so it is reported only when the image, count and duration were
      // all found.
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Both root-typed arguments come from the same rootView cast.
      return new LayoutContentItemViewBinding((ShapeConstraintLayout) rootView, imageView,
          itemLayout, countText, durationText, titleText);
    }
    // id holds the first missing child id in the order rivImage, tvCount, tvDuration, tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
