/*
 * Supplies the face beauty panel's data and builds the FaceUnity FaceBeauty object from the user's
 * saved choices. getFilterParams maps each slider key to its default value, neutral value and
 * ratio. createFaceBeauty reads every key from the private preferences file, falls back to that
 * map's default when nothing is stored, and passes each value to the matching setter. getSkinItems
 * and getShapeItems list the same keys with their labels and icons, and getFilterList lists the
 * filters by name. The key strings tie all of these together: createFaceBeauty never reads a value
 * saved under any other spelling.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsato.beauty.R;
import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.model.facebeauty.FaceBeauty;

import java.util.ArrayList;
import java.util.HashMap;

import app.foundation.FoundationKt;

import entity.BeautyItem;
import entity.BeautyParam;
import entity.FilterItem;

/**
 * The face beauty data: the skin and shape sliders with their default values, the filters, and
 * the preferences where the chosen values are kept between lives.
 */
public class FaceBeautySource {
    /**
     * The bundle path wrapped in an FUBundleData each time createFaceBeauty builds a FaceBeauty.
     */
    public static final String BUNDLE_face_beautification = "graphics/face_beautification.bundle";
    /**
     * File name for every saved slider value and the filter choice; getPreferences always opens it
     * with MODE_PRIVATE.
     */
    public static final String PREFERENCES_NAME = "faceunity_beauty";

    /** The filter chosen when none was stored, and its intensity. */
    public static final String DEFAULT_FILTER = "ziran1";
    /**
     * Used in two places: as the fallback for the stored "filter_level" (cast to float), and as
     * the intensity of every filter except "origin" in getFilterList.
     */
    public static final double DEFAULT_FILTER_LEVEL = 0.4;

    /**
     * Android keeps one SharedPreferences instance per file name in a process, so repeated calls
     * are cheap and every caller sees the same edits.
     */
    public static SharedPreferences getPreferences() {
        return FoundationKt.getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A face beauty holding the stored value of every slider and filter, or the default where
     * nothing is stored.
     */
    public static FaceBeauty createFaceBeauty() {
        // Builds a new object on each call and caches nothing, so the result reflects whatever the
        // preferences hold at that moment.
        FaceBeauty faceBeauty = new FaceBeauty(new FUBundleData(BUNDLE_face_beautification));
        SharedPreferences preferences = getPreferences();
        // The map is built here only to supply fallback values for keys that have no stored value
        // yet.
        HashMap<String, BeautyParam> params = getFilterParams();
        // The filter uses its own keys, "filter_name" and "filter_level", which are not in params.
        // With nothing stored, the filter is "ziran1" at 0.4, which matches the second item of
        // getFilterList.
        faceBeauty.setFilterName(preferences.getString("filter_name", DEFAULT_FILTER));
        faceBeauty.setFilterIntensity(preferences.getFloat("filter_level", (float) DEFAULT_FILTER_LEVEL));
        // Each line below reads one slider key through stored(). For example, with nothing saved,
        // "blur_level" gives its default of 4.2 on its 0..6 range, and "color_level" gives 0.3.
        faceBeauty.setColorIntensity(stored(preferences, params, "color_level"));
        faceBeauty.setBlurIntensity(stored(preferences, params, "blur_level"));
        faceBeauty.setRedIntensity(stored(preferences, params, "red_level"));
        faceBeauty.setSharpenIntensity(stored(preferences, params, "sharpen"));
        faceBeauty.setEyeBrightIntensity(stored(preferences, params, "eye_bright"));
        faceBeauty.setToothIntensity(stored(preferences, params, "tooth_whiten"));
        faceBeauty.setRemovePouchIntensity(stored(preferences, params, "remove_pouch_strength"));
        // The key does not follow the setter's name: "remove_nasolabial_folds_strength" feeds
        // setRemoveLawPatternIntensity. The preference key and the params key must be this string,
        // not one derived from the setter.
        faceBeauty.setRemoveLawPatternIntensity(stored(preferences, params, "remove_nasolabial_folds_strength"));
        faceBeauty.setCheekThinningIntensity(stored(preferences, params, "cheek_thinning"));
        faceBeauty.setCheekVIntensity(stored(preferences, params, "cheek_v"));
        // Each "_mode2" key feeds the matching V2 setter, here setCheekNarrowIntensityV2.
        faceBeauty.setCheekNarrowIntensityV2(stored(preferences, params, "cheek_narrow_mode2"));
        faceBeauty.setCheekShortIntensity(stored(preferences, params, "cheek_short"));
        faceBeauty.setCheekSmallIntensityV2(stored(preferences, params, "cheek_small_mode2"));
        faceBeauty.setCheekBonesIntensity(stored(preferences, params, "intensity_cheekbones"));
        faceBeauty.setLowerJawIntensity(stored(preferences, params, "intensity_lower_jaw"));
        // The "eye_enlarging_mode2" default of 0.4 applies when nothing is stored.
        faceBeauty.setEyeEnlargingIntensityV2(stored(preferences, params, "eye_enlarging_mode2"));
        faceBeauty.setEyeCircleIntensity(stored(preferences, params, "intensity_eye_circle"));
        // With nothing stored, chin gets 0.3. Its params entry puts the neutral point at 0.5, so
        // the default sits 0.2 below neutral.
        faceBeauty.setChinIntensity(stored(preferences, params, "intensity_chin"));
        // The "intensity_forehead_mode2" key feeds setForHeadIntensityV2. Its default of 0.3 is
        // also below its 0.5 neutral point.
        faceBeauty.setForHeadIntensityV2(stored(preferences, params, "intensity_forehead_mode2"));
        faceBeauty.setNoseIntensityV2(stored(preferences, params, "intensity_nose_mode2"));
        faceBeauty.setMouthIntensityV2(stored(preferences, params, "intensity_mouth_mode2"));
        faceBeauty.setCanthusIntensity(stored(preferences, params, "intensity_canthus"));
        // The eye space, eye rotate, long nose and philtrum defaults all equal their 0.5 neutral
        // point, so with nothing stored these shapes start unchanged.
        faceBeauty.setEyeSpaceIntensity(stored(preferences, params, "intensity_eye_space"));
        faceBeauty.setEyeRotateIntensity(stored(preferences, params, "intensity_eye_rotate"));
        faceBeauty.setLongNoseIntensity(stored(preferences, params, "intensity_long_nose"));
        faceBeauty.setPhiltrumIntensity(stored(preferences, params, "intensity_philtrum"));
        faceBeauty.setSmileIntensity(stored(preferences, params, "intensity_smile"));
        return faceBeauty;
    }

    /**
     * Every key passed here must have an entry in getFilterParams, because the fallback is read
     * from that entry before the preferences are consulted. A value stored under the key must have
     * been saved as a float; Android's getFloat throws a ClassCastException for another type.
     */
    private static double stored(SharedPreferences preferences, HashMap<String, BeautyParam> params, String key) {
        // The default goes through float and back to double, so 4.2 returns as about 4.1999998 and
        // 0.3 as about 0.30000001.
        return preferences.getFloat(key, (float) params.get(key).getDefaultValue());
    }

    /**
     * Returns a fresh list of the 8 skin sliders on each call. Their keys are the first eight that
     * createFaceBeauty reads, though here blur comes first; this list's order does not depend on
     * the read order.
     */
    public static ArrayList<BeautyItem> getSkinItems() {
        ArrayList<BeautyItem> items = new ArrayList<>();
        // The arguments are the parameter key, the label string, the icon for the neutral value
        // and the icon for a moved value, in BeautyItem's constructor order.
        items.add(new BeautyItem("blur_level", R.string.beauty_box_heavy_blur_fine, R.drawable.icon_beauty_skin_buffing_close_selector, R.drawable.icon_beauty_skin_buffing_open_selector));
        items.add(new BeautyItem("color_level", R.string.beauty_box_color_level, R.drawable.icon_beauty_skin_color_close_selector, R.drawable.icon_beauty_skin_color_open_selector));
        items.add(new BeautyItem("red_level", R.string.beauty_box_red_level, R.drawable.icon_beauty_skin_red_close_selector, R.drawable.icon_beauty_skin_red_open_selector));
        items.add(new BeautyItem("sharpen", R.string.beauty_box_sharpen, R.drawable.icon_beauty_skin_sharpen_close_selector, R.drawable.icon_beauty_skin_sharpen_open_selector));
        items.add(new BeautyItem("eye_bright", R.string.beauty_box_eye_bright, R.drawable.icon_beauty_skin_eyes_bright_close_selector, R.drawable.icon_beauty_skin_eyes_bright_open_selector));
        items.add(new BeautyItem("tooth_whiten", R.string.beauty_box_tooth_whiten, R.drawable.icon_beauty_skin_teeth_close_selector, R.drawable.icon_beauty_skin_teeth_open_selector));
        items.add(new BeautyItem("remove_pouch_strength", R.string.beauty_micro_pouch, R.drawable.icon_beauty_skin_dark_circles_close_selector, R.drawable.icon_beauty_skin_dark_circles_open_selector));
        items.add(new BeautyItem("remove_nasolabial_folds_strength", R.string.beauty_micro_nasolabial, R.drawable.icon_beauty_skin_wrinkle_close_selector, R.drawable.icon_beauty_skin_wrinkle_open_selector));
        return items;
    }

    /**
     * Returns a fresh list of the 19 shape sliders on each call. Each key has an entry in
     * getFilterParams and a setter call in createFaceBeauty.
     */
    public static ArrayList<BeautyItem> getShapeItems() {
        ArrayList<BeautyItem> items = new ArrayList<>();
        items.add(new BeautyItem("cheek_thinning", R.string.beauty_box_cheek_thinning, R.drawable.icon_beauty_shape_face_cheekthin_close_selector, R.drawable.icon_beauty_shape_face_cheekthin_open_selector));
        items.add(new BeautyItem("cheek_v", R.string.beauty_box_cheek_v, R.drawable.icon_beauty_shape_face_v_close_selector, R.drawable.icon_beauty_shape_face_v_open_selector));
        items.add(new BeautyItem("cheek_narrow_mode2", R.string.beauty_box_cheek_narrow, R.drawable.icon_beauty_shape_face_narrow_close_selector, R.drawable.icon_beauty_shape_face_narrow_open_selector));
        items.add(new BeautyItem("cheek_short", R.string.beauty_box_cheek_short, R.drawable.icon_beauty_shape_face_short_close_selector, R.drawable.icon_beauty_shape_face_short_open_selector));
        items.add(new BeautyItem("cheek_small_mode2", R.string.beauty_box_cheek_small, R.drawable.icon_beauty_shape_face_little_close_selector, R.drawable.icon_beauty_shape_face_little_open_selector));
        items.add(new BeautyItem("intensity_cheekbones", R.string.beauty_box_cheekbones, R.drawable.icon_beauty_shape_cheek_bones_close_selector, R.drawable.icon_beauty_shape_cheek_bones_open_selector));
        items.add(new BeautyItem("intensity_lower_jaw", R.string.beauty_box_lower_jaw, R.drawable.icon_beauty_shape_lower_jaw_close_selector, R.drawable.icon_beauty_shape_lower_jaw_open_selector));
        items.add(new BeautyItem("eye_enlarging_mode2", R.string.beauty_box_eye_enlarge, R.drawable.icon_beauty_shape_enlarge_eye_close_selector, R.drawable.icon_beauty_shape_enlarge_eye_open_selector));
        items.add(new BeautyItem("intensity_eye_circle", R.string.beauty_box_eye_circle, R.drawable.icon_beauty_shape_round_eye_close_selector, R.drawable.icon_beauty_shape_round_eye_open_selector));
        items.add(new BeautyItem("intensity_chin", R.string.beauty_box_intensity_chin, R.drawable.icon_beauty_shape_chin_close_selector, R.drawable.icon_beauty_shape_chin_open_selector));
        items.add(new BeautyItem("intensity_forehead_mode2", R.string.beauty_box_intensity_forehead, R.drawable.icon_beauty_shape_forehead_close_selector, R.drawable.icon_beauty_shape_forehead_open_selector));
        items.add(new BeautyItem("intensity_nose_mode2", R.string.beauty_box_intensity_nose, R.drawable.icon_beauty_shape_thin_nose_close_selector, R.drawable.icon_beauty_shape_thin_nose_open_selector));
        items.add(new BeautyItem("intensity_mouth_mode2", R.string.beauty_box_intensity_mouth, R.drawable.icon_beauty_shape_mouth_close_selector, R.drawable.icon_beauty_shape_mouth_open_selector));
        items.add(new BeautyItem("intensity_canthus", R.string.beauty_micro_canthus, R.drawable.icon_beauty_shape_open_eyes_close_selector, R.drawable.icon_beauty_shape_open_eyes_open_selector));
        items.add(new BeautyItem("intensity_eye_space", R.string.beauty_micro_eye_space, R.drawable.icon_beauty_shape_distance_close_selector, R.drawable.icon_beauty_shape_distance_open_selector));
        items.add(new BeautyItem("intensity_eye_rotate", R.string.beauty_micro_eye_rotate, R.drawable.icon_beauty_shape_angle_close_selector, R.drawable.icon_beauty_shape_angle_open_selector));
        items.add(new BeautyItem("intensity_long_nose", R.string.beauty_micro_long_nose, R.drawable.icon_beauty_shape_proboscis_close_selector, R.drawable.icon_beauty_shape_proboscis_open_selector));
        items.add(new BeautyItem("intensity_philtrum", R.string.beauty_micro_philtrum, R.drawable.icon_beauty_shape_shrinking_close_selector, R.drawable.icon_beauty_shape_shrinking_open_selector));
        items.add(new BeautyItem("intensity_smile", R.string.beauty_micro_smile, R.drawable.icon_beauty_shape_smile_close_selector, R.drawable.icon_beauty_shape_smile_open_selector));
        return items;
    }

    /** A fresh list each call, every filter at the default level. */
    public static ArrayList<FilterItem> getFilterList() {
        // Each FilterItem's intensity can be changed, so building a new list per call keeps
        // changes on one list from reaching the next caller.
        ArrayList<FilterItem> items = new ArrayList<>();
        // "origin" is the only entry at intensity 0.0. It uses the same cancel icon as the "none"
        // entries in MakeupSource and PropSource.
        items.add(new FilterItem("origin", R.mipmap.icon_beauty_filter_cancel, R.string.origin, 0.0));
        // This name equals DEFAULT_FILTER, so it is the entry matching the fallback in
        // createFaceBeauty.
        items.add(new FilterItem("ziran1", R.mipmap.icon_beauty_filter_natural_1, R.string.ziran_1, DEFAULT_FILTER_LEVEL));
        items.add(new FilterItem("zhiganhui1", R.mipmap.icon_beauty_filter_texture_gray_1, R.string.zhiganhui_1, DEFAULT_FILTER_LEVEL));
        items.add(new FilterItem("bailiang1", R.mipmap.icon_beauty_filter_bailiang_1, R.string.bailiang_1, DEFAULT_FILTER_LEVEL));
        items.add(new FilterItem("fennen1", R.mipmap.icon_beauty_filter_fennen_1, R.string.fennen_1, DEFAULT_FILTER_LEVEL));
        items.add(new FilterItem("lengsediao1", R.mipmap.icon_beauty_filter_lengsediao_1, R.string.lengsediao_1, DEFAULT_FILTER_LEVEL));
        return items;
    }

    /**
     * The range of every slider by key. Blur runs 0..6 (the slider's 0..1 times 6); the shape
     * parameters whose neutral point is the middle of the range stall at 0.5.
     */
    public static HashMap<String, BeautyParam> getFilterParams() {
        // A new map on every call. Lookups are by the key strings that createFaceBeauty and the
        // item lists use.
        HashMap<String, BeautyParam> params = new HashMap<>();
        // Entries with two arguments use BeautyParam's short constructor, which gives a neutral
        // value of 0.0 and a ratio of 1.0.
        params.put("color_level", new BeautyParam("color_level", 0.3));
        // Blur is the only entry with a ratio other than 1.0. Its default of 4.2 lies inside the
        // 0..6 range, and its neutral value is 0.0.
        params.put("blur_level", new BeautyParam("blur_level", 4.2, 0.0, 6.0));
        params.put("red_level", new BeautyParam("red_level", 0.3));
        params.put("sharpen", new BeautyParam("sharpen", 0.2));
        params.put("eye_bright", new BeautyParam("eye_bright", 0.0));
        params.put("tooth_whiten", new BeautyParam("tooth_whiten", 0.0));
        params.put("remove_pouch_strength", new BeautyParam("remove_pouch_strength", 0.0));
        params.put("remove_nasolabial_folds_strength", new BeautyParam("remove_nasolabial_folds_strength", 0.0));
        params.put("cheek_thinning", new BeautyParam("cheek_thinning", 0.0));
        // The neutral value is 0.0 here, so the default of 0.5 starts the V face shape halfway
        // above neutral.
        params.put("cheek_v", new BeautyParam("cheek_v", 0.5));
        params.put("cheek_narrow_mode2", new BeautyParam("cheek_narrow_mode2", 0.0));
        params.put("cheek_short", new BeautyParam("cheek_short", 0.0));
        params.put("cheek_small_mode2", new BeautyParam("cheek_small_mode2", 0.0));
        params.put("intensity_cheekbones", new BeautyParam("intensity_cheekbones", 0.0));
        params.put("intensity_lower_jaw", new BeautyParam("intensity_lower_jaw", 0.0));
        params.put("eye_enlarging_mode2", new BeautyParam("eye_enlarging_mode2", 0.4));
        params.put("intensity_eye_circle", new BeautyParam("intensity_eye_circle", 0.0));
        // The neutral value is 0.5 with a ratio of 1.0; the default of 0.3 sits below neutral.
        params.put("intensity_chin", new BeautyParam("intensity_chin", 0.3, 0.5, 1.0));
        params.put("intensity_forehead_mode2", new BeautyParam("intensity_forehead_mode2", 0.3, 0.5, 1.0));
        // This uses the short form, so its neutral value is 0.0 and its default of 0.5 sits
        // halfway above it.
        params.put("intensity_nose_mode2", new BeautyParam("intensity_nose_mode2", 0.5));
        params.put("intensity_mouth_mode2", new BeautyParam("intensity_mouth_mode2", 0.4, 0.5, 1.0));
        params.put("intensity_canthus", new BeautyParam("intensity_canthus", 0.0));
        // From here through philtrum, default and neutral value are both 0.5, so these sliders
        // start at neutral.
        params.put("intensity_eye_space", new BeautyParam("intensity_eye_space", 0.5, 0.5, 1.0));
        params.put("intensity_eye_rotate", new BeautyParam("intensity_eye_rotate", 0.5, 0.5, 1.0));
        params.put("intensity_long_nose", new BeautyParam("intensity_long_nose", 0.5, 0.5, 1.0));
        params.put("intensity_philtrum", new BeautyParam("intensity_philtrum", 0.5, 0.5, 1.0));
        // Smile uses the short form and starts at 0.0, its neutral value.
        params.put("intensity_smile", new BeautyParam("intensity_smile", 0.0));
        return params;
    }
}
