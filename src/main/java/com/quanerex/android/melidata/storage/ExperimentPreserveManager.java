package com.quanerex.android.melidata.storage;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.d;
import com.google.gson.e;
import com.google.gson.f;
import com.google.gson.g;
import com.google.gson.i;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.j;
import com.quanerex.android.melidata.MelidataConstants;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

// Preserves experiments information.

public class ExperimentPreserveManager {
    public final Gson gson;
    public final Context context;

    public static long cacheDuration = MelidataConstants.EXPERIMENTS_CACHE_DURATION;

    public ExperimentPreserveManager(Context context) {
        this.context = context;
        com.google.gson.b builder = new com.google.gson.b();
        // LOWER_CASE_WITH_UNDERSCORES maps a field such as cacheDuration to the key
        // cache_duration.
        builder.c = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        // Gson reads numbers inside Object values as Double by default; this converter makes whole
        // numbers in cached maps come back as Integer.
        builder.b(new StringObjectMapTypeToken().getType(), new MapDeserializerDoubleAsIntFix());
        this.gson = builder.a();
    }

    /**
     * Rebuilds the tree into ArrayList, LinkedTreeMap and primitive values, narrowing whole
     * numbers to int.
     */
    public static class MapDeserializerDoubleAsIntFix implements f {
        @Override
        public final Object deserialize(g json, Type typeOfT, e context) {
            return (Map) convertElement(json);
        }

        public final Object convertElement(g element) {
            // Anything not matched below yields null.
            Object returnValue = null;
            if (element instanceof d) {
                ArrayList array = new ArrayList();
                d jsonArray = ((d) element);
                for ( g jsonElement : (Iterable<g>) jsonArray.g() ) {
                    array.add(convertElement(jsonElement));
                }
                returnValue = array;
            } else if (element instanceof i) {
                // LinkedTreeMap keeps keys in insertion order.
                LinkedTreeMap map = new LinkedTreeMap();
                i jsonObject =  element.h();
                for ( Map.Entry<String, g> entry  : (Iterable<Map.Entry<String, g>>) jsonObject.r()) {
                    map.put(entry.getKey(), convertElement(entry.getValue()));
                }
                returnValue = map;
            } else if (element instanceof j) {
                j primitive = ((j) element);
                Serializable value = primitive.a;

                if (value instanceof Boolean) {
                    returnValue = primitive.e();
                } else if (value instanceof String) {
                    returnValue = primitive.m();
                }
                else if (value instanceof Number) {
                    Number number = primitive.l();
                    // Whole values become Integer: 3.0 gives 3; 2.5 stays a Double because ceil
                    // gives 3 while longValue gives 2.
                    if (Math.ceil(number.doubleValue()) == number.longValue()) {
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
