package entity;

/**
 * One combined makeup look: its name, icon, label, the bundle holding the look (null for "no
 * makeup") and its intensity (0..1).
 */
public class MakeupItem {
    private final String name;
    private final int iconId;
    private final int desRes;
    private final String bundlePath;
    private double intensity;

    public MakeupItem(String name, int iconId, int desRes, String bundlePath, double intensity) {
        this.name = name;
        this.iconId = iconId;
        this.desRes = desRes;
        this.bundlePath = bundlePath;
        this.intensity = intensity;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public int getDesRes() {
        return desRes;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }
}
