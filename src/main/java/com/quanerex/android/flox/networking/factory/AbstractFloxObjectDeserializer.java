package com.quanerex.android.flox.networking.factory;

import androidx.annotation.Keep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Abstract class to deserialize with GSON events and bricks
 *
 * @param <T> event or brick type
 */
abstract class AbstractFloxObjectDeserializer<T> implements JsonDeserializer {
    @Keep
    public static final String ID = "id";
    @Keep
    public static final String DATA = "data";
    @Keep
    public static final String BRICKS = "bricks";
    @Keep
    public static final String TRACKING = "tracking";

    /**
     * Maps each type name to the Type its "data" is read as; unregistered names have no entry.
     */
    public final Map supportedTypes;
    public final String floxId;

    public AbstractFloxObjectDeserializer(String floxId, Map supportedTypes) {
        this.supportedTypes = supportedTypes;
        this.floxId = floxId;
    }

    /**
     * Returns the name of the event/brick type
     *
     * @param json the json being deserialized
     * @return name of the type
     */
    public abstract String getTypeName(JsonObject json);

    /**
     * Generate the type data
     *
     * @param context  context given by the serializer
     * @param jsonData json value of the type
     * @return generated object
     */
    public final Object deserializeData(JsonDeserializationContext context, JsonObject jsonData) {
        // Call only after hasSupportedData returns true, since an unregistered name gives a null
        // type here.
        String dataType = getTypeName(jsonData);
        JsonElement data = jsonData.get(DATA);
        Type type = (Type) supportedTypes.get(dataType);
        return context.deserialize(data, type);
    }

    /**
     * Checks if the deserialized object has data and is registered
     *
     * @param json the json being deserialized
     * @return true if has supported data
     */
    public final boolean hasSupportedData(JsonObject json) {
        String eventName = getTypeName(json);
        // Both are required: a missing "data" key or an unregistered type name means unsupported.
        return json.has(DATA) && supportedTypes.containsKey(eventName);
    }

    /**
     * Reports that the data is not registered
     */
    public final void reportUnsupportedType(Map extraData) {
        // extraData is written in place, so it must be mutable; FloxId and SupportedDataTypes
        // replace any same-named keys.
        TrackableException trackableException = new TrackableException("No type registered to deserialize");
        extraData.put("FloxId", floxId);
        extraData.put("SupportedDataTypes", supportedTypes.toString());
        CrashReporter.reportWithMetadata(extraData, trackableException);
    }
}
