package com.quanerex.android.flox.networking.factory;

import com.google.gson.reflect.TypeToken;
import com.quanerex.android.flox.engine.tracking.MelidataExperiment;

import java.util.ArrayList;

/**
 * Keeps ArrayList<MelidataExperiment> available at runtime so each experiment keeps its type.
 */
class MeliDataTrackDataDeserializer$1 extends TypeToken<ArrayList<MelidataExperiment>> {
    public MeliDataTrackDataDeserializer$1() {}
}
