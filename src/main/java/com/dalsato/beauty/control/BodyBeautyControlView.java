/*
 * Shows the body slimming items of a BodyBeautyBase in a horizontal list and drives one 0..100
 * slider for the selected row. A slider value is scaled by the key's BeautyParam ratio before it
 * goes to the manager, and showValue divides by the same ratio to move the slider back, so the two
 * stay inverse. A row shows its closed icon while its value sits at the stall value. Until
 * bindManager supplies the manager, the list is empty and the handlers do nothing.
 */
package com.dalsato.beauty.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsato.beauty.R;
import com.dalsato.beauty.base.BaseListAdapter;
import com.dalsato.beauty.base.BaseViewHolder;
import com.dalsato.beauty.databinding.LayoutBodyBeautyControlBinding;
import com.dalsato.beauty.seekbar.DiscreteSeekBar;

import java.util.ArrayList;
import java.util.HashMap;

import base.BodyBeautyBase;
import entity.BeautyParam;
import entity.BodySlimItem;
import listener.ListItemCallback;

/**
 * The body shaping panel: the sliders in a row, one slider bar for the chosen one, a switch that
 * turns body beauty on and off, and "recover" back to the defaults.
 */
public class BodyBeautyControlView extends BaseControlView {
    public LayoutBodyBeautyControlBinding binding;
    public BaseListAdapter<BodySlimItem> adapter;
    public BodyBeautyBase manager;
    /**
     * Keyed by item key; a key without an entry uses ratio 1.0 and stall 0.0.
     */
    public HashMap<String, BeautyParam> params = new HashMap<>();
    public int selectedPosition = 0;

    public BodyBeautyControlView(@NonNull Context context) {
        super(context);
        setupView();
    }

    public BodyBeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public BodyBeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        binding = LayoutBodyBeautyControlBinding.inflate(LayoutInflater.from(context), this, true);
        setRecyclerView(binding.recyclerView);
        adapter = new BaseListAdapter<>(new ArrayList<>(), new ListItemCallback<BodySlimItem>() {
            @Override
            public void convert(int viewType, BaseViewHolder holder, BodySlimItem item, int position) {
                holder.setText(R.id.tv_control, item.getDesRes());
                holder.setImage(R.id.iv_control, isOff(item.getKey()) ? item.getCloseRes() : item.getOpenRes());
                holder.itemView.setSelected(position == selectedPosition);
            }

            @Override
            public void onItemClick(View view, BodySlimItem item, int position) {
                // A tap on the selected row is ignored. Otherwise the old and new rows are redrawn
                // and the slider jumps to the new key's value.
                if (position == selectedPosition) {
                    return;
                }
                int old = selectedPosition;
                selectedPosition = position;
                updateSelection(adapter, old, position);
                showValue(item.getKey());
            }
        }, R.layout.list_item_control_title_image_circle);
        binding.recyclerView.setAdapter(adapter);
        binding.seekBar.setMin(0);
        binding.seekBar.setMax(100);
        binding.seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Programmatic setProgress calls, such as the one in showValue, arrive with
                // fromUser false and are not written back to the manager.
                if (!fromUser || manager == null) {
                    return;
                }
                String key = adapter.getItem(selectedPosition).getKey();
                BeautyParam param = params.get(key);
                double ratio = param != null ? param.getRatio() : 1.0;
                // For example, value 40 with ratio 0.5 sets 0.2, and showValue turns 0.2 back into
                // 40.
                manager.setSlimValue(key, value / 100.0 * ratio);
                // Redraws the row so its icon switches between open and closed as the value leaves
                // or reaches the stall value.
                adapter.notifyItemChanged(selectedPosition);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        binding.switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (manager != null) {
                manager.setEnabled(isChecked);
            }
        });
        binding.recoverLayout.setOnClickListener(v -> {
            if (manager != null) {
                manager.resetToDefault();
                // Any value may have changed, so all rows are redrawn and the slider follows the
                // selected key.
                adapter.notifyDataSetChanged();
                showValue(adapter.getItem(selectedPosition).getKey());
            }
        });
    }

    public void bindManager(BodyBeautyBase manager) {
        this.manager = manager;
        // Params are set before the items so that the first row binding reads the right stall
        // values.
        this.params = manager.getBodySlimParams();
        adapter.setItems(manager.getBodySlimItems());
        // If the switch was off, this fires its listener, which now reaches the manager with true.
        binding.switchCompat.setChecked(true);
        showValue(adapter.getItem(selectedPosition).getKey());
    }

    private boolean isOff(String key) {
        BeautyParam param = params.get(key);
        double stall = param != null ? param.getStallValue() : 0.0;
        // Values within 1e-6 of the stall count as equal, which absorbs floating point error. With
        // no manager, every item shows as off.
        return manager == null || Math.abs(manager.getSlimValue(key) - stall) < 1e-6;
    }

    private void showValue(String key) {
        BeautyParam param = params.get(key);
        double ratio = param != null ? param.getRatio() : 1.0;
        // Rounds to the nearest step; setProgress then clamps the result to 0..100.
        binding.seekBar.setProgress((int) Math.round(manager.getSlimValue(key) / ratio * 100));
    }
}
