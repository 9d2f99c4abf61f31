/*
 * Lists three track modes whose toString gives the lowercase constant name, for example
 * "deferred".
 */
package com.quanerex.android.melidata;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public enum TrackMode {
    NORMAL,
    DEFERRED,
    RELOAD;

    private String mName = name().toLowerCase();

    @Override
    public String toString() {
        return mName;
    }
}
