/*
 * Holds typed references to the views of the dialog_receive_pk layout, so callers can reach them
 * without their own findViewById calls. inflate builds the view tree from that layout and passes
 * its root to bind. bind looks up seventeen required children by id, throws a NullPointerException
 * naming the first one that is absent, and otherwise hands them all to the constructor. The
 * resulting object only stores those references, and getRoot returns the outer LinearLayout that a
 * dialog or container should display.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

/**
 * Every field is final and set once by the constructor, so a binding always points at the same
 * views for its whole life.
 */
public final class DialogReceivePkBinding implements ViewBinding {
  /**
   * The layout root, which is the same view bind received, cast to LinearLayout; getRoot returns
   * it.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.civ_header. Field names here differ from the layout ids, so the lookups in
   * bind are the place to match a field to its id.
   */
  @NonNull
  public final RoundImageView avatar;

  /**
   * Bound from R.id.line.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout pkActionLayout;

  @NonNull
  public final LinearLayout receiveLayout;

  @NonNull
  public final LinearLayout receiveActionLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * The four ShapeRelativeLayout fields come from srl_accept, srl_close, srl_continue and
   * srl_refuse, in that order.
   */
  @NonNull
  public final ShapeRelativeLayout acceptLayout;

  @NonNull
  public final ShapeRelativeLayout closeLayout;

  @NonNull
  public final ShapeRelativeLayout continueLayout;

  @NonNull
  public final ShapeRelativeLayout refuseLayout;

  /**
   * The TextView fields map to tv_accountId, tv_live_type, tv_name, tv_refuse, tvTitle and
   * tv_viewerCount; topView comes from viewTop.
   */
  @NonNull
  public final TextView accountIdText;

  @NonNull
  public final TextView liveTypeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView refuseText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView viewerCountText;

  @NonNull
  public final View topView;

  /**
   * Stores the views as given, without checking them. bind is the path that proves each one exists
   * before calling this, and its argument order must match this parameter list.
   */
  public DialogReceivePkBinding(@NonNull LinearLayout root, @NonNull RoundImageView avatar,
      @NonNull View divider, @NonNull LinearLayout pkActionLayout,
      @NonNull LinearLayout receiveLayout, @NonNull LinearLayout receiveActionLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull ShapeRelativeLayout acceptLayout,
      @NonNull ShapeRelativeLayout closeLayout, @NonNull ShapeRelativeLayout continueLayout,
      @NonNull ShapeRelativeLayout refuseLayout, @NonNull TextView accountIdText,
      @NonNull TextView liveTypeText, @NonNull TextView nameText, @NonNull TextView refuseText,
      @NonNull TextView titleText, @NonNull TextView viewerCountText, @NonNull View topView) {
    this.root = root;
    this.avatar = avatar;
    this.divider = divider;
    this.pkActionLayout = pkActionLayout;
    this.receiveLayout = receiveLayout;
    this.receiveActionLayout = receiveActionLayout;
    this.relativeLayout = relativeLayout;
    this.acceptLayout = acceptLayout;
    this.closeLayout = closeLayout;
    this.continueLayout = continueLayout;
    this.refuseLayout = refuseLayout;
    this.accountIdText = accountIdText;
    this.liveTypeText = liveTypeText;
    this.nameText = nameText;
    this.refuseText = refuseText;
    this.titleText = titleText;
    this.viewerCountText = viewerCountText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogReceivePkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attach as false and adds the root by hand afterwards, so the returned
   * binding wraps the layout's own root rather than the parent. parent, when given, supplies
   * layout params. If attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static DialogReceivePkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_receive_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a dialog_receive_pk tree and must be a LinearLayout; otherwise
   * the cast at the end throws ClassCastException even when every child is found.
   */
  @NonNull
  public static DialogReceivePkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The order only affects error reporting: if civ_header and tv_name are both absent, the
      // exception names civ_header, because it is checked first.
      id = R.id.civ_header;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_pk_action;
      LinearLayout pkActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkActionLayout == null) {
        break missingId;
      }

      id = R.id.ll_receive;
      LinearLayout receiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiveLayout == null) {
        break missingId;
      }

      id = R.id.ll_receive_action;
      LinearLayout receiveActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiveActionLayout == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.srl_accept;
      ShapeRelativeLayout acceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptLayout == null) {
        break missingId;
      }

      id = R.id.srl_close;
      ShapeRelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.srl_continue;
      ShapeRelativeLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.srl_refuse;
      ShapeRelativeLayout refuseLayout = ViewBindings.findChildViewById(rootView, id);
      if (refuseLayout == null) {
        break missingId;
      }

      id = R.id.tv_accountId;
      TextView accountIdText = ViewBindings.findChildViewById(rootView, id);
      if (accountIdText == null) {
        break missingId;
      }

      id = R.id.tv_live_type;
      TextView liveTypeText = ViewBindings.findChildViewById(rootView, id);
      if (liveTypeText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView refuseText = ViewBindings.findChildViewById(rootView, id);
      if (refuseText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_viewerCount;
      TextView viewerCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountText == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, so every argument is non-null.
      return new DialogReceivePkBinding((LinearLayout) rootView, avatar, divider, pkActionLayout,
          receiveLayout, receiveActionLayout, relativeLayout, acceptLayout, closeLayout,
          continueLayout, refuseLayout, accountIdText, liveTypeText, nameText, refuseText,
          titleText, viewerCountText, topView);
    }
    // id still holds the last id tried, the one whose lookup came back null; getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
