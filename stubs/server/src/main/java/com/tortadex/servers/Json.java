package com.tortadex.servers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * JSON helpers. Answers are written with snake_case keys, the names the app's Gson
 * (LOWER_CASE_WITH_UNDERSCORES plus @SerializedName) reads; request keys are read in snake_case
 * or camelCase, so either naming of the app's request objects is understood.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(final Object... keyValues) {
        final JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                o.add((String) keyValues[i], of(keyValues[i + 1]));
            }
        }
        return o;
    }

    static JsonArray arr(final Object... values) {
        final JsonArray a = new JsonArray();
        for (final Object v : values) {
            a.add(of(v));
        }
        return a;
    }

    static JsonElement of(final Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            final JsonArray a = new JsonArray();
            for (final Object o : (Collection<?>) v) {
                a.add(of(o));
            }
            return a;
        } else if (v instanceof Map) {
            final JsonObject o = new JsonObject();
            for (final Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** The member under a snake_case key or its camelCase form, or null. */
    static JsonElement get(final JsonObject o, final String snakeKey) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(snakeKey);
        if (e == null) {
            e = o.get(camel(snakeKey));
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(final JsonObject o, final String key) {
        final JsonElement e = get(o, key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static JsonObject object(final JsonObject o, final String key) {
        final JsonElement e = get(o, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray array(final JsonObject o, final String key) {
        final JsonElement e = get(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    static double num(final JsonObject o, final String key, final double fallback) {
        final JsonElement e = get(o, key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : fallback;
    }

    static String camel(final String snake) {
        final StringBuilder b = new StringBuilder();
        boolean up = false;
        for (final char c : snake.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }

    /** A string that holds JSON is parsed; anything else is returned as it is. */
    static JsonElement unwrap(final JsonElement e) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            final String s = e.getAsString().trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    return JsonParser.parseString(s);
                } catch (RuntimeException ignored) {
                    return e;
                }
            }
        }
        return e;
    }

    /** Keys whose values are label codes inside a scanned label or a scan output. */
    private static final Set<String> LABEL_KEYS = Set.of("id", "shipment_id", "shipmentId", "hash_code", "hashCode",
        "scan_value", "value");

    /**
     * Collects the label codes found in a value: plain strings, list items, map keys and the
     * values of label keys (id, hash_code, ...), also inside JSON held in strings. The app sends
     * scanned labels as a list, a map keyed by shipment id, or label JSON.
     */
    static void strings(final JsonElement value, final Set<String> into) {
        final JsonElement e = unwrap(value);
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            for (final JsonElement item : e.getAsJsonArray()) {
                strings(item, into);
            }
        } else if (e.isJsonObject()) {
            for (final Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                into.add(m.getKey());
                final JsonElement inner = unwrap(m.getValue());
                if (!inner.isJsonPrimitive()) {
                    strings(inner, into);
                } else if (LABEL_KEYS.contains(m.getKey())) {
                    into.add(inner.getAsString().replace(" ", ""));
                }
            }
        } else {
            into.add(e.getAsString().replace(" ", ""));
        }
    }
}
