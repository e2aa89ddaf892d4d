/*
 * Coordinates four effect managers against the shared render kit, chosen by an integer mode (0
 * face beauty, 1 secondary, 2 makeup, 3 body beauty). setMode pushes the chosen manager's effect
 * only the first time, tracked by its applied flag, while applyMode pushes the current mode's
 * effect and then re-pushes every effect applied earlier. Both also configure tracking: mode 3
 * uses the human processor with one face, other listed modes the face processor with up to four
 * faces. reset returns to mode 0 through applyMode and re-enables face beauty.
 */
package app.beauty;

import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.core.faceunity.FURenderKit;

import render.RenderController;

/**
 * 美颜控制器 - 统一管理美颜模式、效果切换与状态
 */
public class BeautyController {
    /**
     * Values outside 0 to 3 match no switch case: setMode then only stores the value, and
     * applyMode only re-pushes already applied effects and sets the face processor.
     */
    public int mode;

    public final FaceBeautyManager faceBeautyManager = new FaceBeautyManager();
    public final BodyBeautyManager bodyBeautyManager = new BodyBeautyManager();
    public final MakeupManager makeupManager = new MakeupManager(0);
    public final SecondaryManager secondaryManager = new SecondaryManager(0);

    public final FURenderKit renderKit = FURenderKit.getInstance();
    public final RenderController aiController = RenderController.getInstance();

    /**
     * These flags record which managers have pushed their effect at least once; applyMode uses
     * them to restore those effects and setMode uses them to skip a repeated push.
     */
    public boolean faceBeautyApplied = false;
    public boolean bodyBeautyApplied = false;
    public boolean makeupApplied = false;
    public boolean secondaryApplied = false;

    public void applyMode() {
        switch (mode) {
            case 1:
                this.secondaryManager.applyToRenderKit();
                this.secondaryApplied = true;
                break;
            case 2:
                makeupManager.applyCurrentMakeup();
                this.makeupApplied = true;
                break;
            case 3:
                bodyBeautyManager.applyToRenderKit();
                this.bodyBeautyApplied = true;
                break;
            case 0:
                faceBeautyManager.applyToRenderKit();
                this.faceBeautyApplied = true;
                break;
        }
        // Re-push each previously applied effect except the current mode's, which the switch above
        // already pushed, so no effect is installed twice in one call.
        if (faceBeautyApplied && mode != 0) {
            faceBeautyManager.applyToRenderKit();
        }
        if (secondaryApplied && mode != 1) {
            secondaryManager.applyToRenderKit();
        }
        if (makeupApplied && mode != 2) {
            makeupManager.applyCurrentMakeup();
        }
        if (bodyBeautyApplied && mode != 3) {
            bodyBeautyManager.applyToRenderKit();
        }
        if (this.mode == 3) {
            renderKit.getFUAIController().setMaxFaces(1);
            aiController.setProcessor(FUAIProcessorEnum.HUMAN_PROCESSOR);
        } else {
            renderKit.getFUAIController().setMaxFaces(4);
            aiController.setProcessor(FUAIProcessorEnum.FACE_PROCESSOR);
        }
        renderKit.setUseTexAsync(true);
    }

    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                if (!this.secondaryApplied) {
                    secondaryManager.applyToRenderKit();
                    this.secondaryApplied = true;
                }
                renderKit.getFUAIController().setMaxFaces(4);
                this.aiController.setProcessor(FUAIProcessorEnum.FACE_PROCESSOR);
                break;
            case 2:
                if (!makeupApplied) {
                    makeupManager.applyCurrentMakeup();
                    this.makeupApplied = true;
                }
                renderKit.getFUAIController().setMaxFaces(4);
                this.aiController.setProcessor(FUAIProcessorEnum.FACE_PROCESSOR);
                break;
            case 3:
                if (!bodyBeautyApplied) {
                    bodyBeautyManager.applyToRenderKit();
                    this.bodyBeautyApplied = true;
                }
                renderKit.getFUAIController().setMaxFaces(1);
                aiController.setProcessor(FUAIProcessorEnum.HUMAN_PROCESSOR);
                break;
            case 0:
                if (!this.faceBeautyApplied) {
                    faceBeautyManager.applyToRenderKit();
                    this.faceBeautyApplied = true;
                }
                renderKit.getFUAIController().setMaxFaces(4);
                this.aiController.setProcessor(FUAIProcessorEnum.FACE_PROCESSOR);
                break;
        }
    }

    public void reset() {
        this.mode = 0;
        applyMode();
        faceBeautyManager.setEnabled(true);
    }
}
