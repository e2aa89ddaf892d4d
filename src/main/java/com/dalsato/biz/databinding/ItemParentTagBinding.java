/*
 * Binds the item_parent_tag layout, a LinearLayout root holding a RecyclerView and a title text.
 * inflate builds the tree and hands it to bind. bind checks revTag, then tv_title, and throws an
 * exception naming whichever is missing first.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class ItemParentTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView revTag;

  @NonNull
  public final TextView tvTitle;

  public ItemParentTagBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView revTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.revTag = revTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the root is added manually below, and
    // only when the caller asks; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_parent_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.revTag;
      RecyclerView revTag = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (revTag == null) {
        break missingId;
      }

      // This id uses snake_case while revTag above does not, so the two lookups depend on
      // differently styled ids in the layout.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, which getRoot
      // returns.
      return new ItemParentTagBinding((LinearLayout) rootView, revTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
