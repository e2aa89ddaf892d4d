/*
 * Binds the dialog_contribute layout. inflate builds the tree from the resource, adds it to a
 * parent only when asked, and calls bind. bind resolves a close icon, a title icon, a title text,
 * two LinearLayouts, a RecyclerView and a plain View by ID. The binding exists only when all seven
 * are found, and it keeps them with the LinearLayout root in final fields.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class DialogContributeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView titleIcon;

  /**
   * This field comes from R.id.ll_normal; titleLayout comes from R.id.ll_title.
   */
  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * This field comes from R.id.revPk.
   */
  @NonNull
  public final RecyclerView pkList;

  @NonNull
  public final TextView titleText;

  /**
   * This field comes from R.id.viewTop and is typed as a plain View.
   */
  @NonNull
  public final View topView;

  public DialogContributeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView titleIcon, @NonNull LinearLayout normalLayout,
      @NonNull LinearLayout titleLayout, @NonNull RecyclerView pkList,
      @NonNull TextView titleText, @NonNull View topView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleIcon = titleIcon;
    this.normalLayout = normalLayout;
    this.titleLayout = titleLayout;
    this.pkList = pkList;
    this.titleText = titleText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and attach set to false lets parent supply layout params. The explicit
    // addView below is the only attachment, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_contribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContributeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // The order is close, title icon, both layouts, list, title text, top view. The first null
    // exits with id naming that child, so later children are not checked.
    missingId: {
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.revPk;
      RecyclerView pkList = ViewBindings.findChildViewById(rootView, id);
      if (pkList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new DialogContributeBinding((LinearLayout) rootView, closeButton, titleIcon,
          normalLayout, titleLayout, pkList, titleText, topView);
    }
    // If only viewTop were missing, all six prior lookups would pass and the message would give
    // viewTop's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
