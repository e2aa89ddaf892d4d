package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.base.R;

/**
 * A view binding class for the layout <code>layout_banner_view.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 * @see ViewBindings
 */
public final class LayoutBannerViewBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final View root;

  /** The id {@code ll_dots}. */
  @NonNull
  public final LinearLayout llDots;

  /** The id {@code view_pager}. */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * root is the parent handed to inflateInto. It is typed as a plain View because any container
   * can host these views.
   */
  public LayoutBannerViewBinding(@NonNull View root, @NonNull LinearLayout llDots,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.llDots = llDots;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * rootView is the container that holds ll_dots and view_pager, not a root inflated from this
   * layout.
   */
  @NonNull
  public static LayoutBannerViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ll_dots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutBannerViewBinding(rootView, llDots, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflating always needs a parent here, because the layout's views are placed directly into it.
   */
  @NonNull
  public static LayoutBannerViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.layout_banner_view, parent);
    // Binds the parent itself, so the lookups search everything under it. Another view in parent
    // that shares one of these ids can be found instead.
    return bind(parent);
  }
}
