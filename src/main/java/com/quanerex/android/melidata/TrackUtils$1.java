package com.quanerex.android.melidata;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Keeps Map<String, Integer> for Gson, which erasure would otherwise drop.
 */
class TrackUtils$1 extends TypeToken<Map<String, Integer>> {
    public TrackUtils$1() {
    }
}
