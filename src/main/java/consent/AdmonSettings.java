/*
 * Wraps two boolean flags that are read from and written to JSON with Gson, nested in an object
 * under the key "admon_batching". Parsing goes through a string round trip. Both conversion
 * directions log any failure and fall back to defaults: all flags false, or an empty JSON object.
 * Equality and hashing delegate to the nested flags, so two settings compare equal exactly when
 * both flags match.
 */
package consent;

import log.Logger;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.json.JSONObject;

public class AdmonSettings {

    public static final Logger log = Logger.getLogger(AdmonSettings.class.getSimpleName());

    @SerializedName("admon_batching")
    private AdmonFlags batching = new AdmonFlags();

    public static AdmonSettings create() {
        return new AdmonSettings();
    }

    /**
     * Any throwable, including the NullPointerException from a null argument, is logged and
     * replaced by default settings.
     */
    public static AdmonSettings fromJson3(JSONObject serialized) {
        try {
            Gson gson = new Gson();

            return gson.fromJson(serialized.toString(), AdmonSettings.class);

        } catch (Throwable e) {
            log.error(SdkUtils.formatException(e));
            return new AdmonSettings();
        }
    }

    public boolean isDebug() {
        return batching.isDebug();
    }

    public boolean isAggregateAdmonEvents() {
        return batching.isAggregateAdmonEvents();
    }

    /**
     * Gson skips static fields such as the logger, so default settings serialize as
     * {"admon_batching":{"AggregateAdmonEvents":false,"debug":false}}.
     */
    public JSONObject toJsonObject() {
        Gson gson = new Gson();
        try {
            return new JSONObject(gson.toJson(this));
        } catch (Throwable e) {
            log.error(SdkUtils.formatException(e));
            return new JSONObject();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires an exact class match rather than instanceof, so a subclass instance is never
        // equal to a base instance.
        if (getClass() != o.getClass()) return false;
        AdmonSettings that = (AdmonSettings) o;
        return batching.equals(that.batching);
    }

    @Override
    public int hashCode() {
        return Objects.hash(batching);
    }

    public static class AdmonFlags{

        public static final Logger log = Logger.getLogger(AdmonSettings.class.getSimpleName());

        @SerializedName("AggregateAdmonEvents")
        private boolean aggregateAdmonEvents = false;

        @SerializedName("debug")
        private boolean debug = false;

        public boolean isAggregateAdmonEvents() {
            return aggregateAdmonEvents;
        }

        public boolean isDebug() {
            return debug;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            if (getClass() != o.getClass()) return false;
            AdmonFlags that = (AdmonFlags) o;
            // Yields false as soon as either flag differs, so true only when both flags match.
            return (aggregateAdmonEvents != that.aggregateAdmonEvents) || (debug != that.debug) ? false: true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(aggregateAdmonEvents, debug);
        }
    }
}
