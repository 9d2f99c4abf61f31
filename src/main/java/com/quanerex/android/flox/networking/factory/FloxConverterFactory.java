package com.quanerex.android.flox.networking.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class FloxConverterFactory extends Converter.Factory {

    /**
     * 0: only handles Flox events and bricks, delegating to another factory held in {@link #delegate};
     * any other value: converts with the {@link Gson} held in {@link #delegate}.
     */
    public final int kind;
    public final Object delegate;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static FloxConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static FloxConverterFactory create(Gson gson) {
        // Fails when the factory is created instead of on the first conversion.
        Objects.requireNonNull(gson, "gson == null");
        // create always uses a nonzero kind, so factories built here convert every type with gson.
        return new FloxConverterFactory(gson, 1);
    }

    /**
     * delegate must be a FloxConverterFactory when kind is 0 and a Gson otherwise, or the first
     * use throws ClassCastException.
     */
    public FloxConverterFactory(Object delegate, int kind) {
        super();
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations, Retrofit retrofit) {
        switch (kind) {
            case 0:
                // Returning null for other types lets Retrofit move on to the next registered
                // converter factory.
                return supportsType(type)
                    ? ((FloxConverterFactory) delegate).requestBodyConverter(type, parameterAnnotations,
                        methodAnnotations, retrofit)
                    : null;
            default: {
                // Gson's request body converter for the type, looked up on every call and not cached.
                return retrofit2.converter.gson.GsonConverterFactory.create((Gson) delegate)
                    .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
            }
        }
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Dispatches on kind the same way as requestBodyConverter.
        switch (kind) {
            case 0:
                return supportsType(type) ? ((FloxConverterFactory) delegate).responseBodyConverter(type, annotations, retrofit) : null;
            default: {
                TypeAdapter<?> adapter = ((Gson) delegate).getAdapter(TypeToken.get(type));
                return new ComponentConverter((Gson) delegate, adapter);
            }
        }
    }

    public final boolean supportsType(final Type type) {
        // Matches by equals against FloxEvent and FloxBrick only, and every other type is
        // declined.
        return (getRawType(type).equals(FloxEvent.class) || getRawType(type).equals(FloxBrick.class));
    }
}
