/*
 * Retrofit converter factory whose integer variant picks one of two converter pairs. For
 * responses, it returns null when a method carries a FormatAnnotation whose format is not JSON, so
 * Retrofit goes on to its next factory. A method without that annotation is treated as JSON. For
 * request bodies it returns a converter for every type and annotation set, so this factory claims
 * them all.
 */
package com.quanerex.android.restclient.converter;

import com.quanerex.android.commons.site.TaggedDelegate;
import com.quanerex.android.restclient.annotation.FormatAnnotation;
import com.quanerex.android.restclient.annotation.ResponseFormat;
import com.quanerex.android.restclient.converter.json.JsonRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory whose variant selects the request and response converters it creates.
 * Response converters are only offered for JSON formatted methods.
 */
public final class ResponseConverterFactory extends Converter.Factory {

    /**
     * 0 selects GsonResponseBodyConverter and GsonRequestBodyConverter; any other value selects
     * TaggedDelegate and JsonRequestBodyConverter.
     */
    public final int variant;

    public ResponseConverterFactory(final int variant) {
        super();
        this.variant = variant;
    }

    /**
     * Any non-zero variant behaves the same; 1 is simply one such value.
     */
    public static Converter.Factory create() {
        return new ResponseConverterFactory(1);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations,
                                                                                                final Retrofit retrofit) {

        // Both branches run the same annotation scan, and only the converter they return differs.
        switch (variant) {
            case 0:
                for (final Annotation annotation : annotations) {
                    // The scan stops at the first non-JSON FormatAnnotation and returns null, so
                    // later annotations are not looked at.
                    if (annotation.annotationType() == FormatAnnotation.class &&
                            ((FormatAnnotation) annotation).format() != ResponseFormat.JSON) {
                        return null;
                    }
                }
                return new GsonResponseBodyConverter(type);
            default:
                for (final Annotation annotation : annotations) {
                    if (annotation.annotationType() == FormatAnnotation.class &&
                            ((FormatAnnotation) annotation).format() != ResponseFormat.JSON) {
                        return null;
                    }
                }
                return new TaggedDelegate(type, 23);
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type, final Annotation[] parameterAnnotations,
                                                                                                final Annotation[] methodAnnotations,
                                                                                                final Retrofit retrofit) {

        // No FormatAnnotation check happens here, and the type and annotations are ignored.
        switch (variant) {
            case 0:
                return new GsonRequestBodyConverter();
            default:
                return new JsonRequestBodyConverter();
        }
    }
}
