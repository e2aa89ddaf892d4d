/*
 * Stand-in for the FaceUnity Nama SDK (com.faceunity.core): not the real library. It holds the
 * beauty, body and makeup parameters the app sets; nothing is rendered.
 */
package com.faceunity.core.faceunity;

/** AI tracking settings: the number of faces tracked and the landmark quality. */
public class FUAIKit {
    private static final FUAIKit INSTANCE = new FUAIKit();

    private int maxFaces = 4;
    private int faceLandmarkQuality = 2;

    private FUAIKit() {
    }

    public static FUAIKit getInstance() {
        return INSTANCE;
    }

    public void setMaxFaces(int maxFaces) {
        this.maxFaces = Math.max(1, Math.min(8, maxFaces));
    }

    public int getMaxFaces() {
        return maxFaces;
    }

    public void faceProcessorSetFaceLandmarkQuality(int quality) {
        this.faceLandmarkQuality = quality;
    }

    public int getFaceLandmarkQuality() {
        return faceLandmarkQuality;
    }
}
