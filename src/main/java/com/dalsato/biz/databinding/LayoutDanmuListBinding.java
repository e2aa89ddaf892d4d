/*
 * Holds typed references to layout_danmu_list's ConstraintLayout root, the RecyclerView rcvDanMu
 * and the ShapeTextView reminder. inflate builds the layout and hands its root to bind, which
 * checks rcv_dan_mu then tv_message_reminder and throws naming the first one absent.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * Binds layout_danmu_list: the room's message list and the unread-messages reminder.
 */
public final class LayoutDanmuListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name is the camel-case form of its id rcv_dan_mu.
   */
  @NonNull
  public final RecyclerView rcvDanMu;

  @NonNull
  public final ShapeTextView tvMessageReminder;

  public LayoutDanmuListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcvDanMu, @NonNull ShapeTextView tvMessageReminder) {
    this.rootView = rootView;
    this.rcvDanMu = rcvDanMu;
    this.tvMessageReminder = tvMessageReminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDanmuListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout_ attributes on the root do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDanmuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the view is added to parent only when attachToParent is true,
    // and bind gets the inflated root.
    View root = inflater.inflate(R.layout.layout_danmu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDanmuListBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // A break leaves id as the one that failed; reaching the return means both views were found.
    missingId: {
      id = R.id.rcv_dan_mu;
      RecyclerView rcvDanMu = ViewBindings.findChildViewById(rootView, id);
      if (rcvDanMu == null) {
        break missingId;
      }

      id = R.id.tv_message_reminder;
      ShapeTextView tvMessageReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageReminder == null) {
        break missingId;
      }

      return new LayoutDanmuListBinding((ConstraintLayout) rootView, rcvDanMu, tvMessageReminder);
    }
    // For example, a missing reminder reports a name ending in id/tv_message_reminder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
