package com.quanerex.android.restclient.converter.json;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.quanerex.android.commons.serialization.SerializationManager;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * This converter is used to parse the body of a request to a sequence of bytes (a JSON string in the end!).
 */
public final class JsonRequestBodyConverter implements Converter<Object, RequestBody> {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public static final Charset charset = StandardCharsets.UTF_8;

    @Override
    @SneakyThrows
    public RequestBody convert(final Object value) {

        final Buffer buffer = new Buffer();
        // UTF-8 here matches the charset declared in JSON_MEDIA_TYPE.
        try (final Writer writer = new OutputStreamWriter(buffer.outputStream(), charset)) {

            if (value instanceof JSONObject || value instanceof JSONArray) {
                // org.json values are written as their string form
                writer.write(value.toString());
            } else if (value instanceof String) {
                // Strings are written verbatim, not quoted: the value abc is sent as abc, not as
                // "abc".
                writer.write((String) value);
            } else {
                // Other values go through the shared Gson instance; null becomes JSON null
                final Gson gson = SerializationManager.getInstance().getGson();
                if (value != null) {
                    // The runtime class is passed, not a declared type, so the value is handled as
                    // its actual class.
                    gson.toJson(value, value.getClass(), writer);
                } else {
                    gson.toJson(JsonNull.INSTANCE, writer);
                }
            }

            // OutputStreamWriter buffers encoded bytes; without this flush the buffer could miss
            // the tail of the body.
            writer.flush();

            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }
}
