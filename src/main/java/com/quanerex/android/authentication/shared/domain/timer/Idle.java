/*
 * Stateless timer state; INSTANCE is the one shared object to reuse.
 */
package com.quanerex.android.authentication.shared.domain.timer;

public final class Idle extends TimerState {
    public static final Idle INSTANCE = new Idle();
}
