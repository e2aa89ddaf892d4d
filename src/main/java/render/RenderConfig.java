package render;

/** Render settings read when effects are pushed to the FaceUnity render kit. */
public class RenderConfig {
    /** Face landmark quality handed to the face processor: 1 low, 2 medium, 3 high. */
    public static int landmarkQuality = 2;
}
