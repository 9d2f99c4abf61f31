/*
 * Immutable holder for the Adjust application token, a feature-flag string and the target
 * environment, all set once in the constructor.
 */
package com.quanerex.android.adjust.core.configuration;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class AdjustConfiguration {
    private final AdjustEnvironment adjustEnvironment;
    private final String adjustFeatureFlag;
    private final String adjustApplicationToken;

    /**
     * The argument order is token, flag, environment, which differs from the field declaration
     * order.
     */
    public AdjustConfiguration(String adjustApplicationToken, String adjustFeatureFlag, AdjustEnvironment adjustEnvironment) {
        this.adjustApplicationToken = adjustApplicationToken;
        this.adjustFeatureFlag = adjustFeatureFlag;
        this.adjustEnvironment = adjustEnvironment;
    }
}
