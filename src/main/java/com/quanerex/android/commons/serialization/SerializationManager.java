/*
 * Gives the app one shared SerializationManager, built on Serializer.INSTANCE, whose methods all
 * forward to a Serializer. serialize and toJson write the same JSON, while deserialize, fromJson
 * and parse read text through the same call, so the names are interchangeable.
 */
package com.quanerex.android.commons.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * The app's entry to JSON: {@link #getInstance()} (also {@link #getParser()}) serializes and
 * deserializes models through a {@link Serializer}.
 */
public class SerializationManager {

    /**
     * Built when the class loads, so every caller of getInstance and getParser shares the
     * Serializer's one Gson.
     */
    private static final SerializationManager INSTANCE = new SerializationManager(Serializer.INSTANCE);

    private final Serializer serializer;

    /**
     * A caller may pass another Serializer, but the static getGson still returns the shared
     * instance's Gson, not this one's.
     */
    public SerializationManager(Serializer serializer) {
        this.serializer = serializer;
    }

    public static SerializationManager getInstance() {
        return INSTANCE;
    }

    public static SerializationManager getParser() {
        return INSTANCE;
    }

    public static Gson getGson() {
        return INSTANCE.serializer.getGson();
    }

    public String serialize(Object value) {
        return serializer.toJson(value);
    }

    public String toJson(Object value) {
        return serializer.toJson(value);
    }

    public <T> T deserialize(String json, Type type) {
        return serializer.fromJson(json, type);
    }

    public <T> T deserialize(String json, Class<T> type) {
        return serializer.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return serializer.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return serializer.fromJson(json, type);
    }

    /**
     * The JsonElement variants read an already parsed tree without turning it back into text.
     */
    public <T> T fromJsonTree(JsonElement json, Type type) {
        return serializer.fromJson(json, type);
    }

    public <T> T fromJsonTree(JsonElement json, Class<T> type) {
        return serializer.fromJson(json, type);
    }

    /** Reads a JSON text as the given type (maps and lists included). */
    public <T> T parse(String json, Type type) {
        return serializer.fromJson(json, type);
    }
}
