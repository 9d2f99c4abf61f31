/*
 * Keeps one set of handler methods per RequesterId and turns each posted answer into main-thread
 * calls of the matching handlers. register scans the subscriber's class and superclasses, checks
 * each handler's single parameter and adds it to the requester's set. post filters that set by
 * parameter type and identifier and queues one Runnable per match on the main looper. unregister
 * removes the subscriber's handlers and marks them invalid. The static methods work on DEFAULT,
 * which is also the bus the call adapter posts to.
 */
package com.quanerex.android.restclient.adapter.bus;

import android.os.Handler;
import android.os.Looper;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncResponseHandler;
import com.quanerex.android.restclient.adapter.bus.annotation.HandlesRequestCall;
import com.quanerex.android.restclient.adapter.bus.annotation.RequestCallback;
import com.quanerex.android.restclient.adapter.bus.annotation.RequestHandler;
import com.quanerex.android.restclient.adapter.bus.annotation.Subscribe;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.restclient.adapter.bus.internal.bus.EventHandler;
import com.quanerex.android.restclient.adapter.bus.internal.bus.SubscriberMethod;
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.Response;

/**
 * Delivers the answers of bus requests: a subscriber registers under a {@link RequesterId}, and
 * each of its methods annotated as a handler ({@link RequestHandler} and the other handler
 * annotations) receives, on the main thread, the answers of the requests tagged with that
 * requester and sent with one of the handler's identifiers: a {@link Response} on success or a
 * {@link RequestException} on failure, whichever its parameter accepts.
 */
public class RequestBus {

    private static final RequestBus DEFAULT = new RequestBus();

    /**
     * The concurrent map and copy-on-write sets let register, unregister and post run from any
     * thread. post and unregister iterate a snapshot, so adds or removals during iteration do not
     * throw.
     */
    private final Map<RequesterId, Set<EventHandler>> handlersByRequester = new ConcurrentHashMap<>();

    /**
     * This handler is bound to the main looper, so every handler call runs on the main thread
     * whatever thread post is called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected RequestBus() {
    }

    public static RequestBus getDefault() {
        return DEFAULT;
    }

    public static void register(Object subscriber) {
        register(subscriber, RequesterId.standard());
    }

    public static void register(Object subscriber, RequesterId requesterId) {
        Set<EventHandler> handlers = DEFAULT.handlersByRequester.get(requesterId);
        if (handlers == null) {
            handlers = new CopyOnWriteArraySet<>();
            // If two threads register the first subscriber of a requester at once, both end up
            // sharing whichever set putIfAbsent stored first.
            Set<EventHandler> previous = DEFAULT.handlersByRequester.putIfAbsent(requesterId, handlers);
            if (previous != null) {
                handlers = previous;
            }
        }
        // The walk goes from the subscriber's own class up to, but not including, Object, so
        // handlers declared in superclasses are found too. getDeclaredMethods also returns private
        // methods.
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                int[] identifiers = identifiers(method);
                if (identifiers != null) {
                    // A handler with a wrong parameter throws IllegalArgumentException here, at
                    // registration, rather than when an answer arrives.
                    checkParameter(method);
                    handlers.add(new EventHandler(subscriber, new SubscriberMethod(method, identifiers)));
                }
            }
        }
    }

    public static void unregister(Object subscriber) {
        unregister(subscriber, RequesterId.standard());
    }

    public static void unregister(Object subscriber, RequesterId requesterId) {
        Set<EventHandler> handlers = DEFAULT.handlersByRequester.get(requesterId);
        if (handlers == null) {
            return;
        }
        for (EventHandler handler : handlers) {
            // Handlers are matched by the identity of the subscriber object, not by equals.
            if (handler.target == subscriber) {
                // Clearing valid makes any Runnable that post has already queued for this handler
                // return without calling it.
                handler.valid = false;
                handlers.remove(handler);
            }
        }
    }

    /**
     * Hands the answer to the handlers of the requester whose identifiers hold the request's and
     * whose parameter accepts it, on the main thread.
     */
    public void post(final Object event, int requestId, RequesterId requesterId) {
        Set<EventHandler> handlers = handlersByRequester.get(
            requesterId == null ? RequesterId.standard() : requesterId);
        if (handlers == null) {
            return;
        }
        for (final EventHandler handler : handlers) {
            if (accepts(handler.method, event, requestId)) {
                mainHandler.post(() -> {
                    if (!handler.valid) {
                        return;
                    }
                    try {
                        handler.dispatch(event);
                    } catch (InvocationTargetException e) {
                        // The handler method's own exception, the cause, is rethrown wrapped, on
                        // the main thread.
                        throw new IllegalStateException("Request handler " + handler.method.method + " failed", e.getCause());
                    }
                });
            }
        }
    }

    private static boolean accepts(SubscriberMethod method, Object event, int requestId) {
        // Index 0 exists because checkParameter admits only one-parameter methods. The type check
        // comes first, so a Response handler gets only Response events. For example,
        // @Subscribe(identifier = {1, 2}) with a Response parameter accepts a Response posted with
        // id 2. It rejects a RequestException with id 2 and a Response with id 3.
        if (!method.method.getParameterTypes()[0].isInstance(event)) {
            return false;
        }
        for (int identifier : method.identifiers) {
            if (identifier == requestId) {
                return true;
            }
        }
        return false;
    }

    /** The identifiers a handler method answers to, or null when it is no handler. */
    static int[] identifiers(Method method) {
        // The annotations are checked in this order, so a method carrying several handler
        // annotations answers to the first one found here. Only Subscribe can list several
        // identifiers, and an empty list never matches.
        if (method.isAnnotationPresent(RequestHandler.class)) {
            return new int[]{method.getAnnotation(RequestHandler.class).identifier()};
        }
        if (method.isAnnotationPresent(HandlesRequestCall.class)) {
            return new int[]{method.getAnnotation(HandlesRequestCall.class).identifier()};
        }
        if (method.isAnnotationPresent(AsyncResponseHandler.class)) {
            return new int[]{method.getAnnotation(AsyncResponseHandler.class).identifier()};
        }
        if (method.isAnnotationPresent(RequestCallback.class)) {
            return new int[]{method.getAnnotation(RequestCallback.class).identifier()};
        }
        if (method.isAnnotationPresent(Subscribe.class)) {
            return method.getAnnotation(Subscribe.class).identifier();
        }
        return null;
    }

    private static void checkParameter(Method method) {
        Class<?>[] parameters = method.getParameterTypes();
        // isAssignableFrom accepts the named type or a subclass. A Response<User> parameter passes
        // through erasure, but an Object parameter fails.
        if (parameters.length != 1 || !(RequestException.class.isAssignableFrom(parameters[0])
            || Response.class.isAssignableFrom(parameters[0]))) {
            throw new IllegalArgumentException("Request handler " + method
                + " must take one retrofit2.Response or RequestException argument");
        }
    }
}
