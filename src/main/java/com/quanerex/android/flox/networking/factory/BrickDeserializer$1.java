package com.quanerex.android.flox.networking.factory;

import com.google.gson.reflect.TypeToken;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.ArrayList;

/**
 * Subclassing keeps the ArrayList<FloxBrick> element type available at runtime despite erasure.
 */
class BrickDeserializer$1 extends TypeToken<ArrayList<FloxBrick>> {
    public BrickDeserializer$1() {}
}
