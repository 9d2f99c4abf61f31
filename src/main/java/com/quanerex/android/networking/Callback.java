package com.quanerex.android.networking;

/**
 * The callback argument of an interface method; its type argument is the response type that
 * {@link RequestBuilder} reads when the method does not name one ({@link NoClass}).
 *
 * @param <T> the response type
 */
public interface Callback<T> {
}
