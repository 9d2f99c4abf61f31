/*
 * Builds a Gson that maps Java fields to lower_case_with_underscores JSON keys and decodes any
 * Map<String, Object> with a custom deserializer. That deserializer walks the JSON tree
 * recursively. It turns arrays into ArrayLists, objects into LinkedTreeMaps, and primitives into
 * Boolean, String, Integer or Double. As a result, whole numbers come back as integers instead of
 * Gson's default doubles.
 */
package com.quanerex.android.melidata.storage;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.quanerex.android.melidata.MelidataConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

// Preserves experiments information.

public class ExperimentPreserveManager {
    public final Gson gson;
    public final Context context;

    /**
     * Static and mutable, so a change applies to every instance.
     */
    public static long cacheDuration = MelidataConstants.EXPERIMENTS_CACHE_DURATION;

    public ExperimentPreserveManager(Context context) {
        this.context = context;
        GsonBuilder builder = new GsonBuilder();
        // For example, a field experimentId maps to the key experiment_id.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Applies only to the exact Map<String, Object> type; other map types keep Gson's default
        // handling.
        builder.registerTypeAdapter(new StringObjectMapTypeToken().getType(), new MapDeserializerDoubleAsIntFix());
        this.gson = builder.create();
    }

    public static class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Object> {
        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A top-level array or primitive makes this cast throw ClassCastException, so the
            // input must be a JSON object.
            return (Map) convertElement(json);
        }

        public final Object convertElement(JsonElement element) {
            // Stays null for JsonNull and any other unmatched element, so JSON nulls become null
            // entries in lists and maps.
            Object returnValue = null;
            if (element instanceof JsonArray) {
                ArrayList array = new ArrayList();
                JsonArray jsonArray = ((JsonArray) element);
                for ( JsonElement jsonElement : jsonArray ) {
                    array.add(convertElement(jsonElement));
                }
                returnValue = array;
            } else if (element instanceof JsonObject) {
                // LinkedTreeMap keeps the keys in the order they appear in the JSON.
                LinkedTreeMap map = new LinkedTreeMap();
                JsonObject jsonObject =  element.getAsJsonObject();
                for ( Map.Entry<String, JsonElement> entry  : jsonObject.entrySet()) {
                    map.put(entry.getKey(), convertElement(entry.getValue()));
                }
                returnValue = map;
            } else if (element instanceof JsonPrimitive) {
                JsonPrimitive primitive = ((JsonPrimitive) element);

                // Only JSON numbers are converted; a quoted "5" stays a String.
                if (primitive.isBoolean()) {
                    returnValue = primitive.getAsBoolean();
                } else if (primitive.isString()) {
                    returnValue = primitive.getAsString();
                }
                else if (primitive.isNumber()) {
                    Number number = primitive.getAsNumber();
                    // Whole values within int range become Integer: 3.0 gives 3; 2.5 stays a Double
                    // because intValue gives 2, which differs from the value.
                    if (number.doubleValue() == number.intValue()) {
                        // Out-of-range whole values such as 3e9 narrow to a different int and stay
                        // Double, while -0.0 equals 0 and becomes Integer 0.
                        returnValue = number.intValue();
                    } else {
                        returnValue = number.doubleValue();
                    }
                }
            }
            return returnValue;
        }
    }
}
