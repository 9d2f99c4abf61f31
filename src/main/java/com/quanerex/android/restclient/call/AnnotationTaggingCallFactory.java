package com.quanerex.android.restclient.call;

import androidx.constraintlayout.core.motion.utils.f;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.annotation.Annotation;
import java.util.AbstractMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public final class AnnotationTaggingCallFactory implements Call.Factory {

    public final Call.Factory delegate;

    public final Map<Class<?>, Object> tags;

    public final f pendingTags;

    public AnnotationTaggingCallFactory(final Call.Factory delegate, final Map<Class<?>, Object> tags) {
        this.delegate = delegate;
        this.tags = tags;
        pendingTags = new f(22);
    }

    @Override
    public Call newCall(final Request request) {

        // Requests with the same method and URL share a key, e.g. "GET$" followed by the full URL.
        final String key = requestKey(request);
        final Object pending;
        // Remove, decrement and re-put must happen together so concurrent calls cannot take the
        // same last use.
        synchronized (pendingTags) {
            final ConcurrentHashMap pendingByKey = (ConcurrentHashMap) pendingTags.value;
            final Map.Entry entry = (Map.Entry) pendingByKey.remove(key);
            if (entry == null) {
                pending = null;
            } else {
                // The entry key counts how many calls may still take these annotations
                final int remaining = (Integer) entry.getKey();
                // With a count of 3 the entry goes back with 2; at 1 it stays removed.
                if (remaining > 1) {
                    pendingByKey.put(key, new AbstractMap.SimpleImmutableEntry<>(remaining - 1, entry.getValue()));
                }
                pending = entry.getValue();
            }
        }
        final Annotation[] annotations = (Annotation[]) pending;
        // Annotations go into the shared tags map; a later annotation of the same type replaces
        // the earlier one.
        updateInternalAnnotations(annotations);

        Request.Builder requestBuilder = request.newBuilder();
        for (Map.Entry<Class<?>, Object> tag : tags.entrySet()) {
            requestBuilder = requestBuilder.tag((Class<Object>) tag.getKey(), tag.getValue());
        }

        return delegate.newCall(requestBuilder.build());
    }

    public String requestKey(final Request request) {
        return request.method() + "$" + request.url();
    }

    // Stores the given annotations as tags keyed by their annotation type
    private void updateInternalAnnotations(final Annotation[] annotationArray) {
        if (annotationArray != null && annotationArray.length > 0) {
            for (final Annotation annotation : annotationArray) {
                tags.put(annotation.annotationType(), annotation);
            }
        }
    }
}
