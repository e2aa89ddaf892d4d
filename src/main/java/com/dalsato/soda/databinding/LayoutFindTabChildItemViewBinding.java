/*
 * Inflates or wraps the tab child list item layout and exposes its ten child views, among them
 * cover, play view, duration and time rows and text fields, as typed fields on a RelativeLayout
 * root. Both inflate overloads end in bind, which resolves the children by ID in the order the
 * constructor takes them. The first lookup that returns null ends the search and becomes a
 * NullPointerException naming that resource, so every field of a returned binding is non-null.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;
import com.dalsato.soda.biz.album.widgets.SimpleListAudioPlayView;

public final class LayoutFindTabChildItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final ImageView more;

  @NonNull
  public final SimpleListAudioPlayView listPlayView;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Assigns without checks. Several fields drop their layout prefixes: flCover goes to
   * coverContainer, ivMore to more, llDuration to durationLayout, llTime to timeLayout, and
   * tvDuration, tvLabel, tvTime and tvTitle to duration, label, time and title.
   */
  public LayoutFindTabChildItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flCover, @NonNull RoundImageView ivCover, @NonNull ImageView ivMore,
      @NonNull SimpleListAudioPlayView listPlayView, @NonNull LinearLayout llDuration,
      @NonNull LinearLayout llTime, @NonNull TextView tvDuration, @NonNull TextView tvLabel,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.coverContainer = flCover;
    this.ivCover = ivCover;
    this.more = ivMore;
    this.listPlayView = listPlayView;
    this.durationLayout = llDuration;
    this.timeLayout = llTime;
    this.duration = tvDuration;
    this.label = tvLabel;
    this.time = tvTime;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFindTabChildItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the item has no layout params from a list and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindTabChildItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose so the returned view is this item's root; a non-null parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_find_tab_child_item_view, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindTabChildItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out with id still naming the child that was missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so if both fl_cover and tv_title
      // were absent, only fl_cover would be reported.
      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.list_play_view;
      SimpleListAudioPlayView listPlayView = ViewBindings.findChildViewById(rootView, id);
      if (listPlayView == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten children were found; the cast to RelativeLayout throws if the
      // layout's top element is another type.
      return new LayoutFindTabChildItemViewBinding((RelativeLayout) rootView, flCover, ivCover,
          ivMore, listPlayView, llDuration, llTime, tvDuration, tvLabel, tvTime, tvTitle);
    }
    // Maps the failing int ID to its resource name so the exception points at the view, e.g. the
    // iv_more entry when the more icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
