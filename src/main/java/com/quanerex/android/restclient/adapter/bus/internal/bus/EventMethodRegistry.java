/*
 * Checks that a @Subscribe method takes exactly one parameter that is a RequestException or a
 * retrofit2.Response, or a subtype of either. It then records the method, with its annotation
 * identifiers, in a map that the caller passes in and that is keyed by that parameter's class. The
 * map is changed in place, and no lock is taken on it here.
 */
package com.quanerex.android.restclient.adapter.bus.internal.bus;

import com.quanerex.android.restclient.adapter.bus.annotation.Subscribe;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import retrofit2.Response;

public abstract class EventMethodRegistry {

    public static final ConcurrentHashMap methodCache = new ConcurrentHashMap<>();

    /**
     * Validates a subscriber method and adds it to the set registered for its parameter type.
     */
    public static void register(final Method method, final Map<Type, Set<SubscriberMethod>> register) {

        final Class<?>[] parameterTypes = method.getParameterTypes();
        final int parameterCount = parameterTypes.length;
        // Zero parameters fail here, and so does more than one; a method taking (Response, int)
        // reports 2 arguments.
        if (parameterCount != 1) {
            final String template = "Method %s has %s annotation but requires %s arguments. Methods require either only 1 argument.";
            throw new IllegalArgumentException(String.format(template, method, Subscribe.class.getSimpleName(), parameterCount));
        }

        final Class<?> eventType = parameterTypes[0];
        // Subtypes pass because the check runs from each base type, but a parameter declared as
        // Object fails.
        if (!RequestException.class.isAssignableFrom(eventType) && !Response.class.isAssignableFrom(eventType)) {
            final String template = "Method %s has %s annotation but requires either a RequestException or a retrofit2.Response as parameter. Inheritances are also allowed";
            throw new IllegalArgumentException(String.format(template, method, Subscribe.class.getSimpleName()));
        }

        // The key is the raw Class, so methods taking Response<A> and Response<B> share one set.
        Set<SubscriberMethod> methods = register.get(eventType);
        if (methods == null) {
            methods = new HashSet<>();
            register.put(eventType, methods);
        }
        final Subscribe subscribeAnnotation = method.getAnnotation(Subscribe.class);
        // A method without @Subscribe stops here with NullPointerException, after the set for its
        // type has already been put in the map.
        Objects.requireNonNull(subscribeAnnotation);
        final int[] identifier = subscribeAnnotation.identifier();
        // SubscriberMethod keeps identity equality, so registering the same Method twice adds two
        // entries.
        methods.add(new SubscriberMethod(method, identifier));
    }
}
