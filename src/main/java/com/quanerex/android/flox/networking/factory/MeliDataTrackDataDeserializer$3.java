package com.quanerex.android.flox.networking.factory;

import com.google.gson.reflect.TypeToken;
import com.quanerex.android.flox.engine.flox_models.FloxDataParam;

import java.util.ArrayList;

/**
 * Keeps ArrayList<FloxDataParam> available at runtime for reading "local_data" items.
 */
class MeliDataTrackDataDeserializer$3 extends TypeToken<ArrayList<FloxDataParam>>{
    public MeliDataTrackDataDeserializer$3() {}
}
