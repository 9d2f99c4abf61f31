package com.quanerex.android.scanner.base.internal.resolve.api;

/**
 * Rest API used by the resolver
 */
public interface ResolveApi {

}
