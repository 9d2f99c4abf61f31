package com.quanerex.android.biometrics.sdk.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Which data the biometrics SDK collects for a track: every kind by default, with the key codes
 * of every field kept (a field mapped to true in {@link #getIgnoreFields()} keeps only the action
 * and time of its key events).
 */
public class SdkConfig {

    private final boolean processAccelerometer = true;
    private final boolean processGestures = true;
    private final boolean processKeyboard = true;
    private final boolean processSpecial = true;
    private final Map<String, Boolean> ignoreFields = new HashMap<>();

    public boolean shouldProcessAccelerometer() {
        return processAccelerometer;
    }

    public boolean shouldProcessGestures() {
        return processGestures;
    }

    public boolean shouldProcessKeyboard() {
        return processKeyboard;
    }

    public boolean shouldProcessSpecial() {
        return processSpecial;
    }

    public Map<String, Boolean> getIgnoreFields() {
        return ignoreFields;
    }
}
