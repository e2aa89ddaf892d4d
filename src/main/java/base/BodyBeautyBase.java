package base;

import java.util.ArrayList;
import java.util.HashMap;

import entity.BeautyParam;
import entity.BodySlimItem;

/** What the body beauty panel reads and sets: the shaping sliders by key and their ranges. */
public abstract class BodyBeautyBase {
    public abstract void setEnabled(boolean enabled);

    public abstract ArrayList<BodySlimItem> getBodySlimItems();

    public abstract HashMap<String, BeautyParam> getBodySlimParams();

    public abstract void setSlimValue(String key, double value);

    public abstract double getSlimValue(String key);

    /** Sets every shaping slider back to the default its parameter gives. */
    public void resetToDefault() {
        HashMap<String, BeautyParam> params = getBodySlimParams();
        for (BodySlimItem item : getBodySlimItems()) {
            BeautyParam param = params.get(item.getKey());
            if (param != null) {
                setSlimValue(item.getKey(), param.getDefaultValue());
            }
        }
    }
}
