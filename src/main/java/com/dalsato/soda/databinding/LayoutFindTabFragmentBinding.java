/*
 * Inflates or wraps the main find tab layout and exposes thirteen child views as typed fields on a
 * FrameLayout root: a coordinator content area, refresh layout, state view, title bar with search
 * icon and logo, hot-play and subscribe sections, a tab indicator and a ViewPager2. inflate always
 * ends in bind, which resolves each child by ID in a fixed order and builds the binding only when
 * all are found. The first absent child stops the search and is reported as a NullPointerException
 * carrying its resource name, so a returned binding has no null fields.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.soda.R;
import com.dalsato.soda.biz.main.find.widgets.HotPlayView;
import com.dalsato.soda.biz.main.find.widgets.MySubscribeView;
import com.dalsato.soda.biz.main.search.widgets.SimpleSodaStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutFindTabFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HotPlayView hotPlayView;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final MySubscribeView mySubscribeView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SimpleSodaStateView stateView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView logo;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views without checks. Some fields are renamed from the layout IDs: findFlContainer
   * becomes container, imgSearch becomes searchImage, llTitleLayout becomes titleLayout and tvLogo
   * becomes logo.
   */
  public LayoutFindTabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout clContent, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout findFlContainer, @NonNull HotPlayView hotPlayView,
      @NonNull ImageView imgSearch, @NonNull LinearLayout llTitleLayout,
      @NonNull MySubscribeView mySubscribeView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SimpleSodaStateView stateView, @NonNull View statusBarView,
      @NonNull MagicIndicator tabLayout, @NonNull TextView tvLogo, @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.clContent = clContent;
    this.contentLayout = contentLayout;
    this.container = findFlContainer;
    this.hotPlayView = hotPlayView;
    this.searchImage = imgSearch;
    this.titleLayout = llTitleLayout;
    this.mySubscribeView = mySubscribeView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.logo = tvLogo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFindTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is this layout's root and not the parent;
    // attaching, if wanted, is done next.
    View root = inflater.inflate(R.layout.layout_find_tab_fragment, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id holding the ID of the
    // first missing child.
    missingId: {
      id = R.id.cl_content;
      CoordinatorLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The IDs mix naming styles, e.g. contentLayout, imgSearch and statusBarView beside
      // cl_content and tab_layout; each must match its layout entry exactly or the lookup fails.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.find_fl_container;
      FrameLayout findFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (findFlContainer == null) {
        break missingId;
      }

      id = R.id.hot_play_view;
      HotPlayView hotPlayView = ViewBindings.findChildViewById(rootView, id);
      if (hotPlayView == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ll_title_layout;
      LinearLayout llTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLayout == null) {
        break missingId;
      }

      id = R.id.my_subscribe_view;
      MySubscribeView mySubscribeView = ViewBindings.findChildViewById(rootView, id);
      if (mySubscribeView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      SimpleSodaStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root must be a FrameLayout or the
      // cast throws ClassCastException.
      return new LayoutFindTabFragmentBinding((FrameLayout) rootView, clContent, contentLayout,
          findFlContainer, hotPlayView, imgSearch, llTitleLayout, mySubscribeView, refreshLayout,
          stateView, statusBarView, tabLayout, tvLogo, viewPager);
    }
    // Turns the int ID into its resource name for the message, e.g. a layout without the pager is
    // reported under its view_pager entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
