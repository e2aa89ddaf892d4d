package listener;

import android.view.View;

import com.dalsato.beauty.base.BaseViewHolder;

/** What a BaseListAdapter asks of its owner: filling a row, and a tap on a row. */
public interface ListItemCallback<T> {
    void convert(int viewType, BaseViewHolder holder, T item, int position);

    void onItemClick(View view, T item, int position);
}
