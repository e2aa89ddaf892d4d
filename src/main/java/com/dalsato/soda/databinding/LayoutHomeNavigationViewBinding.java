/*
 * Binds a navigation layout made of a divider, a LinearLayout of tabs, a plain navigation bar view
 * and five HomeNavigationTabView tabs. inflate attaches the layout's views into the supplied
 * parent and binds that parent, so rootView is the caller's group. bind performs eight id lookups
 * in a fixed order and stops at the first that fails, throwing an exception that names its id.
 * Only when all eight succeed is the binding built.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;
import com.dalsato.soda.widgets.HomeNavigationTabView;

public final class LayoutHomeNavigationViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as plain View, as is navigationBar, so any view under those ids is accepted without a
   * narrower type.
   */
  @NonNull
  public final View divider;

  /**
   * Filled from R.id.ll_tabs, under a different name than the id.
   */
  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final HomeNavigationTabView tabChat;

  @NonNull
  public final HomeNavigationTabView tabEpisodes;

  @NonNull
  public final HomeNavigationTabView tabFind;

  @NonNull
  public final HomeNavigationTabView tabLive;

  @NonNull
  public final HomeNavigationTabView tabMe;

  public LayoutHomeNavigationViewBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull LinearLayout llTabs, @NonNull View navigationBar, @NonNull HomeNavigationTabView tabChat,
      @NonNull HomeNavigationTabView tabEpisodes, @NonNull HomeNavigationTabView tabFind,
      @NonNull HomeNavigationTabView tabLive, @NonNull HomeNavigationTabView tabMe) {
    this.rootView = rootView;
    this.divider = divider;
    this.tabsLayout = llTabs;
    this.navigationBar = navigationBar;
    this.tabChat = tabChat;
    this.tabEpisodes = tabEpisodes;
    this.tabFind = tabFind;
    this.tabLive = tabLive;
    this.tabMe = tabMe;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent, so calling this again on the same parent adds a second set of views
    // rather than replacing the first.
    inflater.inflate(R.layout.layout_home_navigation_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHomeNavigationViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Order matters only for the error: divider, ll_tabs and navigationBar are checked before the
    // tabs, so with navigationBar and tab_me both absent, the message names navigationBar.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_tabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tab_chat;
      HomeNavigationTabView tabChat = ViewBindings.findChildViewById(rootView, id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tab_episodes;
      HomeNavigationTabView tabEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tabEpisodes == null) {
        break missingId;
      }

      id = R.id.tab_find;
      HomeNavigationTabView tabFind = ViewBindings.findChildViewById(rootView, id);
      if (tabFind == null) {
        break missingId;
      }

      id = R.id.tab_live;
      HomeNavigationTabView tabLive = ViewBindings.findChildViewById(rootView, id);
      if (tabLive == null) {
        break missingId;
      }

      id = R.id.tab_me;
      HomeNavigationTabView tabMe = ViewBindings.findChildViewById(rootView, id);
      if (tabMe == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. All five tabs share one type, so
      // swapping two of them still compiles but binds the wrong views.
      return new LayoutHomeNavigationViewBinding(rootView, divider, llTabs, navigationBar, tabChat,
          tabEpisodes, tabFind, tabLive, tabMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
