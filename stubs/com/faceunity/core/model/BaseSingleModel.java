/*
 * Stand-in for the FaceUnity Nama SDK (com.faceunity.core): not the real library. It holds the
 * beauty, body and makeup parameters the app sets; nothing is rendered.
 */
package com.faceunity.core.model;

import com.faceunity.core.entity.FUBundleData;

/** A model built on one control bundle, which can be switched on and off. */
public abstract class BaseSingleModel {
    private final FUBundleData controlBundle;
    private boolean enable = true;

    protected BaseSingleModel(FUBundleData controlBundle) {
        this.controlBundle = controlBundle;
    }

    public FUBundleData getControlBundle() {
        return controlBundle;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
