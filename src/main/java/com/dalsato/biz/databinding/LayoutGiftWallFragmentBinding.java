/*
 * Wraps one inflated layout resource in an object that exposes its root ConstraintLayout and nine
 * descendant views as public final fields. Callers either use inflate, which creates the view tree
 * and then delegates to bind, or call bind directly on a tree they already have. bind looks up
 * every required id in a fixed order and either builds the holder through the constructor or
 * throws on the first id it cannot find. The holder keeps no other state and its fields never
 * change after construction.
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

public final class LayoutGiftWallFragmentBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind; getRoot hands back this reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ShapeTextView nameText;

  public LayoutGiftWallFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView closeButton, @NonNull ImageView helpIcon, @NonNull ImageView settingIcon,
      @NonNull RecyclerView recyclerView, @NonNull Space spacer, @NonNull TextView descText,
      @NonNull ShapeTextView nameText) {
    // Arguments are stored without checks; the NonNull annotations are only hints, so bind is the
    // path that ensures none of these is null.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.closeButton = closeButton;
    this.helpIcon = helpIcon;
    this.settingIcon = settingIcon;
    this.recyclerView = recyclerView;
    this.spacer = spacer;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftWallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params generated from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only lets it build layout params for the root.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_gift_wall_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves id holding the
    // first view that was not found; no later id is checked after that.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivGWHelp;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.ivGWSetting;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvName;
      ShapeTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a ConstraintLayout; any other root
      // type throws ClassCastException here, after every lookup has succeeded.
      return new LayoutGiftWallFragmentBinding((ConstraintLayout) rootView, contentLayout,
          fragmentContainer, closeButton, helpIcon, settingIcon, recyclerView, spacer, descText,
          nameText);
    }
    // Turns the numeric id into its resource name, in the package:id/name form, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
