package com.quanerex.android.biometrics.sdk.domain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The key events of a track by field id, each [action, elapsed ms, key code] in arrival order.
 */
public class KeyboardData extends LinkedHashMap<String, List<List<Long>>> {

    private static final long serialVersionUID = 1L;

    public void addEvent(final String fieldId, final List<Long> event) {
        List<List<Long>> events = get(fieldId);
        if (events == null) {
            events = new ArrayList<>();
            put(fieldId, events);
        }
        events.add(event);
    }
}
