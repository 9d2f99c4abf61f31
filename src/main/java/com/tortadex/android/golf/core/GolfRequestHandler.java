/*
 * Declares a single suspending request call that takes a recipe, params, a tracking flag and two
 * callbacks, and returns through the continuation.
 */
package com.tortadex.android.golf.core;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface GolfRequestHandler {

    Object request(
        String recipe,
        Map params,
        Function1 onComplete,
        boolean isTrackable,
        Function1 setEvent,
        Continuation continuation
    );
}
