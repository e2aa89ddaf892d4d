/*
 * Wraps the inflated chat list layout and holds a typed reference to each child view that callers
 * need, so they read fields instead of repeating ID lookups. Both inflate overloads build the view
 * tree from R.layout.fragment_chat_list and end in bind. bind resolves every required ID under the
 * given root and either returns a fully populated instance or throws. Every field is final and set
 * once in the constructor, so a binding never changes which views it points at after bind returns.
 */
package com.dalsato.biz.databinding;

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

import com.dalsato.base.ui.SlideRecyclerView;
import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentChatListBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns. bind fills it by casting the view it
   * was given, so it is the same object the caller passed in.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final SlideRecyclerView recycler;

  /**
   * Same object as rootView. bind reuses the root view here instead of looking up a child, so no
   * ID check guards this field.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ShapeTextView stvLogin;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialHeader swipeRefreshHeader;

  @NonNull
  public final TextView titleDialog;

  @NonNull
  public final TextView titleFull;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Stores each view exactly as passed, with no lookup or check. Code that calls this directly
   * instead of going through bind must supply views that already belong to the same tree.
   */
  public FragmentChatListBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivBackground, @NonNull View navigationBar,
      @NonNull SlideRecyclerView recycler, @NonNull RelativeLayout root,
      @NonNull FrameLayout stateLayout, @NonNull View statusBarView,
      @NonNull ShapeTextView stvLogin, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull MaterialHeader swipeRefreshHeader, @NonNull TextView titleDialog,
      @NonNull TextView titleFull, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flTitle = flTitle;
    this.ivBackground = ivBackground;
    this.navigationBar = navigationBar;
    this.recycler = recycler;
    this.root = root;
    this.stateLayout = stateLayout;
    this.statusBarView = statusBarView;
    this.stvLogin = stvLogin;
    this.swipeRefresh = swipeRefresh;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.titleDialog = titleDialog;
    this.titleFull = titleFull;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type while leaving the tree detached. The view is added below only when
    // attachToParent is true, and bind runs in either case.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so after a break it names the first view found missing in the order
    // below. For example, a layout that has fl_container but lacks flTitle stops with id equal to
    // R.id.flTitle.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception. The order of the lookups therefore decides which ID gets reported.
    missingId: {
      id = R.id.fl_container;
      // findChildViewById searches the views beneath rootView and returns null when nothing
      // matches. The check below turns that null into a failure rather than leaving a null field.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      SlideRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // This is not an ID lookup: the root view itself becomes the root field. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.stateLayout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.stvLogin;
      ShapeTextView stvLogin = ViewBindings.findChildViewById(rootView, id);
      if (stvLogin == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      MaterialHeader swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      id = R.id.titleFull;
      TextView titleFull = ViewBindings.findChildViewById(rootView, id);
      if (titleFull == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so every NonNull field really holds a
      // view. The root view is passed both as rootView and as root.
      return new FragmentChatListBinding((RelativeLayout) rootView, flContainer, flTitle,
          ivBackground, navigationBar, recycler, root, stateLayout, statusBarView, stvLogin,
          swipeRefresh, swipeRefreshHeader, titleDialog, titleFull, tvEmpty);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry. The message then
    // names the view, for example ending in id/flTitle for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
