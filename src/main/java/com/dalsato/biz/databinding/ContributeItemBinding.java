/*
 * Binds the contribute_item layout under a ConstraintLayout root. The views are a RoundImageView,
 * a CoolNumberView, an icon, two containers and four TextViews. Both inflate overloads inflate the
 * layout and pass the root to bind. bind resolves the nine children in a fixed order and stops at
 * the first missing id with an exception naming it. Every field of a returned binding is therefore
 * set and final.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.CoolNumberView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ContributeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names differ from the ids. header comes from civ_header, coolNumber from cool, tagIcon
   * from ivTag, nameLayout from ll_name and tagLayout from shapeTag.
   */
  @NonNull
  public final RoundImageView header;

  @NonNull
  public final CoolNumberView coolNumber;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final LinearLayout nameLayout;

  /**
   * numberText is filled from R.id.number, while numberValueText below comes from R.id.tv_number.
   * The two names are easy to swap when editing the layout.
   */
  @NonNull
  public final TextView numberText;

  @NonNull
  public final ShapeLinearLayout tagLayout;

  /**
   * contributeNumText comes from tv_contribute_num and nameText from tv_name.
   */
  @NonNull
  public final TextView contributeNumText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberValueText;

  public ContributeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView header, @NonNull CoolNumberView coolNumber,
      @NonNull ImageView tagIcon, @NonNull LinearLayout nameLayout,
      @NonNull TextView numberText, @NonNull ShapeLinearLayout tagLayout,
      @NonNull TextView contributeNumText, @NonNull TextView nameText,
      @NonNull TextView numberValueText) {
    this.rootView = rootView;
    this.header = header;
    this.coolNumber = coolNumber;
    this.tagIcon = tagIcon;
    this.nameLayout = nameLayout;
    this.numberText = numberText;
    this.tagLayout = tagLayout;
    this.contributeNumText = contributeNumText;
    this.nameText = nameText;
    this.numberValueText = numberValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContributeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContributeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout-param generation but never attaches. The addView
    // below does that and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.contribute_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContributeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the nine lookups, so a break leaves it naming the view that
    // was absent. For example, if civ_header, cool and ivTag resolve but ll_name does not, the
    // message names ll_name and the last five ids are never searched.
    missingId: {
      id = R.id.civ_header;
      RoundImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The CoolNumberView must be present like every other child; no lookup here is optional.
      id = R.id.cool;
      CoolNumberView coolNumber = ViewBindings.findChildViewById(rootView, id);
      if (coolNumber == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.shapeTag;
      ShapeLinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tv_contribute_num;
      TextView contributeNumText = ViewBindings.findChildViewById(rootView, id);
      if (contributeNumText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberValueText = ViewBindings.findChildViewById(rootView, id);
      if (numberValueText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // for any other type.
      return new ContributeItemBinding((ConstraintLayout) rootView, header, coolNumber, tagIcon,
          nameLayout, numberText, tagLayout, contributeNumText, nameText, numberValueText);
    }
    // This line is reached only after a break. It resolves the numeric id to its package:id/entry
    // name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
