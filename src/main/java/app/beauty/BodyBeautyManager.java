/*
 * Holds one body-beauty model built from the body bundle and exposes its seven slimming
 * intensities by string key. setSlimValue and getSlimValue look the key up in the setters and
 * getters maps, whose lambdas call the private helpers that write or read the model. Values reach
 * rendering through applyToRenderKit, which installs this model into the render kit, while
 * setEnabled toggles whatever body beauty the kit currently holds.
 */
package app.beauty;

import base.BodyBeautyBase;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.model.bodyBeauty.BodyBeauty;

import java.util.ArrayList;
import java.util.HashMap;

import data.BodyBeautySource;

import entity.BeautyParam;
import entity.BodySlimItem;

public class BodyBeautyManager extends BodyBeautyBase {

    public final FURenderKit renderKit = FURenderKit.getInstance();

    /**
     * Key-to-writer table; its keys must match those of getters so a written value can be read
     * back. For example, setSlimValue("HipSlimStrength", 0.5) calls setHipSlim(0.5), which sets
     * the model's hip slim intensity.
     */
    public final HashMap<String, ValueSetter> setters = new HashMap<String, ValueSetter>() {{
        put("BodySlimStrength", value -> setBodySlim(value));
        put("LegSlimStrength", value -> setLegStretch(value));
        put("WaistSlimStrength", value -> setWaistSlim(value));
        put("ShoulderSlimStrength", value -> setShoulderSlim(value));
        put("HipSlimStrength", value -> setHipSlim(value));
        put("HeadSlim", value -> setHeadSlim(value));
        put("LegSlim", value -> setLegSlim(value));
    }};

    public HashMap<String, ValueGetter> getters = new HashMap<String, ValueGetter>() {{
        put("BodySlimStrength", () -> getBodySlim());
        put("LegSlimStrength", () -> getLegStretch());
        put("WaistSlimStrength", () -> getWaistSlim());
        put("ShoulderSlimStrength", () -> getShoulderSlim());
        put("HipSlimStrength", () -> getHipSlim());
        put("HeadSlim", () -> getHeadSlim());
        put("LegSlim", () -> getLegSlim());
    }};

    public interface ValueSetter { void apply(double v); }
    public interface ValueGetter { double getValue(); }

    /**
     * Created when the manager is constructed; every keyed setter and getter works on this
     * instance, not on the model the render kit currently holds.
     */
    public final BodyBeauty bodyBeauty = new BodyBeauty(new FUBundleData(BodyBeautySource.BUNDLE_body));

    @Override
    public void setEnabled(boolean enabled) {
        // Acts on the kit's current body beauty rather than the field; if the kit returns null the
        // call does nothing.
        BodyBeauty beauty = renderKit.getBodyBeauty();
        if (beauty != null) {
            beauty.setEnable(enabled);
        }
    }

    @Override
    public ArrayList<BodySlimItem> getBodySlimItems() {
        return BodyBeautySource.getBodySlimItems();
    }

    @Override
    public HashMap<String, BeautyParam> getBodySlimParams() {
        return BodyBeautySource.getBodySlimParams();
    }

    @Override
    public void setSlimValue(String key, double value) {
        // Unknown keys are ignored without error.
        ValueSetter setter = setters.get(key);
        if (setter != null) {
            setter.apply(value);
        }
    }

    @Override
    public double getSlimValue(String key) {
        ValueGetter getter = getters.get(key);
        // Unknown keys read as 0.0, the same as a zero intensity, so callers cannot tell the two
        // apart.
        return getter != null ? getter.getValue() : 0.0;
    }

    public void applyToRenderKit() {
        // Installs the shared model; setter calls made before or after this act on the same
        // instance.
        renderKit.setBodyBeauty(bodyBeauty);
    }

    public final BodyBeauty getBodyBeauty() {
        return bodyBeauty;
    }

    // ===== private setters/getters =====

    private void setBodySlim(double v) {
        getBodyBeauty().setBodySlimIntensity(v);
    }

    private double getBodySlim() {
        return getBodyBeauty().getBodySlimIntensity();
    }

    private void setLegStretch(double v) {
        getBodyBeauty().setLegStretchIntensity(v);
    }

    private double getLegStretch() {
        return getBodyBeauty().getLegStretchIntensity();
    }

    private void setWaistSlim(double v) {
        getBodyBeauty().setWaistSlimIntensity(v);
    }

    private double getWaistSlim() {
        return getBodyBeauty().getWaistSlimIntensity();
    }

    private void setShoulderSlim(double v) {
        getBodyBeauty().setShoulderSlimIntensity(v);
    }

    private double getShoulderSlim() {
        return getBodyBeauty().getShoulderSlimIntensity();
    }

    private void setHipSlim(double v) {
        getBodyBeauty().setHipSlimIntensity(v);
    }

    private double getHipSlim() {
        return getBodyBeauty().getHipSlimIntensity();
    }

    private void setHeadSlim(double v) {
        getBodyBeauty().setHeadSlimIntensity(v);
    }

    private double getHeadSlim() {
        return getBodyBeauty().getHeadSlimIntensity();
    }

    private void setLegSlim(double v) {
        getBodyBeauty().setLegSlimIntensity(v);
    }

    private double getLegSlim() {
        return getBodyBeauty().getLegSlimIntensity();
    }
}
