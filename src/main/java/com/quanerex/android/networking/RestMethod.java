package com.quanerex.android.networking;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

/**
 * What an interface method says about its requests, read once and shared by every
 * {@link RequestBuilder} of that method. responseType is written back when it was {@link NoClass}
 * and a callback's type argument gave it.
 */
public final class RestMethod {

    public Method method;
    public Class<?> interfacce;
    public HttpMethod requestMethod;
    public String requestUrl;
    public int requestIdentifier;
    public Class<?> responseType;
    public Annotation[] requestParamAnnotations;
    public List<Header> headers;
    public RestMethodAuthInfo authInfo;
    /** Integer.MIN_VALUE: not set. */
    public int connectionTimeout = Integer.MIN_VALUE;
    /** Integer.MIN_VALUE: not set. */
    public int readTimeout = Integer.MIN_VALUE;
}
