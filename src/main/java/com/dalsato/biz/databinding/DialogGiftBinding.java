/*
 * Holds direct references to the views of the gift dialog layout, so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from R.layout.dialog_gift
 * and hand its root to bind. bind finds each required child by id, wraps the included gift-wall
 * panel in its own binding, and passes everything to the constructor. If a required child is
 * absent, bind stops at the first gap and throws an exception naming that id, so any instance bind
 * returns has every field set. The root must be a LinearLayout, because bind casts it.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Immutable after construction: every field is final and assigned once, and nothing here re-reads
 * the layout, so a view later replaced in the tree is not reflected in these fields.
 */
public final class DialogGiftBinding implements ViewBinding {
    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final ShapeTextView btnSendGift;
    @NonNull
    public final ConstraintLayout cslGiftBottom;
    @NonNull
    public final ConstraintLayout cslGiftNumContainer;
    /**
     * Unlike the other fields, this is a nested binding rather than a view; bind builds it from
     * the child found under R.id.giftwallPanel, so the panel's own views are reached through it.
     */
    @NonNull
    public final LayoutGiftwallPanelTopBinding giftwallPanel;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivDiamond;
    @NonNull
    public final ImageView ivGiftNumArrow;
    @NonNull
    public final ImageView ivGiftNumTriangle;
    @NonNull
    public final ShapeLinearLayout llGiftNum;
    @NonNull
    public final LinearLayout nobleLayout;
    @NonNull
    public final RecyclerView revGiftNum;
    @NonNull
    public final ShapeTextView stvLockNoble;
    @NonNull
    public final MagicIndicator tabLayout;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvGiftNum;
    @NonNull
    public final TextView tvRecharge;
    @NonNull
    public final View viewGiftTop;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * The layout root itself, returned by getRoot; it is not looked up by id but is the view
     * passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Only stores references and checks nothing, so bind is the path that guarantees non-null
     * arguments. Argument order matters because many parameters share a type: swapping ivClose and
     * ivDiamond would compile and silently mislabel the views.
     */
    public DialogGiftBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomLayout, @NonNull ShapeTextView btnSendGift, @NonNull ConstraintLayout cslGiftBottom, @NonNull ConstraintLayout cslGiftNumContainer, @NonNull LayoutGiftwallPanelTopBinding giftwallPanel, @NonNull ImageView ivClose, @NonNull ImageView ivDiamond, @NonNull ImageView ivGiftNumArrow, @NonNull ImageView ivGiftNumTriangle, @NonNull ShapeLinearLayout llGiftNum, @NonNull LinearLayout nobleLayout, @NonNull RecyclerView revGiftNum, @NonNull ShapeTextView stvLockNoble, @NonNull MagicIndicator tabLayout, @NonNull TextView tvBalance, @NonNull TextView tvGiftNum, @NonNull TextView tvRecharge, @NonNull View viewGiftTop, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnSendGift = btnSendGift;
        this.cslGiftBottom = cslGiftBottom;
        this.cslGiftNumContainer = cslGiftNumContainer;
        this.giftwallPanel = giftwallPanel;
        this.ivClose = ivClose;
        this.ivDiamond = ivDiamond;
        this.ivGiftNumArrow = ivGiftNumArrow;
        this.ivGiftNumTriangle = ivGiftNumTriangle;
        this.llGiftNum = llGiftNum;
        this.nobleLayout = nobleLayout;
        this.revGiftNum = revGiftNum;
        this.stvLockNoble = stvLockNoble;
        this.tabLayout = tabLayout;
        this.tvBalance = tvBalance;
        this.tvGiftNum = tvGiftNum;
        this.tvRecharge = tvRecharge;
        this.viewGiftTop = viewGiftTop;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false, even when a parent is given, lets the parent supply
        // layout params for the root while the call still returns the layout root itself rather
        // than the parent.
        View root = inflater.inflate(R.layout.dialog_gift, parent, false);
        // Attaching is done by hand after inflation; when attachToParent is true the parent must
        // be non-null, or addView fails with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGiftBinding bind(@NonNull View rootView) {
        // Declared up front so the combined condition below can assign it inline.
        View giftwallPanel;
        int id = R.id.bottomLayout;
        FrameLayout bottomLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout != null) {
            id = R.id.btnSendGift;
            ShapeTextView btnSendGift = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSendGift != null) {
                id = R.id.cslGiftBottom;
                ConstraintLayout cslGiftBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (cslGiftBottom != null) {
                    id = R.id.cslGiftNumContainer;
                    ConstraintLayout cslGiftNumContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    // Short-circuit evaluation keeps the order intact: id becomes
                    // R.id.giftwallPanel only after cslGiftNumContainer was found, so a missing
                    // container is still reported under its own id.
                    if (cslGiftNumContainer != null && (giftwallPanel = ViewBindings.findChildViewById(rootView, (id = R.id.giftwallPanel))) != null) {
                        // The raw panel view is handed to its own binding class, and the
                        // constructor receives the resulting binding object, not the view.
                        LayoutGiftwallPanelTopBinding giftwallPanelBinding = LayoutGiftwallPanelTopBinding.bind(giftwallPanel);
                        id = R.id.ivClose;
                        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivClose != null) {
                            id = R.id.ivDiamond;
                            ImageView ivDiamond = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivDiamond != null) {
                                id = R.id.ivGiftNumArrow;
                                ImageView ivGiftNumArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivGiftNumArrow != null) {
                                    id = R.id.ivGiftNumTriangle;
                                    ImageView ivGiftNumTriangle = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivGiftNumTriangle != null) {
                                        id = R.id.llGiftNum;
                                        ShapeLinearLayout llGiftNum = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llGiftNum != null) {
                                            // The resource id and the field are spelled
                                            // differently (noble_layout vs nobleLayout); renaming
                                            // the id in the layout means changing this lookup, not
                                            // the field.
                                            id = R.id.noble_layout;
                                            LinearLayout nobleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (nobleLayout != null) {
                                                id = R.id.revGiftNum;
                                                RecyclerView revGiftNum = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                if (revGiftNum != null) {
                                                    id = R.id.stv_lock_noble;
                                                    ShapeTextView stvLockNoble = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (stvLockNoble != null) {
                                                        id = R.id.tab_layout;
                                                        MagicIndicator tabLayout = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
                                                        if (tabLayout != null) {
                                                            id = R.id.tvBalance;
                                                            TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvBalance != null) {
                                                                id = R.id.tvGiftNum;
                                                                TextView tvGiftNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvGiftNum != null) {
                                                                    id = R.id.tvRecharge;
                                                                    TextView tvRecharge = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvRecharge != null) {
                                                                        id = R.id.viewGiftTop;
                                                                        // Typed as plain View, so any view class under this
                                                                        // id is accepted without a cast.
                                                                        View viewGiftTop = ViewBindings.findChildViewById(rootView, id);
                                                                        if (viewGiftTop != null) {
                                                                            id = R.id.viewPager;
                                                                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                                                            if (viewPager != null) {
                                                                                // The cast assumes the layout root is a
                                                                                // LinearLayout; any other root type throws
                                                                                // ClassCastException here even though every child
                                                                                // was found.
                                                                                return new DialogGiftBinding((LinearLayout) rootView, bottomLayout, btnSendGift, cslGiftBottom, cslGiftNumContainer, giftwallPanelBinding, ivClose, ivDiamond, ivGiftNumArrow, ivGiftNumTriangle, llGiftNum, nobleLayout, revGiftNum, stvLockNoble, tabLayout, tvBalance, tvGiftNum, tvRecharge, viewGiftTop, viewPager);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // for example ending in id/ivClose when the close icon is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException so a broken layout fails at bind time with the missing
        // id named, rather than later at the first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
