package com.dalsato.beauty.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A beauty panel: helpers for its horizontal item list and the selection in it. */
public class BaseControlView extends FrameLayout {
    public Context context;

    public BaseControlView(@NonNull Context context) {
        this(context, null);
    }

    public BaseControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** A horizontal list with fixed-size rows and no change animation. */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);
    }

    /** Redraws the rows that lost and gained the selection. */
    public void updateSelection(RecyclerView.Adapter<?> adapter, int oldPosition, int newPosition) {
        if (oldPosition >= 0 && oldPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(oldPosition);
        }
        if (newPosition >= 0 && newPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(newPosition);
        }
    }
}
