/*
 * Binds the layout_common_dialog layout, whose root must be a ConstraintLayout, to nine child
 * views: two Space views, four TextViews and three plain Views. inflate hands the inflated root to
 * bind, which looks the children up by id in a fixed order and builds the binding only when each
 * one is found. The three plain views drop the view_ prefix, so view_center_line, view_dialog_bg
 * and view_line are stored as centerLine, dialogBg and line.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutCommonDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * Stores the view found under view_center_line; the constructor takes it as viewCenterLine.
   */
  @NonNull
  public final View centerLine;

  /**
   * Stores the view found under view_dialog_bg, passed to the constructor as viewDialogBg.
   */
  @NonNull
  public final View dialogBg;

  /**
   * Stores the view found under view_line, passed as viewLine.
   */
  @NonNull
  public final View line;

  public LayoutCommonDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Space spaceBottom,
      @NonNull Space spaceTop, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull TextView tvTipsContent, @NonNull TextView tvTipsTitle, @NonNull View viewCenterLine,
      @NonNull View viewDialogBg, @NonNull View viewLine) {
    this.rootView = rootView;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsTitle = tvTipsTitle;
    this.centerLine = viewCenterLine;
    this.dialogBg = viewDialogBg;
    this.line = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root itself, which bind needs;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonDialogBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before every lookup, so leaving this block early leaves it pointing
    // at the first view that was missing, and later ids are not checked.
    missingId: {
      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tipsContent == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      id = R.id.view_center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.view_dialog_bg;
      View dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.view_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, so the locals left, right, tipsContent
      // and tipsTitle fill tvLeft, tvRight, tvTipsContent and tvTipsTitle.
      return new LayoutCommonDialogBinding((ConstraintLayout) rootView, spaceBottom, spaceTop,
          left, right, tipsContent, tipsTitle, centerLine, dialogBg, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
