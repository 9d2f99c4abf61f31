package com.quanerex.android.melidata;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Keeps List<Map<String, String>> for Gson, which erasure would otherwise drop.
 */
class TrackUtils$3 extends TypeToken<List<Map<String, String>>> {
        public TrackUtils$3() {
        }
    }
