/*
 * Binds a dialog layout to typed fields: an avatar header, paired gender views with age texts, an
 * enter button, a close button and an SVGA animation view. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up fifteen child ids in a fixed order. It builds a
 * binding only when every lookup succeeds; the first id not found stops the search and is thrown
 * as a NullPointerException that names it.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutLeadLiveDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout root;

  @NonNull
  public final FrameLayout flGender;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  /**
   * llFemale, llMale and sclUser share the ShapeConstraintLayout type with root, but root is the
   * layout's top view and is never found through an id.
   */
  @NonNull
  public final ShapeConstraintLayout llFemale;

  @NonNull
  public final ShapeConstraintLayout llMale;

  @NonNull
  public final ShapeConstraintLayout sclUser;

  @NonNull
  public final ShapeTextView stvEnter;

  /**
   * SVGAImageView comes from the SVGA player library; this binding only holds the reference and
   * starts no playback.
   */
  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvFemaleAge;

  @NonNull
  public final TextView tvMaleAge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes all sixteen views by position, and several share a type, such as the four
   * ShapeConstraintLayouts (root included) or the four TextViews. Swapped arguments therefore
   * compile without error; bind passes them in field order.
   */
  public LayoutLeadLiveDialogFragmentBinding(@NonNull ShapeConstraintLayout root,
      @NonNull FrameLayout flGender, @NonNull FrameLayout flHeader,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivClose, @NonNull ImageView ivFemale,
      @NonNull ImageView ivMale, @NonNull ShapeConstraintLayout llFemale,
      @NonNull ShapeConstraintLayout llMale, @NonNull ShapeConstraintLayout sclUser,
      @NonNull ShapeTextView stvEnter, @NonNull SVGAImageView svgaView,
      @NonNull TextView tvFemaleAge, @NonNull TextView tvMaleAge, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.flGender = flGender;
    this.flHeader = flHeader;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.sclUser = sclUser;
    this.stvEnter = stvEnter;
    this.svgaView = svgaView;
    this.tvFemaleAge = tvFemaleAge;
    this.tvMaleAge = tvMaleAge;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLeadLiveDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, so the root comes back
    // detached and without parent-made layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeadLiveDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate and done below; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_lead_live_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeadLiveDialogFragmentBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported below.
    int id;
    // Example: if only svgaView is absent, the ten lookups before it succeed and the break leaves
    // with id set to R.id.svgaView. The four text views after it are never searched, and the
    // message carries that id's resource name.
    missingId: {
      id = R.id.flGender;
      FrameLayout flGender = ViewBindings.findChildViewById(rootView, id);
      if (flGender == null) {
        break missingId;
      }

      id = R.id.flHeader;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFemale;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.llFemale;
      ShapeConstraintLayout llFemale = ViewBindings.findChildViewById(rootView, id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.llMale;
      ShapeConstraintLayout llMale = ViewBindings.findChildViewById(rootView, id);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.sclUser;
      ShapeConstraintLayout sclUser = ViewBindings.findChildViewById(rootView, id);
      if (sclUser == null) {
        break missingId;
      }

      id = R.id.stvEnter;
      // If the view with this id is a plain TextView rather than a ShapeTextView, the assignment's
      // cast throws ClassCastException, not the missing-view exception.
      ShapeTextView stvEnter = ViewBindings.findChildViewById(rootView, id);
      if (stvEnter == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tvFemaleAge;
      TextView tvFemaleAge = ViewBindings.findChildViewById(rootView, id);
      if (tvFemaleAge == null) {
        break missingId;
      }

      id = R.id.tvMaleAge;
      TextView tvMaleAge = ViewBindings.findChildViewById(rootView, id);
      if (tvMaleAge == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutLeadLiveDialogFragmentBinding((ShapeConstraintLayout) rootView, flGender,
          flHeader, ivAvatar, ivClose, ivFemale, ivMale, llFemale, llMale, sclUser, stvEnter,
          svgaView, tvFemaleAge, tvMaleAge, tvName, tvTitle);
    }
    // Reached only through a break, so id is the one lookup that returned null; its name is
    // resolved from rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
