/*
 * Casts its input to b5, replaces its g section's d field with the inherited t transform's result,
 * and returns the same event.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.mapper;

import com.datadog.android.event.c;
import com.datadog.android.rum.model.b5;
import com.datadog.android.rum.model.x4;
import com.google.firebase.ml.modeldownloader.internal.MergedBase;

/**
 * Rewrites a field of the event through the inherited transform.
 */
public final class DatadogLogMapper extends MergedBase implements c {
    @Override
    public final Object d(Object input) {
        b5 event = (b5) input;
        x4 section = event.g;
        section.d = t(section.d);
        return event;
    }
}
