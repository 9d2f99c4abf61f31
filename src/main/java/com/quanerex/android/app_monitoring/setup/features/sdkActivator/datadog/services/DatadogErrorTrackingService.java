/*
 * Error tracker that, when constructed, sets up a lazy holder filled by
 * LocalCustomAttributesKeysProvider.INSTANCE.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services;

import com.datadog.android.rum.RumErrorSource;
import com.quanerex.android.app_monitoring.core.services.errortracking.ErrorTracker;

import kotlin.Lazy;

public final class DatadogErrorTrackingService implements ErrorTracker {
    public final Lazy localCustomAttributesKeys;

    public DatadogErrorTrackingService() {
        RumErrorSource source = RumErrorSource.SOURCE;
        // The provider runs only when the value is first read.
        localCustomAttributesKeys = kotlin.LazyKt.lazy(LocalCustomAttributesKeysProvider.INSTANCE);
    }
}
