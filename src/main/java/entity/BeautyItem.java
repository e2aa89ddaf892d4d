package entity;

/**
 * One face beauty slider in the panel: the FaceUnity parameter key it drives, its label and the
 * icons shown while the value is at its neutral point (close) or moved off it (open).
 */
public class BeautyItem {
    private final String key;
    private final int desRes;
    private final int closeRes;
    private final int openRes;

    public BeautyItem(String key, int desRes, int closeRes, int openRes) {
        this.key = key;
        this.desRes = desRes;
        this.closeRes = closeRes;
        this.openRes = openRes;
    }

    public String getKey() {
        return key;
    }

    public int getDesRes() {
        return desRes;
    }

    public int getCloseRes() {
        return closeRes;
    }

    public int getOpenRes() {
        return openRes;
    }
}
