package render;

import com.faceunity.core.enumeration.FUAIProcessorEnum;

/** Holds which AI processor tracks the camera frames (face or human body). */
public class RenderController {
    private static final RenderController INSTANCE = new RenderController();

    private FUAIProcessorEnum processor = FUAIProcessorEnum.FACE_PROCESSOR;

    private RenderController() {
    }

    public static RenderController getInstance() {
        return INSTANCE;
    }

    public FUAIProcessorEnum getProcessor() {
        return processor;
    }

    public void setProcessor(FUAIProcessorEnum processor) {
        this.processor = processor;
    }
}
