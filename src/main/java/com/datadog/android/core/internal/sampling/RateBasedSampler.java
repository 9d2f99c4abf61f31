/*
 * Accepts or rejects each call by comparing a random float against a fixed rate.
 */
package com.datadog.android.core.internal.sampling;

import java.security.SecureRandom;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RateBasedSampler implements Sampler {
    public final float a;
    public final Lazy random = LazyKt.lazy(SecureRandom::new);

    public RateBasedSampler() {
        this.a = 1.0f;
    }

    public RateBasedSampler(double rate) {
        this.a = (float) rate;
    }

    /**
     * Rate 0 always rejects and rate 1 always accepts, with no draw. With rate 0.25, a draw of 0.2
     * accepts.
     */
    public final boolean a() {
        return this.a != 0.0f && (this.a == 1.0f || ((SecureRandom) this.random.getValue()).nextFloat() <= this.a);
    }
}
