/*
 * Drives the face beauty settings of a FaceBeautyBase from three tabs chosen in a CheckGroup. Skin
 * and shape share beautyAdapter and swap its list in showTab, each tab remembering its own
 * selected row. The filter tab puts filterAdapter on the same RecyclerView and keeps the selected
 * filter index in the manager. The single 0..100 slider goes through applyProgress: on a beauty
 * tab it sets the key's value scaled by its ratio, and on the filter tab it sets the filter level
 * as a fraction. Until bindManager runs, showTab returns early and the lists stay empty.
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
import com.dalsato.beauty.databinding.LayoutFaceBeautyControlBinding;
import com.dalsato.beauty.seekbar.DiscreteSeekBar;

import java.util.ArrayList;
import java.util.HashMap;

import base.FaceBeautyBase;
import entity.BeautyItem;
import entity.BeautyParam;
import entity.FilterItem;
import listener.ListItemCallback;

/**
 * The face beauty panel with three tabs: skin and shape sliders, and filters. One slider bar sets
 * the chosen slider's value or the chosen filter's level; a switch turns face beauty on and off,
 * and "recover" sets the sliders back to their defaults.
 */
public class FaceBeautyControlView extends BaseControlView {
    public LayoutFaceBeautyControlBinding binding;
    public BaseListAdapter<BeautyItem> beautyAdapter;
    public BaseListAdapter<FilterItem> filterAdapter;
    public FaceBeautyBase manager;
    /**
     * Looked up by beauty item key for ratio and stall value; a missing key means ratio 1.0 and
     * stall 0.0.
     */
    public HashMap<String, BeautyParam> params = new HashMap<>();
    public ArrayList<BeautyItem> skinItems = new ArrayList<>();
    public ArrayList<BeautyItem> shapeItems = new ArrayList<>();
    /**
     * Separate positions for the skin and shape tabs, so switching tabs brings back each tab's
     * selection.
     */
    public int skinPosition = 0;
    public int shapePosition = 0;
    /** True while the filter tab is shown; the slider then sets the filter level. */
    public boolean filterShown = false;
    /**
     * Picks which of the two positions selectedBeautyPosition returns while a beauty tab is shown.
     */
    public boolean shapeShown = false;

    public FaceBeautyControlView(@NonNull Context context) {
        super(context);
        setupView();
    }

    public FaceBeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public FaceBeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        binding = LayoutFaceBeautyControlBinding.inflate(LayoutInflater.from(context), this, true);
        setRecyclerView(binding.recyclerView);
        beautyAdapter = new BaseListAdapter<>(new ArrayList<>(), new ListItemCallback<BeautyItem>() {
            @Override
            public void convert(int viewType, BaseViewHolder holder, BeautyItem item, int position) {
                holder.setText(R.id.tv_control, item.getDesRes());
                holder.setImage(R.id.iv_control, isOff(item.getKey()) ? item.getCloseRes() : item.getOpenRes());
                holder.itemView.setSelected(position == selectedBeautyPosition());
            }

            @Override
            public void onItemClick(View view, BeautyItem item, int position) {
                int old = selectedBeautyPosition();
                if (old == position) {
                    return;
                }
                // The new position is stored in the shown tab's field before the rows rebind,
                // since convert reads it through selectedBeautyPosition.
                if (shapeShown) {
                    shapePosition = position;
                } else {
                    skinPosition = position;
                }
                updateSelection(beautyAdapter, old, position);
                showBeautyValue(item.getKey());
            }
        }, R.layout.list_item_control_title_image_circle);
        filterAdapter = new BaseListAdapter<>(new ArrayList<>(), new ListItemCallback<FilterItem>() {
            @Override
            public void convert(int viewType, BaseViewHolder holder, FilterItem item, int position) {
                holder.setText(R.id.tv_control, item.getDesRes());
                holder.setImage(R.id.iv_control, item.getIconId());
                holder.itemView.setSelected(manager != null && position == manager.getSelectedFilterIndex());
            }

            @Override
            public void onItemClick(View view, FilterItem item, int position) {
                // The selected filter lives in the manager, so both this check and the row
                // highlight read it from there.
                int old = manager.getSelectedFilterIndex();
                if (old == position) {
                    return;
                }
                manager.setSelectedFilterIndex(position);
                // The filter is applied with the item's stored intensity, which applyProgress
                // updates as the slider moves.
                manager.setFilter(item.getName(), item.getIntensity(), position);
                updateSelection(filterAdapter, old, position);
                showFilterLevel(item);
            }
        }, R.layout.list_item_control_title_image_square);
        binding.seekBar.setMin(0);
        binding.seekBar.setMax(100);
        binding.seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (!fromUser || manager == null) {
                    return;
                }
                applyProgress(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        // Tapping the checked tab unchecks it, and that arrives here as View.NO_ID, which hides
        // the bottom area in showTab.
        binding.group.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        binding.switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (manager != null) {
                manager.setEnabled(isChecked);
            }
        });
        binding.recoverLayout.setOnClickListener(v -> {
            if (manager != null) {
                manager.resetToDefault();
                beautyAdapter.notifyDataSetChanged();
                // On the filter tab the slider shows the filter level, so it is only moved to a
                // beauty value on the other tabs.
                if (!filterShown) {
                    showBeautyValue(beautyAdapter.getItem(selectedBeautyPosition()).getKey());
                }
            }
        });
    }

    public void bindManager(FaceBeautyBase manager) {
        this.manager = manager;
        this.params = manager.getFilterParams();
        this.skinItems = manager.getSkinItems();
        // All lists are loaded before showTab, which reads skinItems and the filter list.
        this.shapeItems = manager.getShapeItems();
        filterAdapter.setItems(manager.getFilterList());
        binding.switchCompat.setChecked(true);
        // Shows the skin tab's content directly rather than waiting for the group's callback.
        showTab(R.id.beauty_radio_skin_beauty);
    }

    /** Shows the tab for the checked box; with none checked the list and slider are hidden. */
    private void showTab(int checkedId) {
        if (manager == null) {
            return;
        }
        if (checkedId == R.id.beauty_radio_skin_beauty || checkedId == R.id.beauty_radio_face_shape) {
            filterShown = false;
            shapeShown = checkedId == R.id.beauty_radio_face_shape;
            // Swapping the list keeps the tab's remembered position, so that row is highlighted
            // again.
            beautyAdapter.setItems(shapeShown ? shapeItems : skinItems);
            binding.recyclerView.setAdapter(beautyAdapter);
            binding.bottomView.setVisibility(VISIBLE);
            binding.recoverLayout.setVisibility(VISIBLE);
            binding.seekBar.setVisibility(VISIBLE);
            showBeautyValue(beautyAdapter.getItem(selectedBeautyPosition()).getKey());
        } else if (checkedId == R.id.beauty_radio_filter) {
            filterShown = true;
            filterAdapter.setItems(manager.getFilterList());
            binding.recyclerView.setAdapter(filterAdapter);
            binding.bottomView.setVisibility(VISIBLE);
            // Recover is hidden here, and this branch leaves the slider's visibility to
            // showFilterLevel.
            binding.recoverLayout.setVisibility(GONE);
            showFilterLevel(filterAdapter.getItem(manager.getSelectedFilterIndex()));
        } else {
            binding.bottomView.setVisibility(GONE);
            // INVISIBLE, unlike GONE, keeps the slider's space in the layout.
            binding.seekBar.setVisibility(INVISIBLE);
        }
    }

    /**
     * Moves the slider to this intensity (0..100) and sets it as a drag would: on the chosen
     * slider, or as the chosen filter's level while the filter tab is shown.
     */
    public void setIntensity(int intensity) {
        // setProgress clamps the value and reports fromUser false, which the listener ignores, so
        // the clamped value is applied here; for example, setIntensity(150) applies 100.
        binding.seekBar.setProgress(intensity);
        if (manager != null) {
            applyProgress(binding.seekBar.getProgress());
        }
    }

    private void applyProgress(int value) {
        if (filterShown) {
            FilterItem item = filterAdapter.getItem(manager.getSelectedFilterIndex());
            // Stored on the item so that showFilterLevel restores this level when the filter is
            // selected again.
            item.setIntensity(value / 100.0);
            manager.setFilterLevel(value / 100.0);
        } else {
            int position = selectedBeautyPosition();
            String key = beautyAdapter.getItem(position).getKey();
            // For example, value 60 with ratio 2.0 sets 1.2. The row is then redrawn so its icon
            // tracks the off state.
            manager.setBeautyValue(key, value / 100.0 * ratioOf(key));
            beautyAdapter.notifyItemChanged(position);
        }
    }

    private int selectedBeautyPosition() {
        return shapeShown ? shapePosition : skinPosition;
    }

    private double ratioOf(String key) {
        BeautyParam param = params.get(key);
        return param != null ? param.getRatio() : 1.0;
    }

    private boolean isOff(String key) {
        BeautyParam param = params.get(key);
        double stall = param != null ? param.getStallValue() : 0.0;
        // Values within 1e-6 of the stall count as off, which absorbs floating point error. With
        // no manager, every item shows as off.
        return manager == null || Math.abs(manager.getBeautyValue(key) - stall) < 1e-6;
    }

    private void showBeautyValue(String key) {
        // Inverse of applyProgress: 1.2 with ratio 2.0 gives 60, and setProgress clamps the result
        // to 0..100.
        binding.seekBar.setProgress((int) Math.round(manager.getBeautyValue(key) / ratioOf(key) * 100));
    }

    /** The original image ("origin", position 0) has no level to set. */
    private void showFilterLevel(FilterItem item) {
        if (manager.getSelectedFilterIndex() == 0) {
            binding.seekBar.setVisibility(INVISIBLE);
        } else {
            binding.seekBar.setVisibility(VISIBLE);
            // An intensity of 0.35 moves the slider to 35.
            binding.seekBar.setProgress((int) Math.round(item.getIntensity() * 100));
        }
    }
}
