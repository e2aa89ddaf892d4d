/*
 * Binds a list of items to rows inflated from one layout, handing each row and its item to a
 * ListItemCallback to fill, and routing row taps back to it with the item. The list is held as
 * given, not copied.
 */
package com.dalsato.beauty.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listener.ListItemCallback;

/**
 * A list of items shown in rows of one layout; the callback fills each row and hears taps.
 */
public class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private ArrayList<T> items;
    private final ListItemCallback<T> callback;
    private final int layoutRes;

    public BaseListAdapter(ArrayList<T> items, ListItemCallback<T> callback, @LayoutRes int layoutRes) {
        this.items = items;
        this.callback = callback;
        this.layoutRes = layoutRes;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
        // Every row is rebound, since nothing tells which items changed.
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        final T item = items.get(position);
        callback.convert(getItemViewType(position), holder, item, position);
        // A new listener is set on every bind, as rows are recycled between items.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since the bound one may be stale after moves;
                // NO_POSITION, given while the row is being removed, is ignored.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    callback.onItemClick(v, items.get(current), current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
