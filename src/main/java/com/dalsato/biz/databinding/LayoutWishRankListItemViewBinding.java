/*
 * Wraps the layout_wish_rank_list_item_view layout in a holder with typed, non-null references to
 * its RelativeLayout root, a RecyclerView, a RoundImageView and two TextViews. Both inflate
 * overloads end in bind, and bind can also be called on a view that was inflated elsewhere. bind
 * looks up the children in a fixed order. It either builds the immutable holder or throws, naming
 * the first ID it could not find.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class LayoutWishRankListItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final RoundImageView rivHeader;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  public LayoutWishRankListItemViewBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView rcvList, @NonNull RoundImageView rivHeader, @NonNull TextView tvName,
      @NonNull TextView tvValue) {
    this.root = root;
    this.rcvList = rcvList;
    this.rivHeader = rivHeader;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutWishRankListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is allowed here because attachToParent is false, so the parent is never
    // dereferenced; without a parent, the inflated root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishRankListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so layout params can be built for it, while attachment
    // is done by hand below; that way bind always receives the inflated root itself rather than
    // the parent. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_wish_rank_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishRankListItemViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each step sets id before searching, so a break leaves id on the absent view. For example, if
    // tv_name is missing, rcv_list and riv_header were found but are discarded, tv_value is never
    // checked, and the message names tv_name.
    missingId: {
      id = R.id.rcv_list;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.riv_header;
      RoundImageView rivHeader = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // fails here with a ClassCastException, only after every child was found.
      return new LayoutWishRankListItemViewBinding((RelativeLayout) rootView, rcvList, rivHeader,
          tvName, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
