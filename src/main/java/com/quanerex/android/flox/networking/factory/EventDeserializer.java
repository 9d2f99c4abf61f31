/*
 * Builds a FloxEvent from JSON. The name comes from "type", while "id" and "tracking" are
 * optional. "data" is decoded with the type registered for the event name; unregistered data is
 * reported to the crash reporter and left out of the event.
 */
package com.quanerex.android.flox.networking.factory;

import java.util.Collections;
import java.util.HashMap;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * This class is in charged to deserialize Events Json.
 */
public class EventDeserializer extends AbstractFloxObjectDeserializer<FloxEvent> {

    public EventDeserializer(String floxId, Map supportedTypes) {
        super(floxId, supportedTypes);
    }

    @Override
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        String eventName = getTypeName(jsonObject);
        FloxEventBuilder builder = new FloxEventBuilder();

        // Unlike bricks, an event without "id" is accepted; the builder's id keeps its default.
        if (jsonObject.has(ID)) {
            builder.id = jsonObject.get(ID).getAsString();
        }
        if (hasSupportedData(jsonObject)) {
            Object data = deserializeData(context, jsonObject);
            builder.data = data;
        } else if (jsonObject.has(DATA)) {
            Map extraData = new HashMap(Collections.singletonMap("event", eventName));
            extraData.put("Json", jsonObject.toString());
            reportUnsupportedType(extraData);
        }
        if (jsonObject.has(TRACKING)) {
            // Only the presence of "tracking" is checked, not that its value is non-null; decoding
            // is left to the context's adapter for FloxTracking.
            FloxTracking floxTracking = (FloxTracking) context.deserialize(jsonObject.get(TRACKING), FloxTracking.class);
            builder.tracking = floxTracking;
        }

        // The result is whatever withName produces from the filled builder, so id, data and
        // tracking must be set before this call.
        return builder.withName(eventName);
    }

    @Override
    public final String getTypeName(JsonObject json) {
        return json.get("type").getAsString();
    }
}
