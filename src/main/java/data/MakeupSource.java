/*
 * Builds a fresh list of combined makeup looks on each call, each with a name, icon, label, bundle
 * path and intensity. It also exposes the path of the base makeup bundle as a constant.
 */
package data;

import com.dalsato.beauty.R;

import java.util.ArrayList;

import entity.MakeupItem;

/** The combined makeup looks; the first, "none", has no bundle and so removes the makeup. */
public class MakeupSource {
    public static final String BUNDLE_makeup = "graphics/face_makeup.bundle";

    public static ArrayList<MakeupItem> getMakeupList() {
        ArrayList<MakeupItem> items = new ArrayList<>();
        // "none" is the only entry with a null bundle and an intensity of 0.0.
        items.add(new MakeupItem("none", R.mipmap.icon_beauty_filter_cancel, R.string.makeup_radio_remove, null, 0.0));
        // Every real look starts at an intensity of 0.7. The value can be changed through
        // MakeupItem's setter.
        items.add(new MakeupItem("naicha", R.mipmap.icon_makeup_combination_tea_with_milk, R.string.makeup_combination_naicha, "makeup/naicha.bundle", 0.7));
        items.add(new MakeupItem("dousha", R.mipmap.icon_makeup_combination_red_bean_paste, R.string.makeup_combination_dousha, "makeup/dousha.bundle", 0.7));
        items.add(new MakeupItem("chaoa", R.mipmap.icon_makeup_combination_super_a, R.string.makeup_combination_chaoa, "makeup/chaoa.bundle", 0.7));
        return items;
    }
}
