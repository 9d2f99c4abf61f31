package com.quanerex.android.melidata;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps ArrayList<String> for Gson, which erasure would otherwise drop.
 */
class TrackUtils$4 extends TypeToken<ArrayList<String>> {
    public TrackUtils$4() {
    }
}
