/*
 * Collects the views of the online-and-boss dialog layout into typed fields. inflate builds
 * R.layout.dialog_online_and_boss, and bind looks up five children in order, throwing with the id
 * of the first one missing. The root is cast to LinearLayout and stored in the field nobleLayout,
 * which is what getRoot returns.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogOnlineAndBossBinding implements ViewBinding {
    @NonNull
    public final ShapeConstraintLayout contentLayout;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final MagicIndicator tabLayout;
    @NonNull
    public final LinearLayout nobleLayout;
    /**
     * Held as a plain View, so the layout may use any view class under R.id.touch_outside.
     */
    @NonNull
    public final View touchOutside;
    @NonNull
    public final ViewPager2 vp;

    /**
     * The first parameter is the layout root, not a looked-up child, despite its name.
     */
    public DialogOnlineAndBossBinding(@NonNull LinearLayout nobleLayout, @NonNull ShapeConstraintLayout contentLayout, @NonNull ImageView ivClose, @NonNull MagicIndicator tabLayout, @NonNull View touchOutside, @NonNull ViewPager2 vp) {
        this.nobleLayout = nobleLayout;
        this.contentLayout = contentLayout;
        this.ivClose = ivClose;
        this.tabLayout = tabLayout;
        this.touchOutside = touchOutside;
        this.vp = vp;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.nobleLayout;
    }

    @NonNull
    public static DialogOnlineAndBossBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOnlineAndBossBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_online_and_boss, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOnlineAndBossBinding bind(@NonNull View rootView) {
        View view;
        int id = R.id.content_layout;
        ShapeConstraintLayout contentLayout = (ShapeConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose != null) {
                id = R.id.tabLayout;
                MagicIndicator tabLayout = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
                // The && chain sets id to R.id.touch_outside only after tabLayout was found, which
                // keeps the reported id correct; view keeps the result for the constructor.
                if (tabLayout != null && (view = ViewBindings.findChildViewById(rootView, (id = R.id.touch_outside))) != null) {
                    id = R.id.vp;
                    ViewPager2 vp = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                    if (vp != null) {
                        // rootView is cast to LinearLayout; a different root type throws
                        // ClassCastException.
                        return new DialogOnlineAndBossBinding((LinearLayout) rootView, contentLayout, ivClose, tabLayout, view, vp);
                    }
                }
            }
        }
        // The resource name of the last id tried identifies which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
