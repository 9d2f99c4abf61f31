/*
 * Static JSON and date helpers over one shared Gson and one shared SimpleDateFormat, both built in
 * the static initializer. The private TypeToken subclasses carry the generic map and list types
 * that Gson needs to decode into typed collections.
 */
package com.quanerex.android.melidata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class TrackUtils {

    /**
     * SimpleDateFormat isn't thread-safe, which is why formatDate is synchronized; any other use
     * of this field needs the same lock.
     */
    public static SimpleDateFormat dateFormat;

    public static Gson gson;

    static {
        // The pattern gives local time with milliseconds and a numeric zone offset such as +0000.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        GsonBuilder builder = new GsonBuilder();
        // NaN and infinite numbers are written as such instead of failing the serialization.
        builder.serializeSpecialFloatingPointValues();
        gson = builder.create();
    }

    /**
     * Unlike parseList, this method and parseLongMap don't catch, so malformed JSON throws to the
     * caller.
     */
    public static Map<String, Integer> parseIntMap(String str) {
        Type type = new IntegerMapType().getType();
        return gson.fromJson(str, type);
    }

    public static Map<String, Long> parseLongMap(String str) {
        Type type = new LongMapType().getType();
        return gson.fromJson(str, type);
    }

    public static List parseList(String str) {
        try {
            Type type = new StringListType().getType();
            return gson.fromJson(str, type);
        } catch (Exception e) {
            String message = "Cannot convert from Json to List. Json: " + str;
            com.google.mlkit.vision.common.internal.TrackingHelpers.logTrackingError(message, e);
            OnboardingDataSource.logException(new TrackableException(message));
            // Malformed input is logged and reported, and an empty list is returned instead of
            // throwing.
            return new ArrayList();
        }
    }

    /**
     * Returns null only when the key is absent; a present key with a null or non-numeric value
     * makes parseInt throw NumberFormatException.
     */
    public static Integer getIntValue(Map<String, String> map, String key) {
        if (map.containsKey(key)) {
            return Integer.parseInt(map.get(key));
        }

        return null;
    }

    public static synchronized String formatDate(Date date) {
        // A null date yields null rather than throwing.
        if (date == null) {
            return null;
        }

        return dateFormat.format(date);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    private static class IntegerMapType extends TypeToken<Map<String, Integer>> {
        public IntegerMapType() {
        }
    }

    private static class LongMapType extends TypeToken<Map<String, Long>> {
        public LongMapType() {
        }
    }

    private static class StringMapListType extends TypeToken<List<Map<String, String>>> {
        public StringMapListType() {
        }
    }

    private static class StringListType extends TypeToken<ArrayList<String>> {
        public StringListType() {
        }
    }
}
