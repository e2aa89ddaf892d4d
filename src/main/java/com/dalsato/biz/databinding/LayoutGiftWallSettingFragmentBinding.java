/*
 * Binds the gift-wall settings fragment layout to typed fields, so callers reach its eight views
 * without separate lookups. Either inflate overload inflates the layout and hands the new root to
 * bind. bind can also be called on its own for a view that already holds this layout. bind looks
 * up each child id in a fixed order and either returns a binding with every field set or throws,
 * so a returned instance never has a null field.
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
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutGiftWallSettingFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Space space;

  @NonNull
  public final ShapeTextView tvName;

  @NonNull
  public final TextView tvSave;

  public LayoutGiftWallSettingFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout flFragmentContainer,
      @NonNull ImageView ivClose, @NonNull RecyclerView rv, @NonNull Space space,
      @NonNull ShapeTextView tvName, @NonNull TextView tvSave) {
    this.root = root;
    this.clContent = clContent;
    this.flFragmentContainer = flFragmentContainer;
    this.ivClose = ivClose;
    this.rv = rv;
    this.space = space;
    this.tvName = tvName;
    this.tvSave = tvSave;
  }

  /**
   * Returns the view bind received as rootView, typed more narrowly than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGiftWallSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching the
    // root; attaching happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_gift_wall_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallSettingFragmentBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported below.
    int id;
    // Example: if clContent is found but fl_fragment_container is not, id holds
    // R.id.fl_fragment_container at the break, iv_close and the later views are never searched,
    // and the exception names that id.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvName;
      ShapeTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout or this cast throws ClassCastException;
      // findChildViewById searches only descendants, so nothing else checks the root.
      return new LayoutGiftWallSettingFragmentBinding((ConstraintLayout) rootView, clContent,
          flFragmentContainer, ivClose, rv, space, tvName, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
