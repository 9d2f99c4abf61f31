/*
 * Wraps an OkHttp Call.Factory so that each request it builds carries the shared tags plus one tag
 * per annotation. The annotations come from a pending entry keyed by HTTP method and URL when one
 * exists, and otherwise from the method of Retrofit's Invocation. Pending entries sit in the map
 * held by pendingTags, and they are read and changed only under its lock.
 */
package com.quanerex.android.restclient.call;

import androidx.constraintlayout.core.motion.utils.f;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.annotation.Annotation;
import java.util.AbstractMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import retrofit2.Invocation;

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

        // A GET to URL u gives the key "GET$" followed by u, so requests that differ only in
        // headers or body share a pending entry.
        final String key = requestKey(request);
        final Object pending;
        synchronized (pendingTags) {
            final ConcurrentHashMap pendingByKey = (ConcurrentHashMap) pendingTags.value;
            // Removing first, then putting back only when uses remain, makes check and decrement
            // one step under the lock: a count of 3 leaves 2, and a count of 1 leaves no entry.
            final Map.Entry entry = (Map.Entry) pendingByKey.remove(key);
            if (entry == null) {
                pending = null;
            } else {
                // The entry key counts how many calls may still take these annotations
                final int remaining = (Integer) entry.getKey();
                if (remaining > 1) {
                    pendingByKey.put(key, new AbstractMap.SimpleImmutableEntry<>(remaining - 1, entry.getValue()));
                }
                pending = entry.getValue();
            }
        }
        // Without pending annotations, those of the request's service method (Retrofit's
        // Invocation) are used.
        final Invocation invocation = request.tag(Invocation.class);
        // When neither source applies, annotations stays null and the request gets only the shared
        // tags.
        final Annotation[] annotations = pending != null ? (Annotation[]) pending
            : invocation != null ? invocation.method().getAnnotations() : null;
        // Annotations are tagged on this request only; an annotation replaces a shared tag of
        // the same type.

        Request.Builder requestBuilder = request.newBuilder();
        // Request.Builder.tag replaces an existing tag of the same class, including one already on
        // the incoming request.
        for (Map.Entry<Class<?>, Object> tag : tags.entrySet()) {
            requestBuilder = requestBuilder.tag((Class<Object>) tag.getKey(), tag.getValue());
        }
        if (annotations != null) {
            for (final Annotation annotation : annotations) {
                requestBuilder = requestBuilder.tag((Class<Annotation>) annotation.annotationType(), annotation);
            }
        }

        return delegate.newCall(requestBuilder.build());
    }

    /**
     * The key holds the method and the full URL with its query, so an entry matches only that
     * exact pair.
     */
    public String requestKey(final Request request) {
        return request.method() + "$" + request.url();
    }
}
