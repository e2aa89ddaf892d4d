/*
 * Binds layout_hot_play_view, whose views are inflated straight into a container the caller
 * supplies, so the binding's root is that container and not a view of its own. It holds a divider,
 * two linear layouts, a RecyclerView for the list and a title text. inflate adds the views to
 * parent and then binds parent; bind can also be called on a container that already holds them.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutHotPlayViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout llShowAll;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RecyclerView rcvList;

    @NonNull
    public final TextView tvTitle;

    public LayoutHotPlayViewBinding(@NonNull View rootView, @NonNull View divider,
            @NonNull LinearLayout llShowAll, @NonNull LinearLayout llTitle, @NonNull RecyclerView rcvList,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.llShowAll = llShowAll;
        this.llTitle = llTitle;
        this.rcvList = rcvList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Has no attach flag and no overload without a parent: the two-argument inflate attaches to a
     * non-null parent, so the views always end up inside parent.
     */
    @NonNull
    public static LayoutHotPlayViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so this check makes a null parent
        // fail before inflation with a NullPointerException whose message is "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_hot_play_view, parent);
        // bind receives parent, so the five lookups search all of parent's children, including any
        // views it held before this inflation.
        return bind(parent);
    }

    @NonNull
    public static LayoutHotPlayViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run as divider, ll_show_all, ll_title, rcv_list, tv_title; the first one missing
        // stops the chain, and its resource name goes into the exception message.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ll_show_all;
            LinearLayout llShowAll = ViewBindings.findChildViewById(rootView, id);
            if (llShowAll == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rcv_list;
            RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
            if (rcvList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutHotPlayViewBinding(rootView, divider, llShowAll, llTitle, rcvList,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
