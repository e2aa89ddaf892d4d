/*
 * Inflates the effect-control layout into this view, wires its recycler view, and fills the list
 * through an adapter whose rows show each item's icon. A row is marked selected when its position
 * matches the model's selected position. Tapping a different row repaints the old and new rows,
 * stores the new position in the model, then passes the picked item to the model. The list stays
 * empty until bindData supplies a model, and the row callbacks read that model, so bindData must
 * run before rows are bound or tapped.
 */
package com.dalsato.beauty.control;

import model.PropModel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsato.beauty.R;
import com.dalsato.beauty.base.BaseListAdapter;
import com.dalsato.beauty.base.BaseViewHolder;

import java.util.ArrayList;

import listener.ListItemCallback;

import entity.PropItem;

public class PropControlView extends BaseControlView {
    public BaseListAdapter<PropItem> adapter;
    public RecyclerView recyclerView;
    public PropModel model;

    public PropControlView(@NonNull Context context) {
        super(context);
        setupView();
    }

    public PropControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public PropControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        // Passing this as root attaches the inflated children to this view, so the recycler_view
        // lookup in initRecyclerView can find them; setupAdapter must come after it because it
        // sets the adapter on recyclerView.
        LayoutInflater.from(context).inflate(R.layout.layout_effect_control, this);
        initRecyclerView();
        setupAdapter();
    }


    private void setupAdapter() {
        adapter = new BaseListAdapter<>(new ArrayList<>(),
                new ListItemCallback<PropItem>() {
                    @Override
                    public void convert(int viewType, BaseViewHolder holder,PropItem item, int position) {
                        holder.setImage(R.id.iv_control, item.getIcon());
                        // Selection is recomputed on every bind, so a recycled row does not keep
                        // the highlight of the item it showed before.
                        holder.itemView.setSelected(position == model.getSelectedPosition());
                    }

                    @Override
                    public void onItemClick(View view, PropItem item, int position) {
                        // A tap on the row that is already selected does nothing, so the same item
                        // is not reported to the model twice.
                        if (model.getSelectedPosition() != position) {
                            // The old position is read before setSelectedPosition overwrites it;
                            // reversing these two steps would leave the old row highlighted.
                            updateSelection(adapter, model.getSelectedPosition(), position);
                            model.setSelectedPosition(position);
                            model.onPropSelected(item);
                        }
                    }
                }, R.layout.list_item_control_image_circle);
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        setRecyclerView(recyclerView);
    }

    public void bindData(PropModel model) {
        this.model = model;
        adapter.setItems(model.getItems());
    }
}
