/*
 * The Continuation parameter marks this as a Kotlin suspend function seen from Java. Its result
 * type is untyped.
 */
package com.quanerex.android.mlwebkit.core.interceptors;

import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;

import kotlin.coroutines.Continuation;

public interface RequestInterceptor {
    Object intercept(WebKitRequest request, Continuation continuation);
}
