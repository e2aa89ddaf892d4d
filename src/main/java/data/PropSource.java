package data;

import com.dalsato.beauty.R;

import java.util.ArrayList;

import entity.PropItem;

/** The props (stickers) a host can wear; the first, "none", removes the prop. */
public class PropSource {
    public static ArrayList<PropItem> getPropList() {
        ArrayList<PropItem> items = new ArrayList<>();
        items.add(new PropItem("none", R.mipmap.icon_beauty_filter_cancel, null));
        items.add(new PropItem("fashi", R.mipmap.icon_sticker_fashi, "sticker/fashi.bundle"));
        items.add(new PropItem("sdlu", R.mipmap.icon_sticker_sdlu, "sticker/sdlu.bundle"));
        return items;
    }
}
