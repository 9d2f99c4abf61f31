package com.quanerex.android.flox.networking.factory;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Keeps Map<String, Object> available at runtime for reading "event_data" entries.
 */
class MeliDataTrackDataDeserializer$2 extends TypeToken<Map<String, Object>>{
    public MeliDataTrackDataDeserializer$2() {}
}
