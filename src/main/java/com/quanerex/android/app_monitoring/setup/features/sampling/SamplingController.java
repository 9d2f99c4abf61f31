package com.quanerex.android.app_monitoring.setup.features.sampling;

import com.quanerex.android.adjust.core.manager.ComponentsHelper;

/**
 * Sampling strategy holding the sampler that decides.
 */
public final class SamplingController implements SamplingStrategy {
    /**
     * Public and not final, so it can be replaced after construction.
     */
    public SamplingDecider sampler;

    /**
     * Initializes the SamplingController with a default sampler instance.
     */
    public SamplingController() {
        this.sampler = new ComponentsHelper();
    }
}
