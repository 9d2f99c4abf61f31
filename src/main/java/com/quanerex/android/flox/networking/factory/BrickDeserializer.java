/*
 * Turns a brick JSON object into a FloxBrick. Child bricks under "bricks" are decoded through the
 * Gson context, and the brick is built from "id" and "ui_type". Any "data" payload is decoded with
 * the type registered for that ui_type, or reported to the crash reporter when no type is
 * registered.
 */
package com.quanerex.android.flox.networking.factory;

import java.util.Collections;
import java.util.HashMap;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class is in charged to deserialize Bricks Json.
 */
public class BrickDeserializer extends AbstractFloxObjectDeserializer<FloxBrick> {

    public BrickDeserializer(String floxId, Map supportedTypes) {
        super(floxId, supportedTypes);
    }

    @Override
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        FloxBrickBuilder builder = new FloxBrickBuilder();
        String brickName = getTypeName(jsonObject);

        // A missing or JSON null "bricks" leaves the builder's bricks unset; any other value must
        // be an array, or getAsJsonArray throws.
        if (jsonObject.has(BRICKS)) {
            final JsonElement jsonElement = jsonObject.get(BRICKS);
            if (!(jsonElement instanceof JsonNull)) {
                // The TypeToken subclass keeps the ArrayList<FloxBrick> type, so each child is
                // decoded as FloxBrick through the context.
                Type listBricks = new BrickListType().getType();
                builder.bricks = (List) context.deserialize(jsonObject.get(BRICKS).getAsJsonArray(), listBricks);
            }
        }

        // "id" is required: a missing key makes get return null, and getAsString then throws
        // NullPointerException.
        FloxBrick brick = builder.createBrick(jsonObject.get(ID).getAsString(), brickName);

        if (hasSupportedData(jsonObject)) {
            Object data = deserializeData(context, jsonObject);
            brick.postData(data);
        } else if (jsonObject.has(DATA)) {
            Map extraData = new HashMap(Collections.singletonMap("brick", brickName));
            extraData.put("Json", jsonObject.toString());
            reportUnsupportedType(extraData);
        }

        return brick;
    }

    @Override
    public final String getTypeName(JsonObject json) {
        // "ui_type" is required, for the same reason as "id".
        return json.get("ui_type").getAsString();
    }

    private static class BrickListType extends TypeToken<ArrayList<FloxBrick>> {
        public BrickListType() {}
    }
}
