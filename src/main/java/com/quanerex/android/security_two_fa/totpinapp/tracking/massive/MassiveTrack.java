/*
 * Casts the given model to MassiveWorkerStartedTrack, stores it in the inherited field a_2 and
 * returns the same object.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.massive;

import androidx.core.text.d;

public final class MassiveTrack extends d {
    @Override
    public final Object t(Object model) {
        a_2 = (MassiveWorkerStartedTrack) model;
        return this;
    }
}
