package base;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

import entity.BeautyItem;
import entity.BeautyParam;
import entity.FilterItem;

/**
 * What the face beauty panel reads and sets: the skin and shape sliders by key, the filters with
 * the selected one, and the ranges of each parameter.
 */
public abstract class FaceBeautyBase {
    public abstract void setEnabled(boolean enabled);

    @NonNull
    public abstract ArrayList<FilterItem> getFilterList();

    public abstract int getSelectedFilterIndex();

    public abstract void setSelectedFilterIndex(int index);

    @NonNull
    public abstract HashMap<String, BeautyParam> getFilterParams();

    public abstract double getBeautyValue(@NonNull String key);

    public abstract void setBeautyValue(@NonNull String key, double value);

    @NonNull
    public abstract ArrayList<BeautyItem> getSkinItems();

    @NonNull
    public abstract ArrayList<BeautyItem> getShapeItems();

    public abstract void setFilter(@NonNull String filterName, double level, int index);

    public abstract void setFilterLevel(double value);

    /** Sets every skin and shape slider back to the default its parameter gives. */
    public void resetToDefault() {
        HashMap<String, BeautyParam> params = getFilterParams();
        for (BeautyItem item : getSkinItems()) {
            BeautyParam param = params.get(item.getKey());
            if (param != null) {
                setBeautyValue(item.getKey(), param.getDefaultValue());
            }
        }
        for (BeautyItem item : getShapeItems()) {
            BeautyParam param = params.get(item.getKey());
            if (param != null) {
                setBeautyValue(item.getKey(), param.getDefaultValue());
            }
        }
    }
}
