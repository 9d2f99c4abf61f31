package com.quanerex.android.restclient.adapter.bus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a subscriber of the request bus that receives the answers (a retrofit2.Response, or a RequestException) of the requests with this identifier.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AsyncResponseHandler {
    int identifier();
}
