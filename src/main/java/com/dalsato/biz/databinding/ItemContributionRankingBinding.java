/*
 * Holds typed references to the five child views of the item_contribution_ranking layout, which
 * sit under a ConstraintLayout root. A binding is built either by inflate, which creates the tree
 * and passes its root to bind, or by calling bind on an existing tree. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.UserSpecialEffectsView;

public final class ItemContributionRankingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sort;

  /**
   * Bound from the id tvTags but typed as UserSpecialEffectsView, so the layout must place that
   * view class at this id or the lookup's cast fails.
   */
  @NonNull
  public final UserSpecialEffectsView tags;

  /**
   * Comes from the id tvVal.
   */
  @NonNull
  public final TextView value;

  public ItemContributionRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView avatar, @NonNull TextView nickname, @NonNull TextView sort,
      @NonNull UserSpecialEffectsView tags, @NonNull TextView value) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickname = nickname;
    this.sort = sort;
    this.tags = tags;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, not parent. Attaching is
    // done by hand below, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contribution_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionRankingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Checked in the order avatar, nickname, sort, tags, value. The first id not found is the
      // one the exception names.
      id = R.id.ivAvatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.tvTags;
      UserSpecialEffectsView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tvVal;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after all five lookups, so a wrong root type surfaces as
      // a ClassCastException, not as the missing-view error.
      return new ItemContributionRankingBinding((ConstraintLayout) rootView, avatar, nickname, sort,
          tags, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
