/*
 * Builds Gson adapters for models annotated with TypeInfo or SubTypes, and returns null for any
 * type with neither so that Gson uses its usual adapter. A read buffers the whole value as a
 * JsonElement, looks up its type property in the name-to-class map from SubTypes, falls back to
 * defaultImpl, and hands the tree to the chosen class's adapter. A write picks the adapter by the
 * value's runtime class. Going back to the declared type uses getDelegateAdapter, which skips this
 * factory so that it does not call itself.
 */
package com.quanerex.android.commons.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quanerex.android.commons.serialization.annotations.SubType;
import com.quanerex.android.commons.serialization.annotations.SubTypes;
import com.quanerex.android.commons.serialization.annotations.TypeInfo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a model annotated with {@link TypeInfo} as the subclass that its type property names in
 * {@link SubTypes}, falling back to the default
 * implementation; writes a value with the adapter of its runtime class.
 */
final class PolymorphicTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final Class<? super T> raw = type.getRawType();
        String property;
        Class<?> defaultImpl;
        TypeInfo typeInfo = raw.getAnnotation(TypeInfo.class);
        // LinkedHashMap keeps the order of the annotations; a name listed twice keeps the later
        // class.
        final Map<String, Class<?>> subTypes = new LinkedHashMap<>();
        SubTypes subTypesAnnotation = raw.getAnnotation(SubTypes.class);
        if (subTypesAnnotation != null) {
            for (SubType subType : subTypesAnnotation.value()) {
                subTypes.put(subType.name(), subType.value());
            }
        }
        if (typeInfo != null) {
            property = typeInfo.property();
            defaultImpl = typeInfo.defaultImpl();
        } else if (!subTypes.isEmpty()) {
            // Without TypeInfo the same defaults as the annotation's apply: the property "type"
            // and no fallback.
            property = "type";
            defaultImpl = Void.class;
        } else {
            return null;
        }
        final String typeProperty = property;
        // Void.class marks "no default", so it becomes null and an unmatched name makes read
        // throw.
        final Class<?> fallback = defaultImpl == Void.class ? null : defaultImpl;
        final TypeAdapterFactory self = this;
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        // nullSafe makes the wrapper write and read JSON nulls itself, before either method below
        // runs.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                delegate(value.getClass()).write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // The whole value is read first because the type property may come after the other
                // fields.
                JsonElement element = elementAdapter.read(in);
                Class<?> target = null;
                if (element.isJsonObject()) {
                    JsonElement name = ((JsonObject) element).get(typeProperty);
                    // An absent or non-primitive property leaves target null; a number matches by
                    // its string form, so 1 selects the name "1".
                    if (name != null && name.isJsonPrimitive()) {
                        target = subTypes.get(name.getAsString());
                    }
                }
                if (target == null) {
                    target = fallback;
                }
                if (target == null) {
                    throw new JsonParseException("No subtype of " + raw.getName() + " for "
                        + typeProperty + " in " + element);
                }
                // fromJsonTree reads the buffered element again, so the input stream is not read
                // twice.
                return delegate(target).fromJsonTree(element);
            }

            @SuppressWarnings("unchecked")
            private TypeAdapter<T> delegate(Class<?> target) {
                // When the target is the declared class, or a class outside its hierarchy, this
                // uses the delegate adapter for the declared type.
                if (target == raw || !raw.isAssignableFrom(target)) {
                    return gson.getDelegateAdapter(self, type);
                }
                // At this point the target is a subclass of raw, so the unchecked cast holds for
                // values it produces.
                return (TypeAdapter<T>) gson.getAdapter(target);
            }
        }.nullSafe();
    }
}
