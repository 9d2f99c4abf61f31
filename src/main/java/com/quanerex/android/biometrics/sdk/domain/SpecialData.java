package com.quanerex.android.biometrics.sdk.domain;

import java.util.LinkedHashMap;

/**
 * Special values of a track by name (the screen orientation, for one); a later value replaces an
 * earlier one of the same name.
 */
public class SpecialData extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public void addSpecialEvent(final String name, final Object value) {
        put(name, value);
    }
}
