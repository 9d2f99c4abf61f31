/*
 * Wraps a request's argument map in three f instances, one each for the method, params and path
 * keys, all created in the constructor.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap;

import kotlin.reflect.KProperty;

import retrofit2.adapter.rxjava2.f;

/**
 * User action request holding the {@code method}, {@code params} and {@code path} arguments.
 */
public final class UserActionRequest {

    /**
     * Kotlin property references naming getters for method and path as String and params as List.
     * Their order matches the three fields below.
     */
    @SuppressWarnings({"UnusedDeclaration" })
    public static final KProperty[] properties = new KProperty[]{
        Reflection.property1(new PropertyReference1Impl(UserActionRequest.class, "method", "getMethod()Ljava/lang/String;", 0)),
        Reflection.property1(new PropertyReference1Impl(UserActionRequest.class, "params", "getParams()Ljava/util/List;", 0)),
        Reflection.property1(new PropertyReference1Impl(UserActionRequest.class, "path", "getPath()Ljava/lang/String;", 0))
    };

    public final f method;
    public final f params;
    public final f path;

    /**
     * Constructor.
     *
     * @param args arguments of the request
     */
    public UserActionRequest(@NonNull ReadOnlyMap args) {

        // Each field is built from the same args map with a different key string.
        method = new f(args, "method");
        params = new f(args, "params");
        path = new f(args, "path");

    }

}
