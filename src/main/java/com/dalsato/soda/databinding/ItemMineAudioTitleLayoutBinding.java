/*
 * Binds the item_mine_audio_title_layout header row: a title text and two plain background views.
 * inflate builds the row and passes it to bind, which finds the three children in a fixed order.
 * bind throws with the resource name of the first one that is missing.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class ItemMineAudioTitleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View titleBackgroundView;

  @NonNull
  public final TextView titleText;

  /**
   * The parameters follow bind's lookup order (tvTitle, viewBg, viewTitleBg), not the field order.
   * They are stored as titleText, backgroundView and titleBackgroundView.
   */
  public ItemMineAudioTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull View viewBg, @NonNull View viewTitleBg) {
    this.rootView = rootView;
    this.titleText = tvTitle;
    this.backgroundView = viewBg;
    this.titleBackgroundView = viewTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineAudioTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineAudioTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root passed to bind is the row itself. Attaching is done by
    // hand only when requested.
    View root = inflater.inflate(R.layout.item_mine_audio_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineAudioTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the break leave the failing id in place for the code
    // after the block.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_title_bg;
      View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBg == null) {
        break missingId;
      }

      // Built only when all three views exist. The cast requires the row root to be a
      // ConstraintLayout.
      return new ItemMineAudioTitleLayoutBinding((ConstraintLayout) rootView, tvTitle, viewBg,
          viewTitleBg);
    }
    // Converts the missing id to its resource name, so the thrown message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
