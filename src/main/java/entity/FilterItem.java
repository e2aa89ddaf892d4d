/*
 * Describes one filter entry: its name, icon and label are fixed, and its intensity can change.
 * FaceBeautySource.getFilterList creates these, with "origin" at 0.0 and every other filter at
 * 0.4.
 */
package entity;

/** One filter in the panel: its FaceUnity filter name, icon, label and intensity (0..1). */
public class FilterItem {
    private final String name;
    private final int iconId;
    private final int desRes;
    /**
     * Not final, so a level set through setIntensity stays on this item object.
     */
    private double intensity;

    public FilterItem(String name, int iconId, int desRes, double intensity) {
        this.name = name;
        this.iconId = iconId;
        this.desRes = desRes;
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

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }
}
