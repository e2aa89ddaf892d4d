package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.base.R;
import com.dalsato.base.widget.RoundImageView;

/**
 * A view binding class for the layout <code>layout_banner_item_view.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 */
public final class LayoutBannerItemViewBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final RoundImageView root;

  /** The id {@code ivImage}. */
  @NonNull
  public final RoundImageView ivImage;

  public LayoutBannerItemViewBinding(@NonNull RoundImageView root,
      @NonNull RoundImageView ivImage) {
    this.root = root;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public RoundImageView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBannerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_banner_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is the image view itself, so root and ivImage always hold the same object.
   */
  @NonNull
  public static LayoutBannerItemViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RoundImageView.
    RoundImageView ivImage = (RoundImageView) rootView;

    return new LayoutBannerItemViewBinding((RoundImageView) rootView, ivImage);
  }
}
