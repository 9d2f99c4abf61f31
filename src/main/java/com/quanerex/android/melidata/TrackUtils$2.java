package com.quanerex.android.melidata;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Keeps Map<String, Long> for Gson, which erasure would otherwise drop.
 */
class TrackUtils$2 extends TypeToken<Map<String, Long>> {
        public TrackUtils$2() {
        }
    }
