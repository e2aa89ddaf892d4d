package com.dalsato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.base.R;
import com.dalsato.base.ui.StateView;

/**
 * A view binding class for the layout <code>item_state_view.xml</code>.
 *
 * <p>The binding instance has a field for easy access to each view that has an ID.
 *
 * @see ViewBinding
 */
public final class ItemStateViewBinding implements ViewBinding {
  /** The view hierarchy root for this binding. */
  @NonNull
  public final StateView root;

  /** The id {@code stateView}. */
  @NonNull
  public final StateView stateView;

  public ItemStateViewBinding(@NonNull StateView root, @NonNull StateView stateView) {
    this.root = root;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public StateView getRoot() {
    return root;
  }

  @NonNull
  public static ItemStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout's root is the StateView itself, so root and stateView always refer to the same
   * object.
   */
  @NonNull
  public static ItemStateViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a StateView.
    StateView stateView = (StateView) rootView;

    return new ItemStateViewBinding((StateView) rootView, stateView);
  }
}
