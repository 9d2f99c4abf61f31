/*
 * Builds a FloxRequestParameter from JSON with a required "key", an optional "storage_key" and an
 * optional "value", keeping numeric values as Gson Numbers.
 */
package com.quanerex.android.flox.networking.factory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter;
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameterBuilder;

import java.lang.reflect.Type;

public class RequestParameterDeserializer implements JsonDeserializer {

    @Override
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        FloxRequestParameterBuilder builder = new FloxRequestParameterBuilder();

        // A missing "key" throws NullPointerException, since get returns null for absent keys.
        builder.key = jsonObject.get("key").getAsString();

        if (jsonObject.has("storage_key")) {
            final JsonElement jsonElement = jsonObject.get("storage_key");
            if (!(jsonElement instanceof JsonNull)) {
                builder.storageKey = jsonObject.get("storage_key").getAsString();
            }
        }

        if (jsonObject.has("value")) {
            final JsonElement jsonElement = jsonObject.get("value");
            // A number keeps Gson's Number form, so 3 stays a Number instead of becoming the
            // Double 3.0 that decoding as Object would give.
            if ((jsonElement instanceof JsonPrimitive) && jsonObject.getAsJsonPrimitive("value").isNumber()) {
                builder.value = jsonObject.get("value").getAsNumber();
            } else {
                // Strings, booleans, arrays, objects and JSON null all go through the context as
                // Object.
                builder.value = context.deserialize(jsonObject.get("value"), Object.class);
            }
        }

        return new FloxRequestParameter(builder);
    }
}
