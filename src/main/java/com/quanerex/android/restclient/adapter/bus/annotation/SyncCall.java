package com.quanerex.android.restclient.adapter.bus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method that runs at once and returns the response body (a failed request
 * throws a {@link com.quanerex.android.restclient.adapter.bus.entity.RequestException}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyncCall {
}
