/*
 * Wraps the inflated layout_wish_floating_view tree, a ShapeFrameLayout root and one required
 * ViewPager2 child, in final typed fields. Both inflate overloads build the view and pass it to
 * bind, and bind can also be called on a view inflated elsewhere. bind finds the pager before
 * constructing anything, so an instance never holds a missing child.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeFrameLayout;

public final class LayoutWishFloatingViewBinding implements ViewBinding {
  @NonNull
  public final ShapeFrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  public LayoutWishFloatingViewBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWishFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create layout params from, so the root's
    // own layout_ attributes are not applied and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the layout root itself, which bind needs, rather
    // than the parent; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.layout_wish_floating_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishFloatingViewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutWishFloatingViewBinding((ShapeFrameLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
