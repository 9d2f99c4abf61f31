package com.quanerex.android.security.attestation.commons;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

public final class OneTimeAction {

    public boolean executed = false;

    /**
     * Invokes the given suspending action only on the first call; later calls return at once.
     */
    public final Object runOnce(Function1 m, Continuation $completion) {

        if (!executed) {
            // The flag is set before invoking, so an action that throws or suspends is never
            // started again.
            executed = true;
            Object res = m.invoke($completion);
            // The suspend marker is passed through so the caller suspends; any other result
            // becomes Unit.
            if (res == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            else return Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }

    }
}
