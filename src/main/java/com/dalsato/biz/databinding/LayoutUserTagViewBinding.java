/*
 * Gives typed access to the two text views of a layout whose top view is a LinearLayout. Either
 * inflate overload creates the layout and passes its top view to bind. bind finds both children by
 * ID and throws as soon as one is missing.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class LayoutUserTagViewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView valueText;

    public LayoutUserTagViewBinding(@NonNull LinearLayout root, @NonNull TextView nameText,
            @NonNull TextView valueText) {
        this.root = root;
        this.nameText = nameText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutUserTagViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUserTagViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int root = R.layout.layout_user_tag_view;
        // parent is passed only so the inflater can build layout params for the root. Attaching is
        // done separately with addView, so parent must be non-null whenever attachToParent is
        // true.
        View view = inflater.inflate(root, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutUserTagViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // tv_name is looked up before tv_value; if tv_name is absent, tv_value is never
            // searched for.
            id = R.id.tv_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The cast assumes the bound view is a LinearLayout; any other view type throws
            // ClassCastException here.
            return new LayoutUserTagViewBinding((LinearLayout) rootView, nameText, valueText);
        }
        // id still holds whichever of tv_name or tv_value was not found, so the message names that
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
