package app.beauty;

import com.faceunity.core.entity.FUBundleData;

import java.util.ArrayList;

import data.PropSource;

import entity.PropItem;
import model.PropModel;

/**
 * The prop (sticker) effect of mode 1. The FaceUnity stand-in keeps no prop container, so the
 * prop applied last is kept here: the selected item's bundle, or null for "none".
 */
public class SecondaryManager extends PropModel {
    public final ArrayList<PropItem> items = PropSource.getPropList();
    public PropItem currentProp;
    public FUBundleData appliedBundle;

    public SecondaryManager(int index) {
        super(index);
        this.currentProp = items.get(index);
    }

    @Override
    public ArrayList<PropItem> getItems() {
        return items;
    }

    @Override
    public void onPropSelected(PropItem item) {
        currentProp = item;
        applyToRenderKit();
    }

    public void applyToRenderKit() {
        appliedBundle = currentProp.getBundlePath() == null ? null : new FUBundleData(currentProp.getBundlePath());
    }
}
