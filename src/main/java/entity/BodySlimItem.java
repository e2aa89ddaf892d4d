package entity;

/**
 * One body shaping slider in the panel: the FaceUnity parameter key it drives, its label and the
 * icons shown while the value is at its neutral point (close) or moved off it (open).
 */
public class BodySlimItem extends BeautyItem {

    public BodySlimItem(String key, int desRes, int closeRes, int openRes) {
        super(key, desRes, closeRes, openRes);
    }
}
