/*
 * Stand-in for the FaceUnity Nama SDK (com.faceunity.core): not the real library. It holds the
 * beauty, body and makeup parameters the app sets; nothing is rendered.
 */
package com.faceunity.core.model.makeup;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.model.BaseSingleModel;

/** A combined makeup look: the look's bundle and its overall intensity. */
public class SimpleMakeup extends BaseSingleModel {
    private FUBundleData combinedConfig;
    private double makeupIntensity = 1.0;

    public SimpleMakeup(FUBundleData controlBundle) {
        super(controlBundle);
    }

    public FUBundleData getCombinedConfig() {
        return combinedConfig;
    }

    public void setCombinedConfig(FUBundleData combinedConfig) {
        this.combinedConfig = combinedConfig;
    }

    public double getMakeupIntensity() {
        return makeupIntensity;
    }

    public void setMakeupIntensity(double makeupIntensity) {
        this.makeupIntensity = makeupIntensity;
    }
}
