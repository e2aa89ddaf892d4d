/*
 * Stand-in for the FaceUnity Nama SDK (com.faceunity.core): not the real library. It holds the
 * beauty, body and makeup parameters the app sets; nothing is rendered.
 */
package com.faceunity.core.model.bodyBeauty;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.model.BaseSingleModel;

/** Body shaping parameters, each 0..1. */
public class BodyBeauty extends BaseSingleModel {
    private double bodySlimIntensity;
    private double legStretchIntensity;
    private double waistSlimIntensity;
    private double shoulderSlimIntensity = 0.5;
    private double hipSlimIntensity;
    private double headSlimIntensity;
    private double legSlimIntensity;

    public BodyBeauty(FUBundleData controlBundle) {
        super(controlBundle);
    }

    public double getBodySlimIntensity() { return bodySlimIntensity; }
    public void setBodySlimIntensity(double v) { bodySlimIntensity = v; }
    public double getLegStretchIntensity() { return legStretchIntensity; }
    public void setLegStretchIntensity(double v) { legStretchIntensity = v; }
    public double getWaistSlimIntensity() { return waistSlimIntensity; }
    public void setWaistSlimIntensity(double v) { waistSlimIntensity = v; }
    public double getShoulderSlimIntensity() { return shoulderSlimIntensity; }
    public void setShoulderSlimIntensity(double v) { shoulderSlimIntensity = v; }
    public double getHipSlimIntensity() { return hipSlimIntensity; }
    public void setHipSlimIntensity(double v) { hipSlimIntensity = v; }
    public double getHeadSlimIntensity() { return headSlimIntensity; }
    public void setHeadSlimIntensity(double v) { headSlimIntensity = v; }
    public double getLegSlimIntensity() { return legSlimIntensity; }
    public void setLegSlimIntensity(double v) { legSlimIntensity = v; }
}
