/*
 * Stand-in for the Singular SDK (com.singular.sdk, not served): not the real library. Events are
 * kept in memory (the last 200) and written to the log; nothing is sent.
 */
package com.singular.sdk;

import android.util.Log;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Singular {
    private static final String TAG = "Singular";
    private static final int KEPT = 200;
    private static final LinkedList<String[]> EVENTS = new LinkedList<>();

    private Singular() {
    }

    /** Records an event with its attributes; false for an empty name. */
    public static boolean eventJSON(String name, JSONObject args) {
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        String json = args == null ? "{}" : args.toString();
        synchronized (EVENTS) {
            EVENTS.add(new String[] {name, json});
            while (EVENTS.size() > KEPT) {
                EVENTS.removeFirst();
            }
        }
        Log.d(TAG, "event " + name + " " + json);
        return true;
    }

    /** Records a purchase as the SDK's revenue event "__iap__" with its currency and amount. */
    public static boolean revenue(String currency, double amount, Object purchase) {
        try {
            return eventJSON("__iap__", new JSONObject().put("pcc", currency).put("r", amount));
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean event(String name) {
        return eventJSON(name, null);
    }

    /** The recorded events as {name, attributes JSON}, oldest first. */
    public static List<String[]> recordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
