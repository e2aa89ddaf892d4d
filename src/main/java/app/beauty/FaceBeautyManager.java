/*
 * Manages one face-beauty model, created by the face beauty source, covering skin and shape
 * intensities plus a colour filter. Intensities are written and read by string key through the
 * setters and getters maps, which bind straight to the model's methods; each successful keyed
 * write and each filter change is also saved to the source's shared preferences under the same
 * key. getFilterList fetches the filter list and marks the entry matching the model's current
 * filter. applyToRenderKit sets landmark quality and installs the model, and setEnabled toggles
 * the kit's current face beauty.
 */
package app.beauty;

import base.FaceBeautyBase;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.model.facebeauty.FaceBeauty;

import java.util.ArrayList;
import java.util.HashMap;

import data.FaceBeautySource;

import entity.BeautyItem;
import entity.BeautyParam;
import entity.FilterItem;

import render.RenderConfig;

public class FaceBeautyManager extends FaceBeautyBase {
    public final FURenderKit renderKit = FURenderKit.getInstance();
    /**
     * Single model used by all keyed setters and getters and the filter methods; the method
     * references in the maps are bound to it when the maps are built, so it must be initialised
     * before them, which its earlier declaration ensures.
     */
    public final FaceBeauty faceBeauty = FaceBeautySource.createFaceBeauty();
    /**
     * Index into the list returned by getFilterList; updated there when an entry's name matches
     * the model's filter, or set directly by setSelectedFilterIndex.
     */
    public int selectedFilterIndex = 0;

    public interface ValueSetter { void apply(double v); }
    public interface ValueGetter { double getValue(); }

    /**
     * Keys double as preference keys in setBeautyValue, and each also needs an entry in getters to
     * be readable; e.g. setBeautyValue("blur_level", 3.0) calls setBlurIntensity(3.0) and saves
     * 3.0f under "blur_level".
     */
    public final HashMap<String, ValueSetter> setters = new HashMap<String, ValueSetter>() {{
        put("color_level", faceBeauty::setColorIntensity);
        put("blur_level", faceBeauty::setBlurIntensity);
        put("red_level", faceBeauty::setRedIntensity);
        put("sharpen", faceBeauty::setSharpenIntensity);
        put("eye_bright", faceBeauty::setEyeBrightIntensity);
        put("tooth_whiten", faceBeauty::setToothIntensity);
        put("remove_pouch_strength", faceBeauty::setRemovePouchIntensity);
        put("remove_nasolabial_folds_strength", faceBeauty::setRemoveLawPatternIntensity);
        put("face_shape_level", faceBeauty::setFaceShapeIntensity);
        put("cheek_thinning", faceBeauty::setCheekThinningIntensity);
        put("cheek_v", faceBeauty::setCheekVIntensity);
        put("cheek_narrow_mode2", faceBeauty::setCheekNarrowIntensityV2);
        put("cheek_short", faceBeauty::setCheekShortIntensity);
        put("cheek_small_mode2", faceBeauty::setCheekSmallIntensityV2);
        put("intensity_cheekbones", faceBeauty::setCheekBonesIntensity);
        put("intensity_lower_jaw", faceBeauty::setLowerJawIntensity);
        put("eye_enlarging_mode2", faceBeauty::setEyeEnlargingIntensityV2);
        put("intensity_eye_circle", faceBeauty::setEyeCircleIntensity);
        put("intensity_chin", faceBeauty::setChinIntensity);
        put("intensity_forehead_mode2", faceBeauty::setForHeadIntensityV2);
        put("intensity_nose_mode2", faceBeauty::setNoseIntensityV2);
        put("intensity_mouth_mode2", faceBeauty::setMouthIntensityV2);
        put("intensity_canthus", faceBeauty::setCanthusIntensity);
        put("intensity_eye_space", faceBeauty::setEyeSpaceIntensity);
        put("intensity_eye_rotate", faceBeauty::setEyeRotateIntensity);
        put("intensity_long_nose", faceBeauty::setLongNoseIntensity);
        put("intensity_philtrum", faceBeauty::setPhiltrumIntensity);
        put("intensity_smile", faceBeauty::setSmileIntensity);
    }};

    public final HashMap<String, ValueGetter> getters = new HashMap<String, ValueGetter>() {{
        put("color_level", faceBeauty::getColorIntensity);
        put("blur_level", faceBeauty::getBlurIntensity);
        put("red_level", faceBeauty::getRedIntensity);
        put("sharpen", faceBeauty::getSharpenIntensity);
        put("eye_bright", faceBeauty::getEyeBrightIntensity);
        put("tooth_whiten", faceBeauty::getToothIntensity);
        put("remove_pouch_strength", faceBeauty::getRemovePouchIntensity);
        put("remove_nasolabial_folds_strength", faceBeauty::getRemoveLawPatternIntensity);
        put("face_shape_level", faceBeauty::getFaceShapeIntensity);
        put("cheek_thinning", faceBeauty::getCheekThinningIntensity);
        put("cheek_v", faceBeauty::getCheekVIntensity);
        put("cheek_narrow_mode2", faceBeauty::getCheekNarrowIntensityV2);
        put("cheek_short", faceBeauty::getCheekShortIntensity);
        put("cheek_small_mode2", faceBeauty::getCheekSmallIntensityV2);
        put("intensity_cheekbones", faceBeauty::getCheekBonesIntensity);
        put("intensity_lower_jaw", faceBeauty::getLowerJawIntensity);
        put("eye_enlarging_mode2", faceBeauty::getEyeEnlargingIntensityV2);
        put("intensity_eye_circle", faceBeauty::getEyeCircleIntensity);
        put("intensity_chin", faceBeauty::getChinIntensity);
        put("intensity_forehead_mode2", faceBeauty::getForHeadIntensityV2);
        put("intensity_nose_mode2", faceBeauty::getNoseIntensityV2);
        put("intensity_mouth_mode2", faceBeauty::getMouthIntensityV2);
        put("intensity_canthus", faceBeauty::getCanthusIntensity);
        put("intensity_eye_space", faceBeauty::getEyeSpaceIntensity);
        put("intensity_eye_rotate", faceBeauty::getEyeRotateIntensity);
        put("intensity_long_nose", faceBeauty::getLongNoseIntensity);
        put("intensity_philtrum", faceBeauty::getPhiltrumIntensity);
        put("intensity_smile", faceBeauty::getSmileIntensity);
    }};

    @Override
    public void setEnabled(boolean enabled) {
        // Acts on the kit's current face beauty rather than the field; a null from the kit makes
        // the call do nothing.
        FaceBeauty beauty = renderKit.getFaceBeauty();
        if (beauty != null) {
            beauty.setEnable(enabled);
        }
    }

    @NonNull
    @Override
    public ArrayList<FilterItem> getFilterList() {
        ArrayList<FilterItem> mItemList = FaceBeautySource.getFilterList();
        // The loop does not stop at a match, so if several entries share the current filter name
        // the last one sets selectedFilterIndex; with no match the index keeps its previous value.
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).getName().equals(faceBeauty.getFilterName())) {
                // Copies the model's live filter intensity into the matching item so the list
                // carries the current level.
                mItemList.get(i).setIntensity(faceBeauty.getFilterIntensity());
                selectedFilterIndex = i;
            }
        }
        return mItemList;
    }

    @Override
    public int getSelectedFilterIndex() {
        return selectedFilterIndex;
    }

    @NonNull
    @Override
    public HashMap<String, BeautyParam> getFilterParams() {
        return FaceBeautySource.getFilterParams();
    }

    @Override
    public double getBeautyValue(@NonNull String key) {
        ValueGetter getter = getters.get(key);
        // Unknown keys read as 0.0.
        return getter != null ? getter.getValue() : 0.0;
    }

    @NonNull
    @Override
    public ArrayList<BeautyItem> getSkinItems() {
        return FaceBeautySource.getSkinItems();
    }

    @NonNull
    @Override
    public ArrayList<BeautyItem> getShapeItems() {
        return FaceBeautySource.getShapeItems();
    }

    @Override
    public void setFilter(@NonNull String filterName, double level, int index) {
        // The model is updated first, then name and level are saved; apply() writes preferences to
        // disk asynchronously, so the stored copy may lag briefly.
        faceBeauty.setFilterName(filterName);
        faceBeauty.setFilterIntensity(level);
        SharedPreferences.Editor edit = FaceBeautySource.getPreferences().edit();
        edit.putString("filter_name", filterName);
        edit.putFloat("filter_level", (float) level);
        edit.apply();
    }

    @Override
    public void setSelectedFilterIndex(int index) {
        this.selectedFilterIndex = index;
    }

    @Override
    public void setFilterLevel(double value) {
        // Changes only the current filter's level; the saved filter name is left unchanged.
        faceBeauty.setFilterIntensity(value);
        SharedPreferences.Editor edit = FaceBeautySource.getPreferences().edit();
        edit.putFloat("filter_level", (float) value);
        edit.apply();
    }

    @Override
    public void setBeautyValue(@NonNull String key, double value) {
        // Keys missing from setters are neither applied nor saved, so this method stores only keys
        // it can also apply.
        ValueSetter setter = setters.get(key);
        if (setter != null) {
            setter.apply(value);
            SharedPreferences.Editor edit = FaceBeautySource.getPreferences().edit();
            // Stored as float, so a double such as 0.7 is saved at float precision and may read
            // back slightly different.
            edit.putFloat(key, (float) value);
            edit.apply();
        }
    }

    public void applyToRenderKit() {
        // Landmark quality is set before the model is installed, using the RenderConfig value
        // current at call time.
        FUAIKit.getInstance().faceProcessorSetFaceLandmarkQuality(RenderConfig.landmarkQuality);
        renderKit.setFaceBeauty(faceBeauty);
    }
}
