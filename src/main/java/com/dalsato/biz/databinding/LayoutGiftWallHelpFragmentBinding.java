/*
 * Gives typed access to the root ConstraintLayout and four descendant views of one layout
 * resource. inflate creates the view tree and passes it to bind. bind resolves clContent, ivBack,
 * space and tvName in that order, throws a NullPointerException naming the first one that is
 * absent, and otherwise constructs the holder, whose fields are final.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutGiftWallHelpFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ShapeTextView nameText;

  public LayoutGiftWallHelpFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView backIcon, @NonNull Space spacer,
      @NonNull ShapeTextView nameText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.backIcon = backIcon;
    this.spacer = spacer;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout stored at construction, not a newly looked-up view.
    return rootView;
  }

  @NonNull
  public static LayoutGiftWallHelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; when it is true the root is added with
    // addView instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gift_wall_help_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallHelpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the break leaves the failing id behind for the error
    // message at the end.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvName;
      ShapeTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout at runtime; otherwise this cast throws
      // ClassCastException.
      return new LayoutGiftWallHelpFragmentBinding((ConstraintLayout) rootView, contentLayout,
          backIcon, spacer, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
