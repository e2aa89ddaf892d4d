/*
 * Binds item_mine_title_tab_layout to twelve typed child views plus its ConstraintLayout root.
 * Inflating creates the tree and delegates to bind, which looks up the children in a fixed order:
 * three ImageViews, a Space, four TextViews and four plain Views. The constructor only stores what
 * bind found, so every public field is non-null and fixed once the binding exists.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class ItemMineTitleTabLayoutBinding implements ViewBinding {
  /**
   * The same object getRoot returns. The children below are all looked up inside it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMineCollect;

  @NonNull
  public final ImageView imgMineHistory;

  @NonNull
  public final ImageView imgMineSubscript;

  @NonNull
  public final Space spaceNotice;

  @NonNull
  public final TextView tvMineCollect;

  @NonNull
  public final TextView tvMineHistory;

  @NonNull
  public final TextView tvMineSubscribe;

  @NonNull
  public final TextView tvSubscribeNotice;

  /**
   * Typed only as View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewMineCollect;

  @NonNull
  public final View viewMineHistory;

  @NonNull
  public final View viewMineSubscript;

  @NonNull
  public final View viewMineTabBg;

  /**
   * Parameters follow the order in which bind finds the views. Swapping two arguments of the same
   * type, such as two of the four TextViews, would compile but bind fields to the wrong views.
   */
  public ItemMineTitleTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMineCollect, @NonNull ImageView imgMineHistory,
      @NonNull ImageView imgMineSubscript, @NonNull Space spaceNotice,
      @NonNull TextView tvMineCollect, @NonNull TextView tvMineHistory,
      @NonNull TextView tvMineSubscribe, @NonNull TextView tvSubscribeNotice,
      @NonNull View viewMineCollect, @NonNull View viewMineHistory,
      @NonNull View viewMineSubscript, @NonNull View viewMineTabBg) {
    this.rootView = rootView;
    this.imgMineCollect = imgMineCollect;
    this.imgMineHistory = imgMineHistory;
    this.imgMineSubscript = imgMineSubscript;
    this.spaceNotice = spaceNotice;
    this.tvMineCollect = tvMineCollect;
    this.tvMineHistory = tvMineHistory;
    this.tvMineSubscribe = tvMineSubscribe;
    this.tvSubscribeNotice = tvSubscribeNotice;
    this.viewMineCollect = viewMineCollect;
    this.viewMineHistory = viewMineHistory;
    this.viewMineSubscript = viewMineSubscript;
    this.viewMineTabBg = viewMineTabBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTitleTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build root LayoutParams from, so the root's
    // layout_ attributes are dropped until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTitleTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.item_mine_title_tab_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTitleTabLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_mine_collect;
      // Each typed assignment casts the generic lookup result. A view with the right ID but the
      // wrong class, for example a non-Space under space_notice, throws ClassCastException instead
      // of reaching the missing-ID report.
      ImageView imgMineCollect = ViewBindings.findChildViewById(rootView, id);
      if (imgMineCollect == null) {
        break missingId;
      }

      id = R.id.img_mine_history;
      ImageView imgMineHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgMineHistory == null) {
        break missingId;
      }

      id = R.id.img_mine_subscript;
      ImageView imgMineSubscript = ViewBindings.findChildViewById(rootView, id);
      if (imgMineSubscript == null) {
        break missingId;
      }

      id = R.id.space_notice;
      Space spaceNotice = ViewBindings.findChildViewById(rootView, id);
      if (spaceNotice == null) {
        break missingId;
      }

      id = R.id.tv_mine_collect;
      TextView tvMineCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvMineCollect == null) {
        break missingId;
      }

      id = R.id.tv_mine_history;
      TextView tvMineHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHistory == null) {
        break missingId;
      }

      id = R.id.tv_mine_subscribe;
      TextView tvMineSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvMineSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_notice;
      TextView tvSubscribeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeNotice == null) {
        break missingId;
      }

      id = R.id.view_mine_collect;
      View viewMineCollect = ViewBindings.findChildViewById(rootView, id);
      if (viewMineCollect == null) {
        break missingId;
      }

      id = R.id.view_mine_history;
      View viewMineHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewMineHistory == null) {
        break missingId;
      }

      id = R.id.view_mine_subscript;
      View viewMineSubscript = ViewBindings.findChildViewById(rootView, id);
      if (viewMineSubscript == null) {
        break missingId;
      }

      id = R.id.view_mine_tab_bg;
      View viewMineTabBg = ViewBindings.findChildViewById(rootView, id);
      if (viewMineTabBg == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root is cast to ConstraintLayout only
      // now, after the children have been found.
      return new ItemMineTitleTabLayoutBinding((ConstraintLayout) rootView, imgMineCollect,
          imgMineHistory, imgMineSubscript, spaceNotice, tvMineCollect, tvMineHistory,
          tvMineSubscribe, tvSubscribeNotice, viewMineCollect, viewMineHistory, viewMineSubscript,
          viewMineTabBg);
    }
    // id holds the failing lookup. If view_mine_history is the first absent ID, nine lookups pass
    // and only that name is reported, even when later IDs are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
