/*
 * Binds layout_list_tab_item_view, whose whole tree is a single ShapeTextView, so the binding
 * holds only that root and has no child lookups.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.soda.R;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutListTabItemViewBinding implements ViewBinding {
    @NonNull
    public final ShapeTextView rootView;

    public LayoutListTabItemViewBinding(@NonNull ShapeTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShapeTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListTabItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListTabItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_list_tab_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListTabItemViewBinding bind(@NonNull View rootView) {
        // With no children to find, the only checks are this null test and the cast below, which
        // throws ClassCastException if the view is not a ShapeTextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutListTabItemViewBinding((ShapeTextView) rootView);
    }
}
