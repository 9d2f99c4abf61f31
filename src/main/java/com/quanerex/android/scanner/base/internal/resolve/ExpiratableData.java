/*
 * Holds one value together with the time it was stored, and reports it expired once more than a
 * set span has passed. setData stamps the value with a caller-supplied time, isExpired compares a
 * later caller-supplied time against that stamp, and expire clears both, so the value counts as
 * expired again.
 */
package com.quanerex.android.scanner.base.internal.resolve;

import com.quanerex.android.scanner.base.internal.Expiratable;

public class ExpiratableData<T> implements Expiratable<T> {

    private static final long serialVersionUID = 5711607996878195691L;

    private long originTimeInMilliseconds;

    /**
     * Default span is 30,000 ms, or 30 seconds, unless the int constructor replaces it.
     */
    private int maxMilliseconds = 1000 * 30;

    private T data;

    public ExpiratableData() {
    }

    public ExpiratableData(final int maxMilliseconds) {
        this();
        this.maxMilliseconds = maxMilliseconds;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isExpired(final long newOriginTimeInMilliseconds) {
        // A zero stamp means nothing is stored. With stamp 1000 and span 30000, time 31000 gives
        // 30000, which is not greater, so it is still valid; 31001 is expired.
        return originTimeInMilliseconds == 0 || (newOriginTimeInMilliseconds - originTimeInMilliseconds) > maxMilliseconds;
    }

    @Override
    public void setData(final T data,
                        final long newOriginTimeInMilliseconds) {
        this.data = data;
        this.originTimeInMilliseconds = newOriginTimeInMilliseconds;
    }

    @Override
    public void expire() {
        data = null;
        originTimeInMilliseconds = 0;
    }
}
