/*
 * Gives typed access to the user detail screen's two toolbar containers, back and more icons,
 * round header image, tab indicator, title and ViewPager2. Inflating
 * R.layout.layout_user_detail_fragment leads into bind. bind looks up eight ids in order of their
 * names and returns a binding only once all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final, so a binding always
 * holds the views found at bind time.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutUserDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * There are two toolbar containers: toolbarLayout comes from fl_toolbar and toolbar comes from
   * rl_toolbar, so changing either id affects a different field.
   */
  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView moreIcon;

  /**
   * This is typed as RoundImageView, so the view with id riv_header must be of that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final RoundImageView headerImage;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 pager;

  public LayoutUserDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout toolbarLayout, @NonNull ImageView backIcon, @NonNull ImageView moreIcon,
      @NonNull RoundImageView headerImage, @NonNull RelativeLayout toolbar,
      @NonNull MagicIndicator tabIndicator, @NonNull TextView titleText,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.backIcon = backIcon;
    this.moreIcon = moreIcon;
    this.headerImage = headerImage;
    this.toolbar = toolbar;
    this.tabIndicator = tabIndicator;
    this.titleText = titleText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added to parent only on request, so the
    // binding's root is the layout root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_user_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserDetailFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // Ids are checked in the order below, sorted by id name. The block is left by break on the
    // first null, which skips construction.
    missingId: {
      id = R.id.fl_toolbar;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.riv_header;
      RoundImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The result is assigned to a MagicIndicator variable, so a view of another class under
      // tab_layout throws ClassCastException here rather than a missing-view error.
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // This is reached only after all eight ids resolved; rootView must be a RelativeLayout for
      // the cast.
      return new LayoutUserDetailFragmentBinding((RelativeLayout) rootView, toolbarLayout, backIcon,
          moreIcon, headerImage, toolbar, tabIndicator, titleText, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
