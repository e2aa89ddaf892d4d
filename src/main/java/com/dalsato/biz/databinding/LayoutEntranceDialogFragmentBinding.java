/*
 * Holds typed references to layout_entrance_dialog_fragment: a FrameLayout root and its
 * EntranceBannerView. inflate builds the layout and hands the root to bind, which throws naming
 * entrance_view if that child is absent, so a returned binding always has both fields set.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.EntranceBannerView;

/**
 * Binds layout_entrance_dialog_fragment: the entrance banner played when a user enters the room.
 */
public final class LayoutEntranceDialogFragmentBinding implements ViewBinding {
  /**
   * bind casts the inflated root to FrameLayout; another root type throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EntranceBannerView entranceView;

  public LayoutEntranceDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull EntranceBannerView entranceView) {
    this.rootView = rootView;
    this.entranceView = entranceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEntranceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEntranceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; it receives the view by hand when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_entrance_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEntranceDialogFragmentBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.entrance_view;
      // Matches a descendant of rootView with id entrance_view; the root itself is not checked.
      EntranceBannerView entranceView = ViewBindings.findChildViewById(rootView, id);
      if (entranceView == null) {
        break missingId;
      }

      return new LayoutEntranceDialogFragmentBinding((FrameLayout) rootView, entranceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
