/*
 * Supplies the body-shaping panel's static data. getBodySlimItems lists seven sliders with a key,
 * a label string and two selector icons. getBodySlimParams maps the same seven keys to their
 * starting BeautyParam. The string keys are the only link between the two, so a slider needs an
 * entry under the same key in both methods. Each call builds new collections, so callers may
 * change them.
 */
package data;

import com.dalsato.beauty.R;

import java.util.ArrayList;
import java.util.HashMap;

import entity.BeautyParam;
import entity.BodySlimItem;

/** The body shaping sliders with their default values. */
public class BodyBeautySource {
    /**
     * Path of the body-shaping bundle; nothing in this class reads it.
     */
    public static final String BUNDLE_body = "graphics/body_slim.bundle";

    public static ArrayList<BodySlimItem> getBodySlimItems() {
        // The order of the adds is the order of the list.
        ArrayList<BodySlimItem> items = new ArrayList<>();
        // Each item passes the "close" selector before the "open" one, as the drawable names show.
        items.add(new BodySlimItem("BodySlimStrength", R.string.slimming, R.drawable.icon_body_slimming_close_selector, R.drawable.icon_body_slimming_open_selector));
        items.add(new BodySlimItem("LegSlimStrength", R.string.long_legs, R.drawable.icon_body_stovepipe_close_selector, R.drawable.icon_body_stovepipe_open_selector));
        items.add(new BodySlimItem("WaistSlimStrength", R.string.thin_waist, R.drawable.icon_body_waist_close_selector, R.drawable.icon_body_waist_open_selector));
        items.add(new BodySlimItem("ShoulderSlimStrength", R.string.beautify_shoulder, R.drawable.icon_body_shoulder_close_selector, R.drawable.icon_body_shoulder_open_selector));
        items.add(new BodySlimItem("HipSlimStrength", R.string.beautify_hip_slim, R.drawable.icon_body_hip_close_selector, R.drawable.icon_body_hip_open_selector));
        items.add(new BodySlimItem("HeadSlim", R.string.beautify_head_slim, R.drawable.icon_body_little_head_close_selector, R.drawable.icon_body_little_head_open_selector));
        items.add(new BodySlimItem("LegSlim", R.string.beautify_leg_thin_slim, R.drawable.icon_body_thin_leg_close_selector, R.drawable.icon_body_thin_leg_open_selector));
        return items;
    }

    /** Every slider starts off; the shoulder's neutral point is the middle of its range. */
    public static HashMap<String, BeautyParam> getBodySlimParams() {
        // A HashMap keeps no order, so any ordering of sliders has to come from the items list.
        HashMap<String, BeautyParam> params = new HashMap<>();
        params.put("BodySlimStrength", new BeautyParam("BodySlimStrength", 0.0));
        params.put("LegSlimStrength", new BeautyParam("LegSlimStrength", 0.0));
        params.put("WaistSlimStrength", new BeautyParam("WaistSlimStrength", 0.0));
        // The only entry built with the longer constructor; every other entry passes just its key
        // and 0.0.
        params.put("ShoulderSlimStrength", new BeautyParam("ShoulderSlimStrength", 0.5, 0.5, 1.0));
        params.put("HipSlimStrength", new BeautyParam("HipSlimStrength", 0.0));
        params.put("HeadSlim", new BeautyParam("HeadSlim", 0.0));
        params.put("LegSlim", new BeautyParam("LegSlim", 0.0));
        return params;
    }
}
