/*
 * Wraps one Gson configured with snake_case field names and the polymorphic adapter factory; every
 * read and write here goes through it.
 */
package com.quanerex.android.commons.serialization;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * The JSON engine of the models: Gson with snake_case field names and the polymorphic models of
 * {@link com.quanerex.android.commons.serialization.annotations.TypeInfo}.
 */
public final class Serializer {

    /**
     * The constructor is private, so this eager instance is the only Serializer.
     */
    public static final Serializer INSTANCE = new Serializer();

    private final Gson gson;

    private Serializer() {
        // LOWER_CASE_WITH_UNDERSCORES maps a field userName to "user_name". Gson consults
        // registered factories before its reflective adapter, so annotated models reach the
        // polymorphic factory first.
        gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(new PolymorphicTypeAdapterFactory())
            .create();
    }

    public static Serializer getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, Type type) {
        return (T) gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(JsonElement json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    @SuppressWarnings("unchecked")
    public <T> T fromJson(JsonElement json, Type type) {
        return (T) gson.fromJson(json, type);
    }

    @SuppressWarnings("unchecked")
    public <T> T deserialize(Reader reader, Type type) {
        return (T) gson.fromJson(reader, type);
    }

    /**
     * Reads the same way as fromJson(String, Type).
     */
    public <T> T deserialize(String json, Type type) {
        return fromJson(json, type);
    }
}
