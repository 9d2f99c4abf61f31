package com.quanerex.android.restclient.converter;

import com.quanerex.android.commons.serialization.SerializationManager;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * This converter reads the JSON body of a response as the method's declared type, with the shared
 * Gson instance; the body is closed once read.
 */
public final class GsonResponseBodyConverter implements Converter<ResponseBody, Object> {

    public final Type type;

    public GsonResponseBodyConverter(final Type type) {
        this.type = type;
    }

    @Override
    public Object convert(final ResponseBody value) throws IOException {
        try (final Reader reader = value.charStream()) {
            return SerializationManager.getInstance().getGson().fromJson(reader, type);
        }
    }
}
