/*
 * Track categories whose toString is the lower-cased constant name, so EVENT prints "event".
 */
package com.quanerex.android.melidata;

public enum TrackType {
    EVENT,
    VIEW,
    CONTROL,
    APP;

    private String mName;

    TrackType() {
        mName = name().toLowerCase();
    }

    @Override
    public String toString() {
        return mName;
    }
}
