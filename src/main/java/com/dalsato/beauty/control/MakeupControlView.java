/*
 * Lists the makeup looks of a MakeupBase and keeps the chosen look in the manager's selected index
 * rather than in the view. A tap stores the new index, applies the look, redraws the two rows and
 * shows or hides the slider. Slider drags write the intensity as a 0..1 fraction both onto the
 * chosen item and into the manager. bindManager loads the list and sets the slider for the look
 * already selected.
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
import com.dalsato.beauty.databinding.LayoutMakeUpControlBinding;
import com.dalsato.beauty.seekbar.DiscreteSeekBar;

import java.util.ArrayList;

import base.MakeupBase;
import entity.MakeupItem;
import listener.ListItemCallback;

/**
 * The makeup panel: the looks in a row and a slider for the chosen look's intensity, hidden for
 * the look without a bundle ("none").
 */
public class MakeupControlView extends BaseControlView {
    public LayoutMakeUpControlBinding binding;
    public BaseListAdapter<MakeupItem> adapter;
    public MakeupBase manager;

    public MakeupControlView(@NonNull Context context) {
        super(context);
        setupView();
    }

    public MakeupControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public MakeupControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        binding = LayoutMakeUpControlBinding.inflate(LayoutInflater.from(context), this, true);
        setRecyclerView(binding.recyclerView);
        adapter = new BaseListAdapter<>(new ArrayList<>(), new ListItemCallback<MakeupItem>() {
            @Override
            public void convert(int viewType, BaseViewHolder holder, MakeupItem item, int position) {
                holder.setImage(R.id.iv_control, item.getIconId());
                holder.setText(R.id.tv_control, item.getDesRes());
                // Before bindManager, no row is highlighted.
                holder.itemView.setSelected(manager != null && position == manager.getSelectedIndex());
            }

            @Override
            public void onItemClick(View view, MakeupItem item, int position) {
                int old = manager.getSelectedIndex();
                if (old == position) {
                    return;
                }
                manager.setSelectedIndex(position);
                // convert reads the stored index when updateSelection rebinds the two rows.
                manager.setMakeup(item);
                updateSelection(adapter, old, position);
                showSeekBar(item);
            }
        }, R.layout.list_item_control_title_image_circle);
        binding.recyclerView.setAdapter(adapter);
        binding.seekBar.setMin(0);
        binding.seekBar.setMax(100);
        binding.seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // showSeekBar moves the slider with fromUser false, so only drags reach the
                // manager.
                if (!fromUser || manager == null) {
                    return;
                }
                // The intensity is written to the item at the selected index of
                // manager.getMakeupList(), the same list bindManager reads the level from.
                MakeupItem item = manager.getMakeupList().get(manager.getSelectedIndex());
                double intensity = value / 100.0;
                // A slider value of 70 gives 0.7.
                item.setIntensity(intensity);
                manager.setMakeupIntensity(intensity);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
    }

    public void bindManager(MakeupBase manager) {
        this.manager = manager;
        adapter.setItems(manager.getMakeupList());
        // The slider starts at the intensity of the look the manager already has selected.
        showSeekBar(manager.getMakeupList().get(manager.getSelectedIndex()));
    }

    private void showSeekBar(MakeupItem item) {
        // A look without a bundle path has no intensity to set, and INVISIBLE keeps the slider's
        // space in the layout.
        if (item.getBundlePath() == null) {
            binding.seekBar.setVisibility(INVISIBLE);
        } else {
            binding.seekBar.setVisibility(VISIBLE);
            // An intensity of 0.7 shows as 70, and setProgress clamps the result to 0..100.
            binding.seekBar.setProgress((int) Math.round(item.getIntensity() * 100));
        }
    }
}
