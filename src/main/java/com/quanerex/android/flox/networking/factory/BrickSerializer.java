/*
 * Writes a FloxBrick to JSON in the shape the brick deserializer reads: "id", "ui_type", "data"
 * encoded with the type registered for that ui_type, and a "bricks" array built by serializing
 * each child through the context.
 */
package com.quanerex.android.flox.networking.factory;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.lang.reflect.Type;
import java.util.Map;

public class BrickSerializer implements JsonSerializer {
    @Keep
    private static final String UI_TYPE = "ui_type";
    @Keep
    public static final String ID = "id";
    @Keep
    public static final String DATA = "data";
    @Keep
    public static final String BRICKS = "bricks";

    public final Map supportedTypes;

    public BrickSerializer(Map supportedTypes) {
        this.supportedTypes = supportedTypes;
    }

    @Override
    public final JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
        FloxBrick floxBrick = (FloxBrick) src;
        final JsonObject jsonData = new JsonObject();
        JsonSerializationContext serializationContext = context;
        jsonData.add(ID, serializationContext.serialize(floxBrick.getId()));
        String type = floxBrick.getType();
        jsonData.add(UI_TYPE, serializationContext.serialize(type));

        Object data = floxBrick.getData();
        // Data is dropped silently when it is null or its type has no registration, whereas the
        // deserializer reports unregistered data.
        if (data != null && supportedTypes.containsKey(type)) {
            jsonData.add(DATA, serializationContext.serialize(data, (Type) supportedTypes.get(type)));
        }

        // "bricks" is always written, as an empty array when the brick has no children.
        JsonArray array = new JsonArray();

        for (Object brick : floxBrick.getBricks()) {
            array.add(serializationContext.serialize(brick));
        }
        jsonData.add(BRICKS, array);

        return jsonData;
    }
}
