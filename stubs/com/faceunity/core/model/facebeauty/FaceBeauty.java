/*
 * Stand-in for the FaceUnity Nama SDK (com.faceunity.core): not the real library. It holds the
 * beauty, body and makeup parameters the app sets; nothing is rendered.
 */
package com.faceunity.core.model.facebeauty;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.model.BaseSingleModel;

/**
 * Face beauty parameters: filter, skin and face shape. Shape values whose neutral point is the
 * middle of the range (chin, forehead, mouth, eye space, eye rotation, long nose, philtrum) start
 * at 0.5; the face shape intensity starts at 1, the others at 0.
 */
public class FaceBeauty extends BaseSingleModel {
    /**
     * Unlike the real FaceBeauty, this stub keeps only these intensities and the filter name, with
     * no blur type or skin detection switch.
     */
    private String filterName = "origin";
    private double filterIntensity;
    private double colorIntensity;
    private double blurIntensity;
    private double redIntensity;
    private double sharpenIntensity;
    private double eyeBrightIntensity;
    private double toothIntensity;
    private double removePouchIntensity;
    private double removeLawPatternIntensity;
    private double faceShapeIntensity = 1.0;
    private double cheekThinningIntensity;
    private double cheekVIntensity;
    private double cheekNarrowIntensityV2;
    private double cheekShortIntensity;
    private double cheekSmallIntensityV2;
    private double cheekBonesIntensity;
    private double lowerJawIntensity;
    private double eyeEnlargingIntensityV2;
    private double eyeCircleIntensity;
    private double chinIntensity = 0.5;
    private double forHeadIntensityV2 = 0.5;
    private double noseIntensityV2;
    private double mouthIntensityV2 = 0.5;
    private double canthusIntensity;
    private double eyeSpaceIntensity = 0.5;
    private double eyeRotateIntensity = 0.5;
    private double longNoseIntensity = 0.5;
    private double philtrumIntensity = 0.5;
    private double smileIntensity;

    public FaceBeauty(FUBundleData controlBundle) {
        super(controlBundle);
    }

    public String getFilterName() { return filterName; }
    public void setFilterName(String filterName) { this.filterName = filterName; }
    public double getFilterIntensity() { return filterIntensity; }
    public void setFilterIntensity(double v) { filterIntensity = v; }
    public double getColorIntensity() { return colorIntensity; }
    public void setColorIntensity(double v) { colorIntensity = v; }
    public double getBlurIntensity() { return blurIntensity; }
    public void setBlurIntensity(double v) { blurIntensity = v; }
    public double getRedIntensity() { return redIntensity; }
    public void setRedIntensity(double v) { redIntensity = v; }
    public double getSharpenIntensity() { return sharpenIntensity; }
    public void setSharpenIntensity(double v) { sharpenIntensity = v; }
    public double getEyeBrightIntensity() { return eyeBrightIntensity; }
    public void setEyeBrightIntensity(double v) { eyeBrightIntensity = v; }
    public double getToothIntensity() { return toothIntensity; }
    public void setToothIntensity(double v) { toothIntensity = v; }
    public double getRemovePouchIntensity() { return removePouchIntensity; }
    public void setRemovePouchIntensity(double v) { removePouchIntensity = v; }
    public double getRemoveLawPatternIntensity() { return removeLawPatternIntensity; }
    public void setRemoveLawPatternIntensity(double v) { removeLawPatternIntensity = v; }
    public double getFaceShapeIntensity() { return faceShapeIntensity; }
    public void setFaceShapeIntensity(double v) { faceShapeIntensity = v; }
    public double getCheekThinningIntensity() { return cheekThinningIntensity; }
    public void setCheekThinningIntensity(double v) { cheekThinningIntensity = v; }
    public double getCheekVIntensity() { return cheekVIntensity; }
    public void setCheekVIntensity(double v) { cheekVIntensity = v; }
    public double getCheekNarrowIntensityV2() { return cheekNarrowIntensityV2; }
    public void setCheekNarrowIntensityV2(double v) { cheekNarrowIntensityV2 = v; }
    public double getCheekShortIntensity() { return cheekShortIntensity; }
    public void setCheekShortIntensity(double v) { cheekShortIntensity = v; }
    public double getCheekSmallIntensityV2() { return cheekSmallIntensityV2; }
    public void setCheekSmallIntensityV2(double v) { cheekSmallIntensityV2 = v; }
    public double getCheekBonesIntensity() { return cheekBonesIntensity; }
    public void setCheekBonesIntensity(double v) { cheekBonesIntensity = v; }
    public double getLowerJawIntensity() { return lowerJawIntensity; }
    public void setLowerJawIntensity(double v) { lowerJawIntensity = v; }
    public double getEyeEnlargingIntensityV2() { return eyeEnlargingIntensityV2; }
    public void setEyeEnlargingIntensityV2(double v) { eyeEnlargingIntensityV2 = v; }
    public double getEyeCircleIntensity() { return eyeCircleIntensity; }
    public void setEyeCircleIntensity(double v) { eyeCircleIntensity = v; }
    public double getChinIntensity() { return chinIntensity; }
    public void setChinIntensity(double v) { chinIntensity = v; }
    public double getForHeadIntensityV2() { return forHeadIntensityV2; }
    public void setForHeadIntensityV2(double v) { forHeadIntensityV2 = v; }
    public double getNoseIntensityV2() { return noseIntensityV2; }
    public void setNoseIntensityV2(double v) { noseIntensityV2 = v; }
    public double getMouthIntensityV2() { return mouthIntensityV2; }
    public void setMouthIntensityV2(double v) { mouthIntensityV2 = v; }
    public double getCanthusIntensity() { return canthusIntensity; }
    public void setCanthusIntensity(double v) { canthusIntensity = v; }
    public double getEyeSpaceIntensity() { return eyeSpaceIntensity; }
    public void setEyeSpaceIntensity(double v) { eyeSpaceIntensity = v; }
    public double getEyeRotateIntensity() { return eyeRotateIntensity; }
    public void setEyeRotateIntensity(double v) { eyeRotateIntensity = v; }
    public double getLongNoseIntensity() { return longNoseIntensity; }
    public void setLongNoseIntensity(double v) { longNoseIntensity = v; }
    public double getPhiltrumIntensity() { return philtrumIntensity; }
    public void setPhiltrumIntensity(double v) { philtrumIntensity = v; }
    public double getSmileIntensity() { return smileIntensity; }
    public void setSmileIntensity(double v) { smileIntensity = v; }
}
