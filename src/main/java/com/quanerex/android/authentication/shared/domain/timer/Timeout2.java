/*
 * Timer state that carries a duration in milliseconds, fixed when it is constructed.
 */
package com.quanerex.android.authentication.shared.domain.timer;

public final class Timeout2 extends TimerState {
    public final long durationMillis;

    public Timeout2(long durationMillis) {
        this.durationMillis = durationMillis;
    }

}
