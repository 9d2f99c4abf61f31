/*
 * Casts the given model to CodeTrack, stores it in the inherited field a_2 and returns the same
 * object.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.code;

import androidx.core.text.d;

public final class CodeTrack2 extends d {
    @Override
    public final Object t(Object model) {
        a_2 = (CodeTrack) model;
        return this;
    }
}
