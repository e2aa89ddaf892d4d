/*
 * Keeps the makeup list from the makeup source, a selected index and the current makeup, building
 * each makeup from the shared makeup bundle plus the item's combined config. createMakeup caches
 * built makeups by item name, so reselecting an item reuses the same instance with any intensity
 * set on it. setMakeup builds and installs in one step; applyCurrentMakeup reinstalls the current
 * one.
 */
package app.beauty;

import base.MakeupBase;

import androidx.annotation.NonNull;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.model.makeup.SimpleMakeup;

import java.util.ArrayList;
import java.util.HashMap;

import data.MakeupSource;

import entity.MakeupItem;

public class MakeupManager extends MakeupBase {

    public FURenderKit renderKit = FURenderKit.getInstance();
    public int selectedIndex;
    public SimpleMakeup currentMakeup;
    public ArrayList<MakeupItem> makeupList;
    public HashMap<String, SimpleMakeup> makeupCache = new HashMap<>();

    public MakeupManager(int index) {
        this.makeupList = MakeupSource.getMakeupList();
        this.selectedIndex = index;
        // An index outside the list makes get throw; an item without a bundle path leaves
        // currentMakeup null.
        this.currentMakeup = createMakeup(makeupList.get(index));
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @NonNull
    @Override
    public ArrayList<MakeupItem> getMakeupList() {
        return makeupList;
    }

    @Override
    public void setMakeup(MakeupItem entity) {
        currentMakeup = createMakeup(entity);
        renderKit.setMakeup(currentMakeup);
    }

    @Override
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public void setMakeupIntensity(double intensity) {
        currentMakeup.setMakeupIntensity(intensity);
    }

    public void applyCurrentMakeup() {
        renderKit.setMakeup(currentMakeup);
    }

    public final SimpleMakeup createMakeup(MakeupItem entity) {
        // Items with no bundle path yield null and are not cached.
        if (entity.getBundlePath() == null) {
            return null;
        }
        // Cache is keyed by name, so items sharing a name share one instance and the cached
        // intensity wins over the item's.
        SimpleMakeup cached = makeupCache.get(entity.getName());
        if (cached != null) {
            return cached;
        }
        SimpleMakeup simpleMakeup = new SimpleMakeup(new FUBundleData(MakeupSource.BUNDLE_makeup));
        simpleMakeup.setCombinedConfig(new FUBundleData(entity.getBundlePath()));
        simpleMakeup.setMakeupIntensity(entity.getIntensity());
        makeupCache.put(entity.getName(), simpleMakeup);
        return simpleMakeup;
    }
}
