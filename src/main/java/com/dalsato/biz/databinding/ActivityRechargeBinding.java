/*
 * Binds the activity_recharge layout to a FragmentContainerView and a title bar under a
 * LinearLayoutCompat root. The inflate overloads inflate the layout and call bind. bind looks up
 * both children and throws naming the first one that is missing.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.bar.TitleBar;

public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * This field is filled from R.id.flContainer.
   */
  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final TitleBar titleBar;

  public ActivityRechargeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FragmentContainerView container, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root parent-generated layout params. The
    // manual addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // flContainer is checked before titleBar. If both are absent, the exception names flContainer,
    // because id is overwritten only when the first lookup succeeds.
    missingId: {
      id = R.id.flContainer;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A root of any type other than LinearLayoutCompat makes this cast throw ClassCastException.
      return new ActivityRechargeBinding((LinearLayoutCompat) rootView, container, titleBar);
    }
    // This line runs only after a break and turns the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
