package com.quanerex.android.app_monitoring.setup.features.featureManager;

import android.content.Context;

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags;
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureFlag;

/**
 * Holds the feature flags built from three flag keys.
 */
public abstract class FeatureEnablers {
    public final FeatureFlag primaryEnabler;
    public final FeatureFlag secondaryEnabler;
    public final FeatureFlag tertiaryEnabler;

    /**
     * Initializes the FeatureEnabler with three keys: primary, secondary, and tertiary.
     *
     * @param context The context
     * @param primaryKey The first flag key.
     * @param secondaryKey The second flag key; its flag is built with false as default.
     * @param tertiaryKey The third flag key.
     * @param defaultSamplingStatus The default status passed to the first and third flags.
     */
    public FeatureEnablers(
        final Context context,
        final AppMonitoringFlags primaryKey,
        final AppMonitoringFlags secondaryKey,
        final AppMonitoringFlags tertiaryKey,
        final boolean defaultSamplingStatus) {
        // The primary and tertiary flags share defaultSamplingStatus. The secondary always
        // defaults to false, whatever defaultSamplingStatus is. A null key throws
        // NullPointerException at getFlagName.
        this.primaryEnabler = new FeatureFlag(context, primaryKey.getFlagName(), defaultSamplingStatus);
        this.secondaryEnabler = new FeatureFlag(context, secondaryKey.getFlagName(), false);
        this.tertiaryEnabler = new FeatureFlag(context, tertiaryKey.getFlagName(), defaultSamplingStatus);
    }
}
