/*
 * Serializable holder of a value whose expiry is judged against a time the caller supplies.
 */
package com.quanerex.android.scanner.base.internal;

import java.io.Serializable;

public interface Expiratable<T> extends Serializable {
    void expire();

    T getData();

    boolean isExpired(long j);

    void setData(T t, long j);
}
