/*
 * Binds the date row layout, item_history_chapter_date_layout, which holds one text view. inflate
 * builds the row and bind looks up tv_history_chapter_date under the root. If that view is
 * missing, bind throws an exception naming the id.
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

public final class ItemHistoryChapterDateLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHistoryChapterDate;

  public ItemHistoryChapterDateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHistoryChapterDate) {
    this.rootView = rootView;
    this.tvHistoryChapterDate = tvHistoryChapterDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryChapterDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryChapterDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the root passed to bind is the inflated row. Attaching
    // happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_history_chapter_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryChapterDateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds only one check, but id is still set first so the failure path can
    // name it.
    missingId: {
      id = R.id.tv_history_chapter_date;
      TextView tvHistoryChapterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryChapterDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemHistoryChapterDateLayoutBinding((ConstraintLayout) rootView,
          tvHistoryChapterDate);
    }
    // getResourceName yields a package:id/entry string, so the message shows
    // tv_history_chapter_date rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
