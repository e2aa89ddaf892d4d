/*
 * Gives typed access to sixteen child views (image, text and shape-layout widgets plus one
 * CoolNumberView) of a layout whose views are put straight into a container the caller supplies.
 * inflate adds the layout's views to that parent and then passes the parent itself to bind. bind
 * looks up each required child by ID in a fixed order and builds the binding only when every
 * lookup succeeds. The parent becomes the binding's root, so getRoot returns the container that
 * was passed in, not a new view. The first ID that cannot be found stops binding with a
 * NullPointerException naming that ID.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.dalsato.biz.live.widget.CoolNumberView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutUserSpecialEffectsViewBinding implements ViewBinding {

    /**
     * The view handed to bind. After inflate this is the caller's parent, so it can also hold
     * views that this layout did not add.
     */
    @NonNull
    public final View root;

    @NonNull
    public final CoolNumberView coolNumberView;

    @NonNull
    public final ShapeLinearLayout hostTagLayout;

    @NonNull
    public final ImageView femaleIcon;

    @NonNull
    public final ImageView guardianIcon;

    @NonNull
    public final ImageView maleIcon;

    @NonNull
    public final ImageView nobleTitleIcon;

    @NonNull
    public final ImageView tagIcon;

    @NonNull
    public final ShapeConstraintLayout femaleLayout;

    @NonNull
    public final ShapeConstraintLayout maleLayout;

    @NonNull
    public final ShapeLinearLayout nobleLayout;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final ShapeLinearLayout officialTagLayout;

    @NonNull
    public final ShapeLinearLayout shapeTagLayout;

    @NonNull
    public final TextView femaleAgeText;

    @NonNull
    public final TextView maleAgeText;

    @NonNull
    public final TextView nobleTitleText;

    public LayoutUserSpecialEffectsViewBinding(@NonNull View root, @NonNull CoolNumberView coolNumberView,
            @NonNull ShapeLinearLayout hostTagLayout,
            @NonNull ImageView femaleIcon,
            @NonNull ImageView guardianIcon,
            @NonNull ImageView maleIcon,
            @NonNull ImageView nobleTitleIcon,
            @NonNull ImageView tagIcon,
            @NonNull ShapeConstraintLayout femaleLayout,
            @NonNull ShapeConstraintLayout maleLayout,
            @NonNull ShapeLinearLayout nobleLayout,
            @NonNull TextView numberText,
            @NonNull ShapeLinearLayout officialTagLayout,
            @NonNull ShapeLinearLayout shapeTagLayout,
            @NonNull TextView femaleAgeText,
            @NonNull TextView maleAgeText,
            @NonNull TextView nobleTitleText) {
        this.root = root;
        this.coolNumberView = coolNumberView;
        this.hostTagLayout = hostTagLayout;
        this.femaleIcon = femaleIcon;
        this.guardianIcon = guardianIcon;
        this.maleIcon = maleIcon;
        this.nobleTitleIcon = nobleTitleIcon;
        this.tagIcon = tagIcon;
        this.femaleLayout = femaleLayout;
        this.maleLayout = maleLayout;
        this.nobleLayout = nobleLayout;
        this.numberText = numberText;
        this.officialTagLayout = officialTagLayout;
        this.shapeTagLayout = shapeTagLayout;
        this.femaleAgeText = femaleAgeText;
        this.maleAgeText = maleAgeText;
        this.nobleTitleText = nobleTitleText;
    }

    /**
     * Typed as plain View because the root is whatever container bind received; no cast is applied
     * to it.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * This overload has no attach flag: the layout's views always go straight into parent, so
     * parent is required.
     */
    @NonNull
    public static LayoutUserSpecialEffectsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked before inflating because the views are placed into parent and parent is then
        // bound as the root; with no parent there is nothing to hold or bind them.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the views to parent. Its return
        // value is ignored, and bind then searches parent for the child IDs.
        inflater.inflate(R.layout.layout_user_special_effects_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutUserSpecialEffectsViewBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup being tried, so after a failed lookup breaks out of
        // the block it still identifies the missing view.
        int id;
        // Each break missingId skips the rest of the block, including the return, and lands on the
        // error code below. Lookups run in the listed order, so only the first missing view is
        // reported. For example, if cool_number_view and hostTag are found but ivFemale is not, id
        // is R.id.ivFemale when the break happens.
        missingId: {
            id = R.id.cool_number_view;
            // findChildViewById searches the views below rootView for the ID and yields null when
            // none matches. That null is what triggers the break.
            CoolNumberView coolNumberView = ViewBindings.findChildViewById(rootView, id);
            if (coolNumberView == null) {
                break missingId;
            }

            id = R.id.hostTag;
            ShapeLinearLayout hostTagLayout = ViewBindings.findChildViewById(rootView, id);
            if (hostTagLayout == null) {
                break missingId;
            }

            id = R.id.ivFemale;
            ImageView femaleIcon = ViewBindings.findChildViewById(rootView, id);
            if (femaleIcon == null) {
                break missingId;
            }

            id = R.id.ivGuardian;
            ImageView guardianIcon = ViewBindings.findChildViewById(rootView, id);
            if (guardianIcon == null) {
                break missingId;
            }

            id = R.id.ivMale;
            ImageView maleIcon = ViewBindings.findChildViewById(rootView, id);
            if (maleIcon == null) {
                break missingId;
            }

            id = R.id.ivNobleTitle;
            ImageView nobleTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (nobleTitleIcon == null) {
                break missingId;
            }

            id = R.id.ivTag;
            ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            id = R.id.llFemale;
            ShapeConstraintLayout femaleLayout = ViewBindings.findChildViewById(rootView, id);
            if (femaleLayout == null) {
                break missingId;
            }

            id = R.id.llMale;
            ShapeConstraintLayout maleLayout = ViewBindings.findChildViewById(rootView, id);
            if (maleLayout == null) {
                break missingId;
            }

            id = R.id.nobleLayout;
            ShapeLinearLayout nobleLayout = ViewBindings.findChildViewById(rootView, id);
            if (nobleLayout == null) {
                break missingId;
            }

            id = R.id.number;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.officialTag;
            ShapeLinearLayout officialTagLayout = ViewBindings.findChildViewById(rootView, id);
            if (officialTagLayout == null) {
                break missingId;
            }

            id = R.id.shapeTag;
            ShapeLinearLayout shapeTagLayout = ViewBindings.findChildViewById(rootView, id);
            if (shapeTagLayout == null) {
                break missingId;
            }

            id = R.id.tvFemaleAge;
            TextView femaleAgeText = ViewBindings.findChildViewById(rootView, id);
            if (femaleAgeText == null) {
                break missingId;
            }

            id = R.id.tvMaleAge;
            TextView maleAgeText = ViewBindings.findChildViewById(rootView, id);
            if (maleAgeText == null) {
                break missingId;
            }

            id = R.id.tvNobleTitle;
            TextView nobleTitleText = ViewBindings.findChildViewById(rootView, id);
            if (nobleTitleText == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. rootView is stored as a plain View
            // with no cast, so any container type can serve as root.
            return new LayoutUserSpecialEffectsViewBinding(rootView, coolNumberView, hostTagLayout, femaleIcon, guardianIcon, maleIcon, nobleTitleIcon, tagIcon, femaleLayout, maleLayout, nobleLayout, numberText, officialTagLayout, shapeTagLayout, femaleAgeText, maleAgeText, nobleTitleText);
        }
        // getResourceName turns the integer ID into its package:type/entry form. In the example
        // above the string ends in id/ivFemale, which keeps the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, which keeps its @NonNull return contract.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
