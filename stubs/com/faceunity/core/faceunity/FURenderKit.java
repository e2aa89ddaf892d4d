/*
 * Stand-in for the FaceUnity Nama SDK (com.faceunity.core): not the real library. It holds the
 * beauty, body and makeup parameters the app sets; nothing is rendered.
 */
package com.faceunity.core.faceunity;

import com.faceunity.core.model.bodyBeauty.BodyBeauty;
import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.core.model.makeup.SimpleMakeup;

/** The render kit: holds the active face beauty, body beauty and makeup models. */
public class FURenderKit {
    private static final FURenderKit INSTANCE = new FURenderKit();

    private FaceBeauty faceBeauty;
    private BodyBeauty bodyBeauty;
    private SimpleMakeup makeup;
    private boolean useTexAsync;

    private FURenderKit() {
    }

    public static FURenderKit getInstance() {
        return INSTANCE;
    }

    public FaceBeauty getFaceBeauty() {
        return faceBeauty;
    }

    public void setFaceBeauty(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    public BodyBeauty getBodyBeauty() {
        return bodyBeauty;
    }

    public void setBodyBeauty(BodyBeauty bodyBeauty) {
        this.bodyBeauty = bodyBeauty;
    }

    public SimpleMakeup getMakeup() {
        return makeup;
    }

    public void setMakeup(SimpleMakeup makeup) {
        this.makeup = makeup;
    }

    public void setUseTexAsync(boolean useTexAsync) {
        this.useTexAsync = useTexAsync;
    }

    public boolean getUseTexAsync() {
        return useTexAsync;
    }

    public FUAIKit getFUAIController() {
        return FUAIKit.getInstance();
    }

    /** Drops every model (the real kit also frees its GL resources). */
    public void release() {
        faceBeauty = null;
        bodyBeauty = null;
        makeup = null;
    }
}
