package entity;

/**
 * The range of one beauty parameter: its default value, its neutral (stall) value, at which the
 * effect is off, and the ratio between the parameter's range and the slider's 0..1.
 */
public class BeautyParam {
    private final String key;
    private final double defaultValue;
    private final double stallValue;
    private final double ratio;

    public BeautyParam(String key, double defaultValue) {
        this(key, defaultValue, 0.0, 1.0);
    }

    public BeautyParam(String key, double defaultValue, double stallValue, double ratio) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.stallValue = stallValue;
        this.ratio = ratio;
    }

    public String getKey() {
        return key;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double getStallValue() {
        return stallValue;
    }

    public double getRatio() {
        return ratio;
    }
}
