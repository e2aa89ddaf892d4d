/*
 * Binds the dialog_boss_tab layout, whose ConstraintLayout root holds a MagicIndicator and a
 * ViewPager2. inflate builds the tree and optionally attaches it, then bind resolves both children
 * and fails fast if either is absent.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.biz.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogBossTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field comes from R.id.tabLayout, although its type is MagicIndicator.
   */
  @NonNull
  public final MagicIndicator tabIndicator;

  /**
   * This field comes from R.id.vp.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public DialogBossTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator tabIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBossTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBossTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView. A false flag leaves the root
    // detached for the caller to place.
    View root = inflater.inflate(R.layout.dialog_boss_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBossTabBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // There are only two lookups here. If tabLayout is missing, the vp lookup never runs, so the
    // error always names the first absent child.
    missingId: {
      id = R.id.tabLayout;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw.
      return new DialogBossTabBinding((ConstraintLayout) rootView, tabIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
